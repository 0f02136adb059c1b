package com.talsano.surveys.entities.survey.surveyLogic.matrix

/** Rule of a matrix point; matrix points have no routing yet. */
class SurveyPointMatrixLogic
