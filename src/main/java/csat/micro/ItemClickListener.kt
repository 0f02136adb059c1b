/*
 * Called with a CSAT row's answer after a tap, once the adapter has selected it.
 */
package csat.micro

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

interface ItemClickListener {
    fun onAnswerClick(answer: QuestionPointAnswer)
}
