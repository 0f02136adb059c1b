package multiple

/** One row of a multiple-choice question: an answer (id, text) and the row's state. */
class MultipleAnswerItem(
    val id: Long,
    val text: String?,
    val commentLabel: String?,
    val commentHint: String?,
    val commentAvailable: Boolean,
    var selected: Boolean = false,
    var comment: String = "",
)
