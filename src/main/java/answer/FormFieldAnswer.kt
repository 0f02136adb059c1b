package answer

/** The content typed into one form field, keyed by the field's id. */
data class FormFieldAnswer(val answerId: Long, val content: String)
