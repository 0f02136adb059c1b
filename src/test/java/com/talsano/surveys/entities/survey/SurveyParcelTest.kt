package com.talsano.surveys.entities.survey

import android.os.Bundle
import android.os.Parcel
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormPointSettings
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormGroup
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyParcelTest {

    private fun marshalled(bundle: Bundle): Bundle {
        val parcel = Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun pointsWithTheirRulesTravelAsParcelablesAndReadBackEqual() {
        val range = listOf(SurveyPointRangeLogic(0, 6, 2), SurveyPointRangeLogic(null, null, 3))
        val answers = listOf(QuestionPointAnswer(11, "Good", true), QuestionPointAnswer(12, null, false))
        fun question(id: Long, type: String, settings: SurveyQuestionPointSettings) =
            SurveyQuestionSurveyPoint(id, type, "Title $id", "Intro", id % 2 == 0L, settings, answers)
        val points: List<SurveyPoint> = listOf(
            SurveyCtaSurveyPoint(1, "cta", null, null, false, 4),
            SurveyFormSurveyPoint(2, "form", "Form", null, true,
                SurveyFormPointSettings(listOf(SurveyPointFormLogic(SurveyLogicOperator.AND,
                    listOf(SurveyLogicFormGroup(21, SurveyLogicFormCondition.ANSWER_CONTAINS, listOf("a", "b"))), 5))),
                listOf(SurveyFormField(21, "email", "Email", true), SurveyFormField(22, "confirmation", null, false))),
            SurveyNpsSurveyPoint(3, "nps", null, null, true, SurveyNpsPointSettings(range, "Bad", null)),
            question(4, "csat", SurveyPointCsatSettings(range, "Why?", true, null)),
            question(5, "numerical_scale", SurveyPointNumericalSettings(null, false, true, "Low", "High", null)),
            question(6, "rating", SurveyPointShapeSettings(range, null, null, "L", "R", "c", "star")),
            question(7, "smiley_scale", SurveyPointSmileyScaleSettings(range)),
            question(8, "date", SurveyPointDateSettings(listOf(SurveyPointDateLogic(SurveyLogicDateCondition.QUESTION_IS_ANSWERED, null)))),
            question(9, "multiple", SurveyPointMultipleSettings(listOf(
                SurveyPointMultipleLogic(SurveyLogicMultipleCondition.ANSWER_CONTAINS_ALL, listOf(11, 12), 1)))),
            question(10, "single", SurveyPointSingleSettings(listOf(
                SurveyPointSingleLogic(SurveyLogicSingleCondition.ANSWER_IS_NOT, listOf(12), 2)))),
            question(11, "text", SurveyPointTextSettings(listOf(SurveyPointTextLogic(
                SurveyLogicTextCondition.ANSWER_CONTAINS, SurveyLogicOperator.OR, listOf("x"), 3), SurveyPointTextLogic(null, null, emptyList(), null)))),
            question(12, "matrix", SurveyPointMatrixSettings("Note", listOf(MatrixColumn(1, "Yes"), MatrixColumn(2, null)), true, false)),
        )
        for (point in points) {
            val bundle = marshalled(Bundle().apply { putParcelable("SURVEY_POINT", point) })
            assertEquals(point, bundle.getParcelable("SURVEY_POINT", SurveyPoint::class.java))
        }

        val survey = Survey("s1", "Feedback", points, ThemeType.MICRO, MicroColorScheme(1, 2, 3), SurveySettings(false))
        val bundle = marshalled(Bundle().apply {
            putParcelable("SURVEY", survey)
            putParcelable("WORKSPACE", Workspace("https://panel.example.com/{survey_id}/{response_uuid}"))
            putSerializable("SELECTED_ANSWER", TalsanoNpsAnswerOption.TEN)
        })
        assertEquals(survey, bundle.getParcelable("SURVEY", Survey::class.java))
        assertEquals(Workspace("https://panel.example.com/{survey_id}/{response_uuid}"), bundle.getParcelable("WORKSPACE", Workspace::class.java))
        assertEquals(TalsanoNpsAnswerOption.TEN, bundle.getSerializable("SELECTED_ANSWER", TalsanoNpsAnswerOption::class.java))
    }
}
