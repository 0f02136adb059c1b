/*
 * Receives the answer whose shape was tapped in a shape adapter's rows.
 */
package shape

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

interface OnShapeItemClickListener {
    fun onShapeAnswerSelected(answer: QuestionPointAnswer)
}
