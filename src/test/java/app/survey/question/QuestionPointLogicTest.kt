/*
 * Checks how QuestionPointLogic turns a list of SurveyAnswer objects into the id of the next
 * survey point for each kind of question. It also checks which answer field each kind reads, how
 * wrong answer counts are refused, and which fragment and screen config the logic builds under the
 * micro theme. A last test shows that points carrying their rules survive a Bundle parcel round
 * trip. The helpers at the top build answers, points and logic objects against the engine of the
 * Robolectric application, and the next extension reduces each QuestionResult to its nextPointId
 * so the routing tests compare plain ids.
 */
package app.survey.question

import android.os.Bundle
import android.os.Parcel
import app.survey.question.QuestionPointLogic.Companion as Q
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.*
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.*
import com.talsano.surveys.entities.survey.questions.nps.*
import com.talsano.surveys.entities.survey.questions.question.*
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.matrix.*
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator.AND
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator.OR
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition as D
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition as F
import com.talsano.surveys.entities.survey.surveyLogic.form.*
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition as M
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition as S
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition as T
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import com.talsano.surveys.entities.survey.theme.*
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import csat.micro.CsatFragment
import engine.QuestionResult
import engine.ScreenConfig
import nps.MicroNpsFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import survey.app.SurveyApplication
import survey.parcel.ParcelUtils
import survey.theme.ThemeProviderImpl
import text.MicroTextFragment

@RunWith(RobolectricTestRunner::class)
class QuestionPointLogicTest {

    /**
     * Looked up lazily from the Robolectric application's components on first use; the fragment
     * test changes this engine's theme provider in place.
     */
    private val engine by lazy { (RuntimeEnvironment.getApplication() as SurveyApplication).components.getSurveyEngine() }

    /**
     * Every field defaults to null, so answer() is the empty answer. As the tests below show,
     * scales read questionAnswerId, NPS reads answerId, form fields match answerId to a field id
     * and read content, and text and date read content.
     */
    private fun answer(questionAnswerId: Long? = null, content: String? = null, answerId: Long? = null) =
        SurveyAnswer().apply { this.questionAnswerId = questionAnswerId; this.content = content; this.answerId = answerId }

    /**
     * Gives every question point the same two answer options, 11 with a label and 12 without, so
     * the parcel test carries both a set and a null label.
     */
    private fun point(id: Long, settings: SurveyQuestionPointSettings) = SurveyQuestionSurveyPoint(
        id, "q", null, null, true, settings, listOf(QuestionPointAnswer(11, "Good", true), QuestionPointAnswer(12, null, false)))

    /**
     * Every question built here has id 7 and passes a kind code from the companion next to the
     * matching settings.
     */
    private fun question(type: Int, settings: SurveyQuestionPointSettings) = QuestionPointLogic(point(7, settings), engine, type)

    private fun nps(vararg rules: SurveyPointRangeLogic) =
        QuestionPointLogic(SurveyNpsSurveyPoint(3, "nps", null, null, true, SurveyNpsPointSettings(rules.toList(), "Bad", null)), engine)

    /**
     * Keeps only the routed id from the QuestionResult, or null when no rule fires.
     */
    private fun QuestionPointLogic.next(vararg answers: SurveyAnswer) = resolveNextPoint(answers.toList()).nextPointId

    private val csatSettings = SurveyPointCsatSettings(null, null, null, null)

    private fun range(from: Long?, to: Long?, goTo: Long) = SurveyPointRangeLogic(from, to, goTo)

    /**
     * Form point id 2 with fields 1 and 2; the answers built in the form test carry these ids as
     * answerId.
     */
    private fun form(vararg rules: SurveyPointFormLogic) = SurveyFormSurveyPoint(2, "form", null, null, false,
        SurveyFormPointSettings(rules.toList()), listOf(SurveyFormField(1, "email", "Email", true), SurveyFormField(2, "confirmation", null, false)))

