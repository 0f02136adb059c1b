package engine

import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.engine.SurveyEngine
import survey.engine.SurveyMessages
import survey.theme.ThemeProvider

/**
 * The logic of one survey point: builds its question screen and routes its answers to the next
 * point. The theme and texts are the engine's, read when the screen is built.
 */
abstract class SurveyPointLogic(val surveyPoint: SurveyPoint, val displayEngine: SurveyEngine) {

    val config: ThemeProvider
        get() = displayEngine.themeProvider

    val surveyMessages: SurveyMessages
        get() = displayEngine.surveyMessages

    abstract fun createConfig(): ScreenConfig

    abstract fun createFragment(): Fragment

    abstract fun resolveNextPoint(answers: List<SurveyAnswer>): QuestionResult
}
