package com.talsano.surveys.entities.models

import com.talsano.surveys.entities.survey.questions.SurveyPoint

/** Asks the survey screen to show a point; isNavigatingBack picks the slide direction. */
data class SurveyPointDisplayRequest(val surveyPoint: SurveyPoint, val isNavigatingBack: Boolean)