    private fun group(field: Long, condition: F, vararg values: String) = SurveyLogicFormGroup(field, condition, values.toList())

    @Test
    fun ctaAndFormRouting() {
        val tap = answer()
        val cta = QuestionPointLogic(SurveyCtaSurveyPoint(1, "cta", null, null, false, 5), engine)
        // An empty tap answer comes back unchanged, with the CTA's configured target 5 as the next
        // point and its own id 1.
        assertEquals(QuestionResult(listOf(tap), 5L, 1L), cta.resolveNextPoint(listOf(tap)))

        // The first two rules, one with no groups and one with no operator, are never returned in
        // the cases below, so routing comes only from the 10 and 20 rules.
        val logic = QuestionPointLogic(form(
            SurveyPointFormLogic(AND, emptyList(), 99),
            SurveyPointFormLogic(null, listOf(group(1, F.HAS_ANY_VALUE)), 98),
            SurveyPointFormLogic(AND, listOf(group(1, F.ANSWER_CONTAINS, "ann"), group(2, F.QUESTION_IS_ANSWERED)), 10),
            SurveyPointFormLogic(OR, listOf(group(1, F.ANSWER_CONTAINS, "zed"), group(2, F.QUESTION_IS_NOT_ANSWERED)), 20),
        ), engine)
        // Builds one answer per form field, keyed by answerId, and leaves the second field's
        // content free to be blank or null.
        fun fields(first: String, second: String?) = arrayOf(answer(answerId = 1, content = first), answer(answerId = 2, content = second))
        // Joanna contains ann and field 2 has content, so the AND rule gives 10.
        assertEquals(10L, logic.next(*fields("Joanna", "x")))
        // ZED matches zed despite the case difference and lacks ann, so the AND rule fails and the
        // OR rule gives 20.
        assertEquals(20L, logic.next(*fields("ZED", "x")))
        // A blank second field counts as not answered, which alone satisfies the OR rule.
        assertEquals(20L, logic.next(*fields("Bob", " ")))
        // Bob lacks both ann and zed, and field 2 is answered, so neither rule holds and there is
        // no next point.
        assertNull(logic.next(*fields("Bob", "x")))
        // An answer without content is dropped, so its field is neither answered nor unanswered.
        assertNull(logic.next(*fields("Joanna", null)))
    }

    @Test
    fun scalesRouteByRangesOnTheirId() {
        // The unbounded rule acts as a fallback even though it comes first: 3 lies in 0..6 and
        // goes to 100, while 9 matches no bounded range and takes 300.
        val nps = nps(range(null, null, 300), range(0, 6, 100))
        assertEquals(100L, nps.next(answer(answerId = 3)))
        assertEquals(300L, nps.next(answer(answerId = 9)))
        // NPS reads answerId, so the same number given as questionAnswerId matches nothing.
        assertNull(nps.next(answer(questionAnswerId = 3)))

        // Shared by all four scale kinds in the loop below; the second range has no upper bound.
        val logic = listOf(range(40, 45, 7), range(46, null, 8))
        for ((type, settings) in mapOf(
            Q.TYPE_CSAT to SurveyPointCsatSettings(logic, null, null, null),
            Q.TYPE_NUMERICAL to SurveyPointNumericalSettings(logic, null, null, null, null, null),
            Q.TYPE_SHAPE to SurveyPointShapeSettings(logic, null, null, null, null, null, null),
            Q.TYPE_SMILEY_SCALE to SurveyPointSmileyScaleSettings(logic),
        )) {
            val scale = question(type, settings)
            // 42 sits inside 40..45, and 50 falls only in the range with no upper bound.
            assertEquals(7L, scale.next(answer(questionAnswerId = 42)))
            assertEquals(8L, scale.next(answer(questionAnswerId = 50)))
            // These scales read questionAnswerId, so a value in answerId routes nowhere.
            assertNull(scale.next(answer(answerId = 42)))
        }
    }

