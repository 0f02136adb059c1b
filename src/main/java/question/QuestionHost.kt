package question

import answer.AnswerStateListener
import com.talsano.surveys.entities.survey.theme.ColorScheme

/** The fragment a question screen lives in: it listens to the question and gives it its colours. */
interface QuestionHost : AnswerStateListener {
    val colorScheme: ColorScheme
}
