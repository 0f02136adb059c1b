package survey.engine

import app.survey.question.QuestionPointLogic
import com.talsano.surveys.entities.models.SurveyPointDisplayRequest
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoader
import display.SurveyState
import display.ViewOptions
import engine.AnswerStateListener
import engine.QuestionResult
import evaluator.SurveyLogicEvaluator
import survey.answers.AnswerTracker
import survey.app.PointController
import survey.app.SurveyManager
import survey.common.Consumer
import survey.common.Logger
import survey.concurrent.Executor
import survey.context.ContextProvider
import survey.theme.ThemeProvider
import survey.time.Clock

/**
 * Runs the shown survey: sends each point to the registered display consumers as a
 * SurveyPointDisplayRequest, keeps one logic per point, and on a point's result records the
 * answers and shows the routed point, else the next one in order; after the last it closes.
 */
class SurveyEngine(
    val contextProvider: ContextProvider,
    val surveyManager: SurveyManager,
    val answerTracker: AnswerTracker,
    val themeProvider: ThemeProvider,
    val pointController: PointController,
    val ioExecutor: Executor,
    val imageLoader: TalsanoImageLoader,
    val clock: Clock,
    val logger: Logger
) {
    val logicEvaluator = SurveyLogicEvaluator()
    val surveyMessages = SurveyMessages(null, null)
    val viewOptions = ViewOptions(clipChildren = false)
    lateinit var surveyState: SurveyState

    /** Called once the survey closes (the last point answered, or the close button). */
    var onClose: (() -> Unit)? = null

    private val displayConsumers = ArrayList<Consumer>()
    private val pointLogics = HashMap<Long, AnswerStateListener>()
    private var shownPoint: SurveyPoint? = null

    fun start(survey: Survey, workspace: Workspace?) {
        surveyState = SurveyState(survey) { close() }
        pointLogics.clear()
        answerTracker.holder.context.workspace = workspace
        shownPoint = null
        survey.points.firstOrNull()?.let { show(it) } ?: close()
    }

    /** The consumer gets the shown point at once, then every point shown after it. */
    fun register(consumer: Consumer) {
        displayConsumers.add(consumer)
        shownPoint?.let { consumer.accept(SurveyPointDisplayRequest(it, false)) }
    }

    fun unregister(consumer: Consumer) {
        displayConsumers.remove(consumer)
    }

    fun presenter(point: SurveyPoint): AnswerStateListener = pointLogics.getOrPut(point.id) {
        when (point) {
            is SurveyCtaSurveyPoint -> QuestionPointLogic(point, this)
            is SurveyFormSurveyPoint -> QuestionPointLogic(point, this)
            is SurveyNpsSurveyPoint -> QuestionPointLogic(point, this)
            is SurveyQuestionSurveyPoint ->
                if (point.answerType == "matrix") MatrixPointLogic(point, this)
                else QuestionPointLogic(point, this, questionTypes[point.answerType] ?: QuestionPointLogic.TYPE_TEXT)
            else -> throw IllegalArgumentException("Unknown survey point: $point")
        }
    }

    fun onResult(result: QuestionResult) {
        // TODO record through SurveyHolder / AnswerTracker
        val points = surveyState.survey!!.points
        val next = result.nextPointId?.let { id -> points.firstOrNull { it.id == id } }
            ?: points.getOrNull(points.indexOfFirst { it.id == result.pointId } + 1)
        if (next == null) close() else show(next)
    }

    fun close() {
        surveyState.isClosed = true
        shownPoint = null
        onClose?.invoke()
    }

    private fun show(point: SurveyPoint) {
        shownPoint = point
        val request = SurveyPointDisplayRequest(point, false)
        displayConsumers.toList().forEach { it.accept(request) }
    }

    private companion object {
        /** The question logic's type for each question answer type ("matrix" has its own logic). */
        val questionTypes = mapOf(
            "csat" to QuestionPointLogic.TYPE_CSAT,
            "date" to QuestionPointLogic.TYPE_DATE,
            "multiple" to QuestionPointLogic.TYPE_MULTIPLE,
            "numerical_scale" to QuestionPointLogic.TYPE_NUMERICAL,
            "rating" to QuestionPointLogic.TYPE_SHAPE,
            "single" to QuestionPointLogic.TYPE_SINGLE,
            "smiley_scale" to QuestionPointLogic.TYPE_SMILEY_SCALE,
            "text" to QuestionPointLogic.TYPE_TEXT
        )
    }
}