    @Test
    fun dateMultipleAndSingleRouting() {
        // HAS_ANY_VALUE and the rule with no condition come first, but neither fires for these
        // answers, so only the answered and not-answered rules decide.
        val date = question(Q.TYPE_DATE, SurveyPointDateSettings(listOf(SurveyPointDateLogic(D.HAS_ANY_VALUE, 3),
            SurveyPointDateLogic(null, 9), SurveyPointDateLogic(D.QUESTION_IS_ANSWERED, 1), SurveyPointDateLogic(D.QUESTION_IS_NOT_ANSWERED, 2))))
        // Non-blank content counts as answered and gives 1.
        assertEquals(1L, date.next(answer(content = "2024-05-01")))
        // Whitespace-only content counts as not answered and gives 2.
        assertEquals(2L, date.next(answer(content = " ")))

        // The ids after goTo are the answer option ids the condition tests.
        fun rule(condition: M, goTo: Long, vararg ids: Long) = SurveyPointMultipleLogic(condition, ids.toList(), goTo)
        val multiple = question(Q.TYPE_MULTIPLE, SurveyPointMultipleSettings(listOf(rule(M.HAS_ANY_VALUE, 5),
            rule(M.ANSWER_IS_EXACTLY, 1, 3, 5), rule(M.ANSWER_CONTAINS_ALL, 2, 3), rule(M.ANSWER_CONTAINS_ANY_OF, 3, 8, 9),
            rule(M.ANSWER_DOES_NOT_CONTAIN_ANY_OF, 4, 3, 5, 8))))
        fun ids(vararg ids: Long) = ids.map { answer(questionAnswerId = it) }.toTypedArray()
        // Duplicates and order are ignored: 5, 3, 5 forms the set {3, 5}, which matches the
        // exactly rule and gives 1.
        assertEquals(1L, multiple.next(*ids(5, 3, 5)))
        // {3, 7} is not exactly {3, 5} but contains all of {3}, which gives 2.
        assertEquals(2L, multiple.next(*ids(3, 7)))
        // 9 is among 8 and 9, which gives 3.
        assertEquals(3L, multiple.next(*ids(9)))
        // 7 is none of 3, 5 and 8, which gives 4.
        assertEquals(4L, multiple.next(*ids(7)))
        // An answer with no id gets the HAS_ANY_VALUE rule's 5 rather than the does-not-contain
        // rule's 4, while every answer with ids above passes over that first rule.
        assertEquals(5L, multiple.next(answer()))

        val rules = listOf(SurveyPointSingleLogic(S.ANSWER_IS, listOf(4), 1), SurveyPointSingleLogic(S.ANSWER_IS_NOT, listOf(4), 2))
        // The HAS_ANY_VALUE rule is listed first but does not catch answers that carry an id;
        // those route by ANSWER_IS and ANSWER_IS_NOT.
        val single = question(Q.TYPE_SINGLE, SurveyPointSingleSettings(listOf(SurveyPointSingleLogic(S.HAS_ANY_VALUE, emptyList(), 3)) + rules))
        assertEquals(1L, single.next(answer(questionAnswerId = 4)))
        assertEquals(2L, single.next(answer(questionAnswerId = 6)))
        assertEquals(3L, single.next(answer()))
        // Without the HAS_ANY_VALUE rule, an empty answer matches neither ANSWER_IS nor
        // ANSWER_IS_NOT, so there is no next point.
        assertNull(question(Q.TYPE_SINGLE, SurveyPointSingleSettings(rules)).next(answer()))
    }

