/*
 * Shows CSAT answers in a recycler and a comment field under them, both taken from the inflated
 * layout in init. Clicks are wired through whatever adapter is currently set. So
 * setOnItemClickListener only has an effect after adapter is assigned. showCommentFieldDelayed
 * reveals and focuses the comment field, waits, then scrolls it into view. If layout has not
 * settled yet, the scroll is left to a CommentFieldLayoutListener.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import csat.micro.AnswerAdapter
import csat.micro.ItemClickListener
import kotlinx.coroutines.delay
import layout.CommentFieldLayoutListener

class MicroCsatView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    val recyclerView: RecyclerView
    val commentField: MicroTalsanoCommentField
    var adapter: AnswerAdapter? = null
    lateinit var colorScheme: MicroColorScheme

    init {
        val rootView = inflate(context, R.layout.view_micro_csat, this)
        recyclerView = rootView.findViewById(R.id.view_micro_csat_recycler)
        commentField = rootView.findViewById(R.id.view_micro_csat_comment_field)
    }

    /**
     * The listener is stored on the adapter, not on this view, so a call made while adapter is
     * null changes nothing.
     */
    fun setOnItemClickListener(listener: ItemClickListener?) {
        adapter?.hostListener = listener
    }

    suspend fun showCommentFieldDelayed() {
        commentField.apply {
            visibility = View.VISIBLE
            focusInput()
        }
        // After a 250 ms pause, scroll at once only if the field already has a settled layout;
        // otherwise a layout-change listener built with this view is attached instead.
        delay(250L)
        if (commentField.isLaidOut && !commentField.isLayoutRequested) {
            commentField.scrollIntoView()
        } else {
            commentField.addOnLayoutChangeListener(CommentFieldLayoutListener(2, this@MicroCsatView))
        }
    }

    // Null while no adapter is set.
    val selectedAnswer get() = adapter?.selectedAnswer as QuestionPointAnswer?
}
