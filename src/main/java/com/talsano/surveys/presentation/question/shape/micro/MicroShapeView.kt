/*
 * Shape question view: a RecyclerView of shapes between a left and a right label, plus a comment
 * field. The host sets shapeAdapter, which keeps the click listener and the selected answer.
 * showCommentField reveals and focuses the comment field, then scrolls it into view once it is
 * laid out.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import kotlinx.coroutines.delay
import layout.CommentFieldLayoutListener
import shape.OnShapeItemClickListener
import shape.ShapeAdapter

class MicroShapeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    val recyclerView: RecyclerView
    val leftLabel: TextView
    val rightLabel: TextView
    val commentField: MicroTalsanoCommentField
    var shapeAdapter: ShapeAdapter? = null
    /**
     * This class never sets it; reading it before the host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colorScheme: MicroColorScheme

    init {
        val rootView = inflate(context, R.layout.view_micro_shape, this)
        recyclerView = rootView.findViewById(R.id.view_micro_shape_recycler)
        leftLabel = rootView.findViewById(R.id.view_micro_shape_label_left)
        rightLabel = rootView.findViewById(R.id.view_micro_shape_label_right)
        commentField = rootView.findViewById(R.id.view_micro_shape_comment_field)
    }

    /** The adapter keeps the listener, so set the adapter first. */
    fun setOnShapeItemClickListener(listener: OnShapeItemClickListener?) {
        // With no adapter yet, the listener is dropped.
        shapeAdapter?.listener = listener
    }

    suspend fun showCommentField() {
        commentField.apply {
            visibility = VISIBLE
            focusInput()
        }
        // Suspends for 250 ms without blocking the thread; the check below then decides whether
        // the field's layout is finished.
        delay(250L)
        if (commentField.isLaidOut && !commentField.isLayoutRequested) {
            commentField.scrollIntoView()
        } else {
            // Layout is still pending, so scrolling is handed to a layout-change listener on the
            // field instead of using a size that is not yet final.
            commentField.addOnLayoutChangeListener(CommentFieldLayoutListener(4, this@MicroShapeView))
        }
    }

    fun getSelectedAnswer(): QuestionPointAnswer? = shapeAdapter?.selectedAnswer
}
