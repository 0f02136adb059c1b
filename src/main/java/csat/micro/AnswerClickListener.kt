package csat.micro

import click.ClickHandler
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

/** A tap on a CSAT row: select it, then tell the host held in the adapter's hostListener. */
class AnswerClickListener(
    private val adapter: AnswerAdapter,
    private val answer: QuestionPointAnswer
) : ClickHandler() {

    override fun handleClick() {
        adapter.selectAnswer(answer)
        (adapter.hostListener as ItemClickListener?)?.onAnswerClick(answer)
    }
}
