package date

import java.util.Date

/** What the date view shows: the chosen date (null: today) and its comment field. */
data class DateQuestionData(
    val date: Date?,
    val label: String?,
    val hint: String?,
    val visible: Boolean,
    val comment: String?,
)
