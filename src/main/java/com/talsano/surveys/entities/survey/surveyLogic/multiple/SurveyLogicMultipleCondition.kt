/*
 * Conditions that a multiple-choice routing rule can apply.
 */
package com.talsano.surveys.entities.survey.surveyLogic.multiple

enum class SurveyLogicMultipleCondition {
    ANSWER_IS_EXACTLY, ANSWER_CONTAINS_ALL, ANSWER_CONTAINS_ANY_OF, ANSWER_DOES_NOT_CONTAIN_ANY_OF, HAS_ANY_VALUE
}
