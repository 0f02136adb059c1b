package com.talsano.surveys.entities.survey.surveyLogic.matrix

/** Condition of a matrix rule; matrix points have no routing yet. */
enum class SurveyLogicMatrixCondition
