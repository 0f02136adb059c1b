/*
 * Conditions that a single-choice routing rule can apply.
 */
package com.talsano.surveys.entities.survey.surveyLogic.single

enum class SurveyLogicSingleCondition { ANSWER_IS, ANSWER_IS_NOT, HAS_ANY_VALUE }
