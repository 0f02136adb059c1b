/*
 * Decides, for one survey point, which fragment displays it, which screen configuration it uses,
 * and which point comes next once it is answered. A single integer type code is fixed by the
 * constructor, and every method switches on it. Each branch casts `surveyPoint` and its settings
 * back to the concrete class that code implies, so the code and the point's class must agree or
 * the cast throws. Routing rules are sorted with `LogicComparator`, and the `goTo` of the first
 * rule that matches becomes the next point id. When no rule matches, the next id is null.
 */
package app.survey.question

import android.os.Bundle

import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.infrastructure.network.SurveyAnswer

import answer.FormFieldAnswer
import comparator.LogicComparator
import engine.SurveyPointLogic
import survey.engine.SurveyEngine as DisplayEngine
import androidx.fragment.app.Fragment
import engine.QuestionResult
import engine.ScreenConfig
import evaluator.SurveyLogicEvaluator
import survey.theme.ThemeProviderImpl as ThemeHolder

import csat.micro.CsatFragment as MicroCsatFragment
import date.MicroDateFragment
import survey.micro.form.MicroFormFragment
import multiple.MicroMultipleFragment
import nps.MicroNpsFragment
import app.survey.micro2.MicroNumericalFragment
import app.survey.micro.MicroShapeFragment
import single.MicroSingleFragment
import smiley.MicroSmileyScaleFragment
import text.MicroTextFragment

class QuestionPointLogic : SurveyPointLogic {

    /**
     * Type codes 0 to 10. The fallback branches in `createFragment` and `resolveNextPoint` treat
     * `TYPE_TEXT` and any code outside this list as a text question.
     */
    companion object {
        const val TYPE_CTA = 0
        const val TYPE_FORM = 1
        const val TYPE_NPS = 2
        const val TYPE_CSAT = 3
        const val TYPE_DATE = 4
        const val TYPE_MULTIPLE = 5
        const val TYPE_NUMERICAL = 6
        const val TYPE_SHAPE = 7
        const val TYPE_SINGLE = 8
        const val TYPE_SMILEY_SCALE = 9
        const val TYPE_TEXT = 10
    }

    /**
     * Set once per constructor and never changed. It is the only thing that selects a branch in
     * every method below.
     */
    val type: Int

    constructor(surveyPoint: SurveyCtaSurveyPoint, displayEngine: DisplayEngine) : super(surveyPoint, displayEngine) {
        type = TYPE_CTA
    }
    constructor(surveyPoint: SurveyFormSurveyPoint, displayEngine: DisplayEngine) : super(surveyPoint, displayEngine) {
        type = TYPE_FORM
    }
    constructor(surveyPoint: SurveyNpsSurveyPoint, displayEngine: DisplayEngine) : super(surveyPoint, displayEngine) {
        type = TYPE_NPS
    }
    /**
     * The caller must pass one of `TYPE_CSAT` to `TYPE_TEXT`. Any other code reaches a branch that
     * casts `surveyPoint` to the CTA, form or NPS class.
     */
    constructor(surveyPoint: SurveyQuestionSurveyPoint, displayEngine: DisplayEngine, type: Int) : super(surveyPoint, displayEngine) {
        this.type = type
    }

    /**
     * Smiley scale is the only type built with `false`. Every other code, including unknown ones,
     * gets `true`.
     */
    override fun createConfig(): ScreenConfig {
        return when (type) {
            TYPE_SMILEY_SCALE -> ScreenConfig(false)
            else -> ScreenConfig(true)
        }
    }

