package survey.engine

import com.talsano.surveys.entities.models.SurveyPointDisplayRequest
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySeenEvent
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoader
import display.SurveyState
import display.ViewOptions
import engine.QuestionResult
import evaluator.SurveyLogicEvaluator
import java.util.UUID
import survey.answers.AnswerTracker
import survey.app.AnswerDetails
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
 * SurveyPointDisplayRequest, and on a point's result records the answers (stored for sync, and
 * reported to the analytics listeners) and shows the routed point, else the next one in order;
 * after the last it closes. The visitor id lasts as long as the engine, the response id one start.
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
    val viewOptions = ViewOptions(clipChildren = true)
    lateinit var surveyState: SurveyState
    val isStarted get() = ::surveyState.isInitialized

    /** Called once the survey closes (the last point answered, or the close button). */
    var onClose: (() -> Unit)? = null

    private val displayConsumers = ArrayList<Consumer>()
    private var shownPoint: SurveyPoint? = null
    private val visitorUuid = UUID.randomUUID().toString()
    private var responseUuid = ""

    fun start(survey: Survey, workspace: Workspace?) {
        surveyState = SurveyState(survey) { close() }
        answerTracker.holder.context.workspace = workspace
        answerTracker.holder.surveyCache.addSeenEvent(SurveySeenEvent(survey.id, visitorUuid))
        responseUuid = UUID.randomUUID().toString()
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

    fun onResult(result: QuestionResult) {
        val survey = surveyState.survey!!
        val points = survey.points
        val index = points.indexOfFirst { it.id == result.pointId }
        answerTracker.holder.answerCache.addAnswer(
            AnsweredSurveyPoint(survey.id, responseUuid, visitorUuid, result.pointId, result.answers)
        )
        answerTracker.onQuestionAnswered(
            responseUuid, visitorUuid, AnswerDetails(survey, points[index], result.answers)
        )
        val next = result.nextPointId?.let { id -> points.firstOrNull { it.id == id } }
            ?: points.getOrNull(index + 1)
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
}
