package com.talsano.surveys.entities.survey.surveyLogic.form

/** Test applied to one form field's content; the same tests as the text question's rules. */
enum class SurveyLogicFormCondition {
    ANSWER_CONTAINS, ANSWER_DOES_NOT_CONTAIN, QUESTION_IS_ANSWERED, QUESTION_IS_NOT_ANSWERED, HAS_ANY_VALUE
}