    /**
     * Builds a new fragment on each call. Every non-CTA fragment gets a `Bundle` with the point
     * under "SURVEY_POINT". For form and NPS, the point cast runs before the theme check, so a
     * mismatched point fails with a cast error rather than the theme error.
     */
    override fun createFragment(): Fragment {
        // Only the micro theme has fragments for these question types.
        fun checkThemeSupported() {
            // `config` must be a `ThemeHolder`, otherwise this cast throws before the theme is
            // compared.
            val themeType = (config as ThemeHolder).themeType
            if (themeType != ThemeType.MICRO) {
                throw IllegalArgumentException("No support for this question type in current theme: $themeType")
            }
        }
        when (type) {
            TYPE_CTA -> {
                checkThemeSupported()
                // The CTA fragment is the only one created without an arguments bundle.
                return CtaFragment()
            }
            TYPE_FORM -> {
                val point = surveyPoint as SurveyFormSurveyPoint
                checkThemeSupported()
                val fragment = MicroFormFragment()
                val arguments = Bundle()
                arguments.putParcelable("SURVEY_POINT", point)
                fragment.arguments = arguments
                return fragment
            }
            TYPE_NPS -> {
                val point = surveyPoint as SurveyNpsSurveyPoint
                val messages = surveyMessages
                checkThemeSupported()
                // A missing placeholder becomes an empty string, so "COMMENT_HINT" is always
                // present in the bundle.
                val comment = messages.inputTextPlaceholder ?: ""
                val fragment = MicroNpsFragment()
                val arguments = Bundle()
                arguments.putParcelable("SURVEY_POINT", point)
                arguments.putString("COMMENT_HINT", comment)
                fragment.arguments = arguments
                return fragment
            }
            else -> {
                val point = surveyPoint as SurveyQuestionSurveyPoint
                val messages = surveyMessages
                checkThemeSupported()
                val comment = messages.inputTextPlaceholder ?: ""
                // `TYPE_TEXT` and any unlisted code fall through to the text fragment.
                val fragment: Fragment = when (type) {
                    TYPE_CSAT -> MicroCsatFragment()
                    TYPE_DATE -> MicroDateFragment()
                    TYPE_MULTIPLE -> MicroMultipleFragment()
                    TYPE_NUMERICAL -> MicroNumericalFragment()
                    TYPE_SHAPE -> MicroShapeFragment()
                    TYPE_SINGLE -> MicroSingleFragment()
                    TYPE_SMILEY_SCALE -> MicroSmileyScaleFragment()
                    else -> MicroTextFragment()
                }
                // The text question fragment reads its placeholder under its own key.
                val placeholderKey = when (type) {
                    // This list must stay in step with the fragment mapping above. A code added
                    // there but not here would receive its hint under "TEXT_PLACEHOLDER".
                    TYPE_CSAT, TYPE_DATE, TYPE_MULTIPLE, TYPE_NUMERICAL,
                    TYPE_SHAPE, TYPE_SINGLE, TYPE_SMILEY_SCALE -> "COMMENT_HINT"
                    else -> "TEXT_PLACEHOLDER"
                }
                val arguments = Bundle()
                arguments.putParcelable("SURVEY_POINT", point)
                arguments.putString(placeholderKey, comment)
                fragment.arguments = arguments
                return fragment
            }
        }
    }