    @Test
    fun textRoutingIgnoresCase() {
        // Every rule tests the words app and bad, and the rule at index i routes to i + 1, so the
        // returned id shows which rule fired.
        fun text(vararg rules: Pair<T?, SurveyLogicOperator?>) = question(Q.TYPE_TEXT,
            SurveyPointTextSettings(rules.mapIndexed { i, (c, op) -> SurveyPointTextLogic(c, op, listOf("app", "bad"), i + 1L) }))
        val great = answer(content = "Great App")
        // AND needs both words and Great App has no bad, so rule 1 fails. OR needs only one, and
        // app matches App ignoring case, so rule 2 gives 2.
        assertEquals(2L, text(T.ANSWER_CONTAINS to AND, T.ANSWER_CONTAINS to OR).next(great))
        // Great App contains app, so the AND form of not-containing fails. It lacks bad, which
        // satisfies the OR rule 2.
        assertEquals(2L, text(T.ANSWER_DOES_NOT_CONTAIN to AND, T.ANSWER_DOES_NOT_CONTAIN to OR).next(great))
        val answered = text(T.HAS_ANY_VALUE to null, T.ANSWER_CONTAINS to null, T.QUESTION_IS_ANSWERED to null, T.QUESTION_IS_NOT_ANSWERED to null)
        // Rules 1 and 2 do not fire for non-empty text, so it gets QUESTION_IS_ANSWERED's 3, while
        // an empty answer gets 4.
        assertEquals(3L, answered.next(great))
        assertEquals(4L, answered.next(answer()))
        // An empty answer does not satisfy the does-not-contain rule, so the next point stays
        // null.
        assertNull(text(T.ANSWER_DOES_NOT_CONTAIN to OR).next(answer()))
    }

    @Test
    fun answerCountsAreChecked() {
        // Most kinds require exactly one answer; text uses its own wording, and multiple choice
        // accepts one or more.
        val one = "The answers list must contain exactly one item, even if it's an empty answer."
        for ((logic, message) in listOf(
            nps() to one,
            question(Q.TYPE_CSAT, csatSettings) to one,
            question(Q.TYPE_SINGLE, SurveyPointSingleSettings(null)) to one,
            question(Q.TYPE_SMILEY_SCALE, SurveyPointSmileyScaleSettings(null)) to one,
            question(Q.TYPE_TEXT, SurveyPointTextSettings(null)) to "The answers list must contain exactly one item, even if it's an empty fallback answer.",
            question(Q.TYPE_MULTIPLE, SurveyPointMultipleSettings(null)) to "The answers list must contain at least one item, even if it's an empty answer.",
        )) {
            // The exact message text is compared, so rewording a message breaks this test.
            assertEquals(message, assertThrows(IllegalArgumentException::class.java) { logic.resolveNextPoint(emptyList()) }.message)
        }
        // NPS also refuses two answers, so its count must be exactly one.
        assertThrows(IllegalArgumentException::class.java) { nps().resolveNextPoint(listOf(answer(), answer())) }
    }

    @Test
    fun createsTheMicroFragmentWithItsArgumentsAndConfig() {
        // The cast reaches the mutable themeType of the engine's provider; the fragments below are
        // built for the micro theme.
        val theme = engine.themeProvider as ThemeProviderImpl
        theme.themeType = ThemeType.MICRO
        // Each fragment should carry the engine's input placeholder, or an empty string when there
        // is none.
        val hint = engine.surveyMessages.inputTextPlaceholder ?: ""
        val csat = question(Q.TYPE_CSAT, csatSettings)
        val csatArguments = (csat.createFragment() as CsatFragment).requireArguments()
        // The CSAT fragment receives the whole point, read back through ParcelUtils, and the hint
        // under COMMENT_HINT.
        assertEquals(csat.surveyPoint, ParcelUtils.getSurveyPoint(csatArguments))
        assertEquals(hint, csatArguments.getString("COMMENT_HINT"))
        // Text carries the same hint under TEXT_PLACEHOLDER.
        val text = question(Q.TYPE_TEXT, SurveyPointTextSettings(null)).createFragment() as MicroTextFragment
        assertEquals(hint, text.requireArguments().getString("TEXT_PLACEHOLDER"))
        assertEquals(hint, (nps().createFragment() as MicroNpsFragment).requireArguments().getString("COMMENT_HINT"))
        // A CTA with a null target gets a fragment with no arguments bundle.
        assertNull((QuestionPointLogic(SurveyCtaSurveyPoint(1, "cta", null, null, false, null), engine).createFragment() as CtaFragment).arguments)
        // Smiley scale gives ScreenConfig(false), while CSAT gives ScreenConfig(true).
        assertEquals(ScreenConfig(false), question(Q.TYPE_SMILEY_SCALE, SurveyPointSmileyScaleSettings(null)).createConfig())
        assertEquals(ScreenConfig(true), csat.createConfig())

        // With no theme set, fragment creation fails with a message naming the null theme.
        theme.themeType = null
        val refused = assertThrows(IllegalArgumentException::class.java) { csat.createFragment() }
        assertEquals("No support for this question type in current theme: null", refused.message)
    }

