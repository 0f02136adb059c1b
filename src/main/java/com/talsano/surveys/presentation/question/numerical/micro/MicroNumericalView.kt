/*
 * Shows numerical rating answers in a recycler, with optional end labels and a comment field. bind
 * chooses between a compact horizontal layout and a full vertical one. It then creates the
 * matching adapter, preselects any saved answer and applies settings text. colorScheme is lateinit
 * and has to be set before bind. Because bind replaces the adapter, setOnItemClickListener should
 * be called after it. showCommentFieldDelayed reveals, focuses and then scrolls to the comment
 * field.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import numerical.CompactNumericalAdapter
import numerical.FullNumericalAdapter
import numerical.NumericalAnswerAdapter
import numerical.NumericalItemClickListener
import numerical.NumericalQuestionData
import feedback.SurveyAdapterFunction
import kotlinx.coroutines.delay
import layout.CommentFieldLayoutListener

class MicroNumericalView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    val recyclerView: RecyclerView
    val leftLabel: TextView
    val rightLabel: TextView
    val commentField: MicroTalsanoCommentField
    var adapter: NumericalAnswerAdapter? = null
    lateinit var colorScheme: MicroColorScheme

    init {
        val rootView = inflate(context, R.layout.view_micro_numerical, this)
        recyclerView = rootView.findViewById(R.id.view_micro_numerical_recycler)
        leftLabel = rootView.findViewById(R.id.view_micro_numerical_label_left)
        rightLabel = rootView.findViewById(R.id.view_micro_numerical_label_right)
        commentField = rootView.findViewById(R.id.view_micro_numerical_comment_field)
    }

    internal fun bind(data: NumericalQuestionData, adapterFunction: SurveyAdapterFunction) {
        val answers = data.question.answers ?: emptyList()
        // Compact is chosen when the expanded flag is set or there are at most five answers. For
        // example, 5 answers gives a compact layout, while 10 answers without expanded gives the
        // full vertical list.
        val isCompact = data.expanded || answers.size <= 5
        setupRecyclerView(isCompact)
        // Without numerical settings, both labels and the comment label are empty, and
        // FullNumericalAdapter gets null settings.
        val settings = data.question.settings as? SurveyPointNumericalSettings

        adapter = when (isCompact) {
            true -> CompactNumericalAdapter(answers, colorScheme)
            else -> FullNumericalAdapter(
                answers = answers,
                colorScheme = colorScheme,
                settings = settings
            )
        }
        // The saved answer is applied to the new adapter before the adapter is attached to the
        // recycler.
        val selectedAnswerData = data.selectedAnswer
        selectedAnswerData?.let {
            adapter?.selectAnswer(it)
        }

        // Any listener set on the previous adapter is not carried over to this new one.
        recyclerView.adapter = adapter

        leftLabel.visibility = if (isCompact) VISIBLE else GONE
        leftLabel.text = settings?.leftText ?: ""

        rightLabel.visibility = if (isCompact) VISIBLE else GONE
        rightLabel.text = settings?.rightText ?: ""

        commentField.apply {
            setLabel(settings?.commentLabel ?: "")
            setInputHint(data.hint)
            bind(data.comment, adapterFunction)
        }
        // The comment field is shown only once an answer is selected and some answer allows comments
        commentField.visibility =
            if (answers.any { it.addingCommentAvailable } && selectedAnswerData != null) VISIBLE else GONE
    }

    fun setOnItemClickListener(listener: NumericalItemClickListener?) {
        adapter?.clickListener = listener
    }

    private fun setupRecyclerView(isCompact: Boolean) {
        val orientation = if (isCompact) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL

        val layoutParams = (recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A width of 0 means match-constraints in ConstraintLayout. Compact wraps its content
            // but stays within its constraints, while full mode limits height instead.
            width = if (isCompact) LayoutParams.WRAP_CONTENT else 0
            constrainedWidth = isCompact
            constrainedHeight = !isCompact
        }
        recyclerView.layoutParams = layoutParams
        // The vertical list uses reverseLayout, so item 0 is placed at the bottom; the horizontal
        // list keeps normal order.
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, orientation == RecyclerView.VERTICAL)
    }

    internal suspend fun showCommentFieldDelayed() {
        commentField.apply {
            visibility = VISIBLE
            focusInput()
        }
        // Same deferral as the CSAT view: scroll after 250 ms if layout is settled, otherwise
        // attach a layout listener built with index 3 and this view.
        delay(250L)
        if (commentField.isLaidOut && !commentField.isLayoutRequested) {
            commentField.scrollIntoView()
        } else {
            commentField.addOnLayoutChangeListener(CommentFieldLayoutListener(3, this@MicroNumericalView))
        }
    }

    /**
     * Null until bind has created an adapter.
     */
    val selectedAnswer get() = adapter?.selectedAnswer
}