    /**
     * Each branch returns a `QuestionResult` holding the answer or answers, the next point id
     * (null when nothing matches) and this point's id. NPS and the rating and scale types pass a
     * single answer. CTA, form, date, multiple, single and text pass either the first answer or
     * the whole list.
     */
    override fun resolveNextPoint(answers: List<SurveyAnswer>): QuestionResult {
        return when (type) {
            TYPE_CTA -> {
                // `first()` throws on an empty list. The next id comes from the point itself,
                // whatever the answer holds.
                val answer = answers.first()
                val point = surveyPoint as SurveyCtaSurveyPoint
                val nextId = point.nextSurveyPointIdDependentFromAnswerType
                QuestionResult(answer, nextId, point.id)
            }
            TYPE_FORM -> {
                val point = surveyPoint as SurveyFormSurveyPoint
                val logicList = point.settings.logic ?: emptyList()
                // Answers lacking either an id or content are dropped. The `!!` assertions cannot
                // fail because the filter kept only answers with both set.
                val fieldAnswers = answers
                    .filter { it.answerId != null && it.content != null }
                    .map { FormFieldAnswer(it.answerId!!, it.content!!) }
                val nextId = logicList.sortedWith(LogicComparator(5)).firstOrNull { logic ->
                    if (logic.logicOperator == null) {
                        false
                    } else {
                        when (logic.logicOperator) {
                            SurveyLogicOperator.OR ->
                                logic.groups.any { SurveyLogicEvaluator.matchesGroup(fieldAnswers, it) }
                            // `all` on an empty list is true, so the `isNotEmpty` check stops an
                            // AND rule with no groups from always matching. An OR rule with no
                            // groups never matches, because `any` on an empty list is false.
                            SurveyLogicOperator.AND ->
                                logic.groups.isNotEmpty() && logic.groups.all { SurveyLogicEvaluator.matchesGroup(fieldAnswers, it) }
                        }
                    }
                }?.goTo
                QuestionResult(answers, nextId, point.id)
            }
            TYPE_NPS -> {
                // `require` throws `IllegalArgumentException`. Callers must send a placeholder
                // answer even when the user skipped the question.
                require(answers.size == 1) { "The answers list must contain exactly one item, even if it's an empty answer." }
                val answer = answers.first()
                // NPS routes on `answerId`, while the smiley and rating branches route on
                // `questionAnswerId`.
                val nextId = getScaleNextPointId(answer.answerId)
                QuestionResult(answer, nextId, (surveyPoint as SurveyNpsSurveyPoint).id)
            }
            TYPE_CSAT, TYPE_NUMERICAL, TYPE_SHAPE -> {
                require(answers.size == 1) { "The answers list must contain exactly one item, even if it's an empty answer." }
                val answer = answers.first()
                val nextId = getRatingNextPointId(answer.questionAnswerId)
                QuestionResult(answer, nextId, (surveyPoint as SurveyQuestionSurveyPoint).id)
            }
            TYPE_DATE -> {
                val point = surveyPoint as SurveyQuestionSurveyPoint
                val logicList = (point.settings as SurveyPointDateSettings).logic ?: emptyList()
                // Only the first answer's content is checked. An empty list gives null, which
                // counts as not answered.
                val content: String? = answers.firstOrNull()?.content
                val nextId = logicList.sortedWith(LogicComparator(4)).firstOrNull { logic ->
                    when (logic.condition) {
                        null -> false
                        // Whitespace-only content such as "  " counts as unanswered, so it matches
                        // `QUESTION_IS_NOT_ANSWERED` and not `QUESTION_IS_ANSWERED`.
                        SurveyLogicDateCondition.QUESTION_IS_ANSWERED -> content != null && !content.isBlank()
                        SurveyLogicDateCondition.QUESTION_IS_NOT_ANSWERED -> content == null || content.isBlank()
                        SurveyLogicDateCondition.HAS_ANY_VALUE -> true
                    }
                }?.goTo
                QuestionResult(answers, nextId, point.id)
            }
            TYPE_MULTIPLE -> {
                require(answers.isNotEmpty()) { "The answers list must contain at least one item, even if it's an empty answer." }
                // Answers without a `questionAnswerId` are dropped, so a list holding only an
                // empty answer yields no ids and matches only `HAS_ANY_VALUE`.
                val answerIds = answers.mapNotNull { it.questionAnswerId }
                val point = surveyPoint as SurveyQuestionSurveyPoint
                val logicList = (point.settings as SurveyPointMultipleSettings).logic ?: emptyList()
                val nextId = logicList.sortedWith(LogicComparator(7)).firstOrNull { logic ->
                    when (logic.condition) {
                        null -> false
                        // Compares as sets, so order and repeats are ignored. For example, answers
                        // 3, 5, 3 match values 5, 3.
                        SurveyLogicMultipleCondition.ANSWER_IS_EXACTLY ->
                            answerIds.isNotEmpty() && answerIds.toSet() == logic.values.toSet()
                        // The `isNotEmpty` check matters because `containsAll` of an empty list is
                        // true. With at least one value, an empty selection fails this check.
                        SurveyLogicMultipleCondition.ANSWER_CONTAINS_ALL ->
                            logic.values.isNotEmpty() && answerIds.containsAll(logic.values)
                        SurveyLogicMultipleCondition.ANSWER_CONTAINS_ANY_OF ->
                            answerIds.isNotEmpty() && answerIds.any { it in logic.values }
                        // Matches when something was selected and none of it is in the rule's
                        // values. For example, answers 2, 4 match values 1, 3 but not values 4, 6.
                        SurveyLogicMultipleCondition.ANSWER_DOES_NOT_CONTAIN_ANY_OF ->
                            answerIds.isNotEmpty() && answerIds.none { it in logic.values }
                        SurveyLogicMultipleCondition.HAS_ANY_VALUE -> true
                    }
                }?.goTo
                QuestionResult(answers, nextId, point.id)
            }
            TYPE_SINGLE -> {
                require(answers.size == 1) { "The answers list must contain exactly one item, even if it's an empty answer." }
                val selectedId: Long? = answers.first().questionAnswerId
                val point = surveyPoint as SurveyQuestionSurveyPoint
                val logicList = (point.settings as SurveyPointSingleSettings).logic ?: emptyList()
                val nextId = logicList.sortedWith(LogicComparator(9)).firstOrNull { logic ->
                    if (selectedId == null) {
                        logic.condition == SurveyLogicSingleCondition.HAS_ANY_VALUE
                    } else {
                        when (logic.condition) {
                            null -> false
                            SurveyLogicSingleCondition.ANSWER_IS -> logic.values.contains(selectedId)
                            SurveyLogicSingleCondition.ANSWER_IS_NOT -> !logic.values.contains(selectedId)
                            SurveyLogicSingleCondition.HAS_ANY_VALUE -> true
                        }
                    }
                }?.goTo
                QuestionResult(answers, nextId, point.id)
            }
            TYPE_SMILEY_SCALE -> {
                require(answers.size == 1) { "The answers list must contain exactly one item, even if it's an empty answer." }
                val answer = answers.first()
                val nextId = getScaleNextPointId(answer.questionAnswerId)
                QuestionResult(answer, nextId, (surveyPoint as SurveyQuestionSurveyPoint).id)
            }
            else -> {
                require(answers.size == 1) { "The answers list must contain exactly one item, even if it's an empty fallback answer." }
                val text: String? = answers.first().content
                val point = surveyPoint as SurveyQuestionSurveyPoint
                val logicList = (point.settings as SurveyPointTextSettings).logic ?: emptyList()
                val nextId = logicList.sortedWith(LogicComparator(10)).firstOrNull { logic ->
                    when (logic.condition) {
                        null -> false
                        // Both sides are lowercased, so "Great App" contains "app". OR needs one
                        // matching value and AND needs every value. A null text fails each value
                        // test.
                        SurveyLogicTextCondition.ANSWER_CONTAINS -> when (logic.operator) {
                            null -> false
                            SurveyLogicOperator.OR -> logic.values.any { value ->
                                text != null && text.lowercase().contains(value.lowercase())
                            }
                            SurveyLogicOperator.AND -> logic.values.all { value ->
                                text != null && text.lowercase().contains(value.lowercase())
                            }
                        }
                        // With text "Great app" and values "app" and "slow", OR matches because
                        // "slow" is absent, while AND does not because "app" is present.
                        SurveyLogicTextCondition.ANSWER_DOES_NOT_CONTAIN -> when (logic.operator) {
                            null -> false
                            SurveyLogicOperator.OR -> logic.values.any { value ->
                                text != null && !text.lowercase().contains(value.lowercase())
                            }
                            SurveyLogicOperator.AND -> logic.values.all { value ->
                                text != null && !text.lowercase().contains(value.lowercase())
                            }
                        }
                        // As with dates, blank text counts as unanswered.
                        SurveyLogicTextCondition.QUESTION_IS_ANSWERED -> text != null && !text.isBlank()
                        SurveyLogicTextCondition.QUESTION_IS_NOT_ANSWERED -> text == null || text.isBlank()
                        SurveyLogicTextCondition.HAS_ANY_VALUE -> true
                    }
                }?.goTo
                QuestionResult(answers, nextId, point.id)
            }
        }
    }

