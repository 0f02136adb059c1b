/*
 * Smiley scale for answers. bind rebuilds one equally wide ImageView per answer, keyed by the
 * answer id in a map that each view's click handler also receives. selectAnswer records the choice
 * and sets every smiley's opacity.
 */
package com.talsano.surveys.presentation.question.smileyscale.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import nps.ui.OptionClickHandler

/** A row of smileys, one per answer, coloured from the first to the last; the chosen one is drawn solid. */
class MicroSmileyScaleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    var onAnswerSelected: ((QuestionPointAnswer) -> Unit)? = null
    var selectedAnswer: QuestionPointAnswer? = null
        private set
    private val smileys = LinkedHashMap<String, QuestionPointAnswer>()

    init {
        orientation = HORIZONTAL
    }

    fun bind(answers: List<QuestionPointAnswer>, selected: QuestionPointAnswer?) {
        removeAllViews()
        // Clearing both the views and the map keeps them in step when bind runs again.
        smileys.clear()
        answers.forEachIndexed { index, answer ->
            val key = answer.id.toString()
            smileys[key] = answer
            val smiley = ImageView(context).apply {
                setImageResource(R.drawable.talsano_micro_smiley)
                // Spreads the answers over drawable levels 0 to 4 using integer division. For
                // example, 5 answers give 0,1,2,3,4 and 4 answers give 0,1,2,4. A single answer
                // gets 0, because the divisor is held at least 1.
                setImageLevel(index * 4 / maxOf(1, answers.size - 1))
                contentDescription = answer.possibleAnswer
                tag = key
                setOnClickListener(OptionClickHandler(smileys, key, this@MicroSmileyScaleView, 7))
            }
            addView(smiley, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        selectAnswer(selected)
    }

    fun selectAnswer(answer: QuestionPointAnswer?) {
        selectedAnswer = answer
        for (i in 0 until childCount) {
            val smiley = getChildAt(i)
            // A null answer matches no entry, so all smileys drop to 0.4.
            smiley.alpha = if (smileys[smiley.tag] == answer) 1f else 0.4f
        }
    }
}