    @Test
    fun pointsWithRulesTravelAsParcelablesAndReadBackEqual() {
        // One bounded and one unbounded range, reused by the NPS, CSAT, shape and smiley points.
        val range = listOf(range(0, 6, 2), range(null, null, 3))
        // One point of each kind, mixing null, empty and set fields, so each Parcelable is checked
        // with missing values too.
        val points = listOf(
            SurveyCtaSurveyPoint(1, "cta", null, "Intro", false, 4),
            form(SurveyPointFormLogic(AND, listOf(group(1, F.ANSWER_CONTAINS, "a", "b")), 5)),
            nps(*range.toTypedArray()).surveyPoint,
            point(4, SurveyPointCsatSettings(range, "Why?", true, null)),
            point(5, SurveyPointNumericalSettings(null, false, true, "Low", "High", null)),
            point(6, SurveyPointShapeSettings(range, null, null, "L", "R", "c", "star")),
            point(7, SurveyPointSmileyScaleSettings(range)),
            point(8, SurveyPointDateSettings(listOf(SurveyPointDateLogic(D.QUESTION_IS_ANSWERED, null)))),
            point(9, SurveyPointMultipleSettings(listOf(SurveyPointMultipleLogic(M.ANSWER_CONTAINS_ALL, listOf(11, 12), 1)))),
            point(10, SurveyPointSingleSettings(listOf(SurveyPointSingleLogic(S.ANSWER_IS_NOT, listOf(12), 2)))),
            point(11, SurveyPointTextSettings(listOf(SurveyPointTextLogic(T.ANSWER_CONTAINS, OR, listOf("x"), 3), SurveyPointTextLogic(null, null, emptyList(), null)))),
            point(12, SurveyPointMatrixSettings("Note", listOf(MatrixColumn(1, "Yes"), MatrixColumn(2, null)), true, false)),
        )
        // The survey holds every point, so its equality check covers each point's parcel round
        // trip.
        val survey = Survey("s1", "Feedback", points, ThemeType.MICRO, MicroColorScheme(1, 2, 3), SurveySettings(false))
        // Taken from the pool and given back with recycle at the end.
        val parcel = Parcel.obtain()
        // The Bundle holds a Parcelable survey, a single point and a Serializable enum, which
        // covers both write paths.
        Bundle().apply {
            putParcelable("SURVEY", survey)
            putParcelable("SURVEY_POINT", points[1])
            putSerializable("SELECTED_ANSWER", TalsanoNpsAnswerOption.TEN)
        }.writeToParcel(parcel, 0)
        // Rewinds to the start; without it, reading would begin past the written data.
        parcel.setDataPosition(0)
        // The test class loader lets the Bundle find the app's Parcelable classes when it unpacks
        // them.
        val read = parcel.readBundle(javaClass.classLoader)!!
        assertEquals(survey, read.getParcelable("SURVEY", Survey::class.java))
        // ParcelUtils reads the point back from SURVEY_POINT; here that is the form with its logic
        // group.
        assertEquals(points[1], ParcelUtils.getSurveyPoint(read))
        // ParcelUtils reads the Serializable option back from SELECTED_ANSWER.
        assertEquals(TalsanoNpsAnswerOption.TEN, ParcelUtils.getSelectedAnswer(read))
        parcel.recycle()
    }
}