    /**
     * Used for NPS and smiley scale. Any type other than NPS is read as smiley-scale settings.
     * Missing rules become an empty list, and the engine's `findRangeNextPointId` picks the id
     * from the answer id and those rules.
     */
    fun getScaleNextPointId(answerId: Long?): Long? {
        return when (type) {
            TYPE_NPS -> {
                val logic = (surveyPoint as SurveyNpsSurveyPoint).settings.logic ?: emptyList()
                displayEngine.logicEvaluator.findRangeNextPointId(answerId, logic)
            }
            else -> {
                val settings = (surveyPoint as SurveyQuestionSurveyPoint).settings
                val logic = (settings as SurveyPointSmileyScaleSettings).logic ?: emptyList()
                displayEngine.logicEvaluator.findRangeNextPointId(answerId, logic)
            }
        }
    }

    /**
     * Must only be called for CSAT, numerical or shape points. Any other code falls to the shape
     * branch and its settings cast. As above, null rules are replaced by an empty list before the
     * engine's range lookup.
     */
    fun getRatingNextPointId(answerId: Long?): Long? {
        return when (type) {
            TYPE_CSAT -> {
                val settings = (surveyPoint as SurveyQuestionSurveyPoint).settings
                val logic = (settings as SurveyPointCsatSettings).logic ?: emptyList()
                displayEngine.logicEvaluator.findRangeNextPointId(answerId, logic)
            }
            TYPE_NUMERICAL -> {
                val settings = (surveyPoint as SurveyQuestionSurveyPoint).settings
                val logic = (settings as SurveyPointNumericalSettings).logic ?: emptyList()
                displayEngine.logicEvaluator.findRangeNextPointId(answerId, logic)
            }
            else -> {
                val settings = (surveyPoint as SurveyQuestionSurveyPoint).settings
                val logic = (settings as SurveyPointShapeSettings).logic ?: emptyList()
                displayEngine.logicEvaluator.findRangeNextPointId(answerId, logic)
            }
        }
    }

}
