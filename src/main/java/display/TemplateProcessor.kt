package display

/** Turns a survey text into the text shown; a missing text shows as empty. */
class TemplateProcessor {
    fun process(text: String?): String = text.orEmpty()
}
