package com.talsano.surveys.entities.survey.surveyLogic

/** How a rule combines its values or groups. */
enum class SurveyLogicOperator { OR, AND }
