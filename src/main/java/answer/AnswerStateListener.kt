package answer

import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * What a question fragment tells its point screen: the validity of its input, and an answer
 * (submitted at once when submit is true).
 */
interface AnswerStateListener {
    fun onValidationStateChanged(state: QuestionValidationState)
    fun onAnswer(answer: SurveyAnswer, submit: Boolean)
}
