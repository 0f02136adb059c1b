/*
 * Conditions that a text-question routing rule can apply.
 */
package com.talsano.surveys.entities.survey.surveyLogic.text

enum class SurveyLogicTextCondition {
    ANSWER_CONTAINS, ANSWER_DOES_NOT_CONTAIN, QUESTION_IS_ANSWERED, QUESTION_IS_NOT_ANSWERED, HAS_ANY_VALUE
}
