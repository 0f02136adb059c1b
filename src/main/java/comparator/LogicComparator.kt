package comparator

import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic

/**
 * Order in which a point's rules are tried; switchId names the rule class (4 date, 5 form,
 * 6 matrix, 7 multiple, 8 range, 9 single, 10 text). Catch-all rules (HAS_ANY_VALUE, a range with
 * no bounds) go last; the others keep the author's order, as do all form and matrix rules.
 */
class LogicComparator(private val switchId: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int = rank(first).compareTo(rank(second))

    private fun rank(rule: Any): Int {
        val catchAll = when (switchId) {
            4 -> (rule as SurveyPointDateLogic).condition == SurveyLogicDateCondition.HAS_ANY_VALUE
            7 -> (rule as SurveyPointMultipleLogic).condition == SurveyLogicMultipleCondition.HAS_ANY_VALUE
            8 -> (rule as SurveyPointRangeLogic).let { it.from == null && it.to == null }
            9 -> (rule as SurveyPointSingleLogic).condition == SurveyLogicSingleCondition.HAS_ANY_VALUE
            10 -> (rule as SurveyPointTextLogic).condition == SurveyLogicTextCondition.HAS_ANY_VALUE
            else -> false
        }
        return if (catchAll) 1 else 0
    }
}
