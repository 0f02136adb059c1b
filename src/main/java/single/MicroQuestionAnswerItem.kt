package single

/**
 * One row of a single-choice question: an answer (id, text) and the row's state. An answer that
 * allows a comment defers the submit, so the comment can be typed first.
 */
class MicroQuestionAnswerItem(
    val id: Long,
    val text: String?,
    val commentLabel: String?,
    val commentHint: String?,
    val commentAvailable: Boolean,
    var selected: Boolean = false,
    var comment: String = "",
) {
    @JvmField
    val defersSubmit: Boolean = commentAvailable
}
