package display

import com.talsano.surveys.entities.survey.Survey

/** The survey being shown, whether it has been closed, and how its texts are filled in. */
class SurveyState(val survey: Survey?, private val onClose: () -> Unit) {
    var isClosed = false
    val templateProcessor = TemplateProcessor()

    fun close() = onClose()
}
