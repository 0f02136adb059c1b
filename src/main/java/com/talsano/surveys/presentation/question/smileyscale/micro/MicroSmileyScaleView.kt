package com.talsano.surveys.presentation.question.smileyscale.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import nps.ui.OptionClickHandler

/** A row of smileys, one per answer; the chosen one is drawn solid. */
class MicroSmileyScaleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    lateinit var colorScheme: MicroColorScheme
    var onAnswerSelected: ((QuestionPointAnswer) -> Unit)? = null
    var selectedAnswer: QuestionPointAnswer? = null
        private set
    private val smileys = LinkedHashMap<String, QuestionPointAnswer>()

    init {
        orientation = HORIZONTAL
    }

    fun bind(answers: List<QuestionPointAnswer>, selected: QuestionPointAnswer?) {
        removeAllViews()
        smileys.clear()
        answers.forEach { answer ->
            val key = answer.id.toString()
            smileys[key] = answer
            val smiley = ImageView(context).apply {
                setImageResource(R.drawable.talsano_micro_smiley)
                setColorFilter(colorScheme.answer)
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
            smiley.alpha = if (smileys[smiley.tag] == answer) 1f else 0.4f
        }
    }
}
