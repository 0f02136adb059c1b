package evaluator

import answer.FormFieldAnswer
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormGroup
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import comparator.LogicComparator

/** Evaluates the range rules of the scale questions and the groups of the form rules. */
class SurveyLogicEvaluator {

    /**
     * The goTo of the first rule (in LogicComparator order) whose bounds hold answerId; a null
     * bound is open. A null answerId (nothing chosen) matches no rule.
     */
    fun findRangeNextPointId(answerId: Long?, logic: List<SurveyPointRangeLogic>): Long? {
        if (answerId == null) return null
        return logic.sortedWith(LogicComparator(8)).firstOrNull { rule ->
            (rule.from == null || rule.from <= answerId) && (rule.to == null || answerId <= rule.to)
        }?.goTo
    }

    companion object {
        /**
         * Tests the content of the group's field like a text rule (contains any value / none of
         * them, case-insensitive; answered = not blank). A field with no answer fails every group.
         */
        @JvmStatic
        fun matchesGroup(answers: List<FormFieldAnswer>, group: SurveyLogicFormGroup): Boolean {
            val content = answers.firstOrNull { it.answerId == group.fieldId }?.content?.lowercase() ?: return false
            return when (group.condition) {
                null -> false
                SurveyLogicFormCondition.ANSWER_CONTAINS -> group.values.any { content.contains(it.lowercase()) }
                SurveyLogicFormCondition.ANSWER_DOES_NOT_CONTAIN -> group.values.none { content.contains(it.lowercase()) }
                SurveyLogicFormCondition.QUESTION_IS_ANSWERED -> content.isNotBlank()
                SurveyLogicFormCondition.QUESTION_IS_NOT_ANSWERED -> content.isBlank()
                SurveyLogicFormCondition.HAS_ANY_VALUE -> true
            }
        }
    }
}
