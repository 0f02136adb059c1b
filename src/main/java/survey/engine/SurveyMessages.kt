package survey.engine

/**
 * Texts of the shown survey that override the app's defaults; a null text leaves the default
 * string (talsano_input_text_placeholder, talsano_answer_required_label) in place.
 */
data class SurveyMessages(val inputTextPlaceholder: String?, val answerRequiredText: String?)
