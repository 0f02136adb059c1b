/*
 * Receives the answer picked in a numerical question's item list.
 */
package numerical

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

interface NumericalItemClickListener {
    fun onAnswerSelected(answer: QuestionPointAnswer)
}
