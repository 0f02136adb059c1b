package survey.point

import androidx.core.view.isVisible
import app.survey.question.QuestionPointLogic
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import engine.SurveyPointLogic
import survey.engine.MatrixPointLogic
import survey.engine.SurveyEngine
import survey.engine.SurveyMessages

/** The question logic's type for each question answer type ("matrix" has its own logic). */
private val questionTypes = mapOf(
    "csat" to QuestionPointLogic.TYPE_CSAT,
    "date" to QuestionPointLogic.TYPE_DATE,
    "multiple" to QuestionPointLogic.TYPE_MULTIPLE,
    "numerical_scale" to QuestionPointLogic.TYPE_NUMERICAL,
    "rating" to QuestionPointLogic.TYPE_SHAPE,
    "single" to QuestionPointLogic.TYPE_SINGLE,
    "smiley_scale" to QuestionPointLogic.TYPE_SMILEY_SCALE,
    "text" to QuestionPointLogic.TYPE_TEXT
)

/** The logic of a point: what its screen shows and where its answers lead. */
fun createPointLogic(point: SurveyPoint, engine: SurveyEngine): SurveyPointLogic = when (point) {
    is SurveyCtaSurveyPoint -> QuestionPointLogic(point, engine)
    is SurveyFormSurveyPoint -> QuestionPointLogic(point, engine)
    is SurveyNpsSurveyPoint -> QuestionPointLogic(point, engine)
    is SurveyQuestionSurveyPoint ->
        if (point.answerType == "matrix") MatrixPointLogic(point, engine)
        else QuestionPointLogic(point, engine, questionTypes[point.answerType] ?: QuestionPointLogic.TYPE_TEXT)
    else -> throw IllegalArgumentException("Unknown survey point: $point")
}

/** Puts the point's question fragment in the screen's content container, unless one is there. */
fun SurveyPointLogic.attach(screen: MicroSurveyPointFragment) {
    val fragmentManager = screen.childFragmentManager
    if (fragmentManager.findFragmentById(R.id.fragment_micro_survey_point_content_container) == null) {
        fragmentManager.beginTransaction()
            .add(R.id.fragment_micro_survey_point_content_container, createFragment())
            .commitNow()
    }
}

/** Lets the screen's submit button send the answers; the point's screen config may hide it. */
fun SurveyPointLogic.observe(screen: MicroSurveyPointFragment) {
    screen.submitButton.isVisible = createConfig().showSubmitButton
    screen.submitButton.setOnClickListener { screen.submit() }
}

/** The shown survey's texts. */
fun SurveyPointLogic.getTexts(): SurveyMessages = surveyMessages
