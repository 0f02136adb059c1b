package com.talsano.surveys.entities.survey.surveyLogic.matrix

/** Group of a matrix rule; matrix points have no routing yet. */
class SurveyLogicMatrixGroup
