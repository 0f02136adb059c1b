/*
 * Renders a list of survey answers in one of three modes fixed at construction: CSAT, multiple
 * choice or single choice. The adapter's own viewType picks the layout, the holder and the binding
 * branch, so every row in one adapter uses the same mode. In CSAT mode the adapter holds the
 * selection in selectedAnswer, and selectAnswer rebinds the old and new rows so their backgrounds
 * swap. In the choice modes each item carries its own selected flag, and comment edits reach the
 * host through reportItem and hostListener. The choice modes also keep the attached RecyclerView,
 * which lets pendingItem's comment field be found and focused while its row is laid out.
 */
package csat.micro

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import click.ClickHandler
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import commentfield.CommentChangeListener
import focus.FocusListener
import multiple.MultipleAnswerItem
import multiple.MultipleViewHolder
import select.SelectCallback
import single.MicroQuestionAnswerItem
import single.SingleViewHolder
import util.AnswerBackgrounds

/** Adapter mode showing CSAT answers. */
internal const val CSATViewType = 0

/** Adapter mode showing multiple-choice answers; any other mode shows single-choice answers. */
internal const val multipleViewType = 1

/**
 * Rows are located with answers.indexOf, so when two entries are equal every lookup resolves to
 * the first one; for example, if entries 0 and 4 are equal, work aimed at entry 4 lands on row 0.
 */
class AnswerAdapter(
    val answers: List<Any>,
    val colorScheme: MicroColorScheme,
    val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only CSAT binding reads this; each bound answer is compared with it by equality, and null
     * leaves every row unselected.
     */
    var selectedAnswer: Any? = null
    /**
     * Both drawables are built from colorScheme on first need; each CSAT row gets its own copy.
     */
    var selectedDrawable: Drawable? = null
    var unselectedDrawable: Drawable? = null
    /**
     * Both clearPendingComment and requestCommentFocus read this; only clearPendingComment resets
     * it, and only after it has focused the field.
     */
    var pendingItem: Any? = null
    /**
     * Set only in the choice modes; while it is null both find methods return null, so the
     * pending-comment methods do nothing.
     */
    var recyclerView: RecyclerView? = null
    /**
     * The host's callback, the same in every mode: an ItemClickListener for CSAT, a function taking
     * the tapped item for single and multiple choice.
     */
    var hostListener: Any? = null

    override fun getItemCount() = answers.size

    /**
     * RecyclerView's per-row type argument is not consulted; the mode given at construction
     * decides the holder for every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            CSATViewType -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_micro_csat_answer,
                        parent,
                        false,
                    )
                // The holder receives the adapter itself, and onBindViewHolder reads selection
                // state and drawables back through csatHolder.adapter.
                CsatAnswerViewHolder(this, view, colorScheme)
            }

            multipleViewType -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_micro_multiple, parent, false)
                MultipleViewHolder(view, colorScheme)
            }

            else -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_micro_single, parent, false)
                SingleViewHolder(view, colorScheme)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Each branch casts the holder and the list element to the types its mode expects, so
        // answers must hold only that mode's item type.
        when (viewType) {
            CSATViewType -> {
                val csatHolder = holder as? CsatAnswerViewHolder ?: return
                val answer = answers[position] as QuestionPointAnswer
                val answerView = csatHolder.answerView
                answerView.text = answer.possibleAnswer

                val adapter = csatHolder.adapter
                val isSelected = adapter.selectedAnswer == answer
                val context = csatHolder.itemView.context
                val backgroundDrawable = if (isSelected) {
                    // The drawable is built once and cached; for example, the first selected row
                    // creates and stores it, and later selected rows reuse the cached one.
                    adapter.selectedDrawable ?: AnswerBackgrounds.create(
                        context,
                        adapter.colorScheme,
                        true,
                    ).also { adapter.selectedDrawable = it }
                } else {
                    adapter.unselectedDrawable ?: AnswerBackgrounds.create(
                        context,
                        adapter.colorScheme,
                        false,
                    ).also { adapter.unselectedDrawable = it }
                }
                // Each row gets its own copy from the constant state, so state and bounds set on
                // one row's background do not carry over to another; if there is no constant
                // state, the shared instance is used.
                answerView.background = backgroundDrawable.constantState?.newDrawable() ?: backgroundDrawable
                // A new listener is set on every bind, so a recycled view always reports the
                // answer it currently shows.
                answerView.setOnClickListener(AnswerClickListener(adapter, answer))
            }

            multipleViewType -> {
                val viewHolder = holder as MultipleViewHolder
                val item = answers[position] as MultipleAnswerItem
                val selectCallback = SelectCallback(viewHolder, this, item, 2)
                // Comment edits pass the item to reportItem, which hands it to hostListener.
                val commentCallback = { reportItem(item) }
                val focusListener = FocusListener(this, 5, item)
                val itemView = viewHolder.itemView
                // Unlike the CSAT branch, the background is rebuilt on every bind from the item's
                // own selected flag.
                itemView.background = AnswerBackgrounds.create(
                    itemView.context,
                    viewHolder.colorScheme,
                    item.selected)
                val style =
                    if (item.selected) {
                        R.style.Widget_Talsano_QuestionOption_Text_Micro_Selected
                    } else {
                        R.style.Widget_Talsano_QuestionOption_Text_Micro
                    }
                val titleText = viewHolder.titleText
                TextViewCompat.setTextAppearance(titleText, style)
                // The colour is set after the text appearance, so the scheme's answer colour wins
                // over any colour the style sets.
                titleText.setTextColor(viewHolder.colorScheme.answer)
                titleText.text = item.text
                viewHolder.checkBox.isChecked = item.selected
                itemView.setOnClickListener(ClickHandler(selectCallback, 1))
                val commentField = viewHolder.commentField
                commentField.setLabel(item.commentLabel)
                commentField.setInputHint(item.commentHint)
                commentField.bind(item.comment, CommentChangeListener(item, 4, commentCallback))
                // The field is collapsed to zero height rather than hidden; for example, a
                // selected item without comment support gets height 0, and a selected item with
                // comment support gets WRAP_CONTENT.
                val isCommentFieldVisible = item.selected && item.commentAvailable
                val params = commentField.layoutParams
                params.height =
                    if (isCommentFieldVisible) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        0
                    }
                // Assigning the params back, rather than only changing the height on them, asks
                // the view to lay itself out again with the new height.
                commentField.layoutParams = params
                commentField.setOnInputFocus(focusListener)
            }

            else -> {
                // This branch mirrors the multiple-choice one, using SingleViewHolder and
                // MicroQuestionAnswerItem with its own numeric arguments; it also handles any mode
                // other than CSAT and multiple.
                val viewHolder = holder as SingleViewHolder
                val item = answers[position] as MicroQuestionAnswerItem
                val selectCallback = SelectCallback(viewHolder, this, item, 3)
                val commentCallback = { reportItem(item) }
                val focusListener = FocusListener(this, 6, item)
                val itemView = viewHolder.itemView
                itemView.background = AnswerBackgrounds.create(
                    itemView.context,
                    viewHolder.colorScheme,
                    item.selected)
                val style =
                    if (item.selected) {
                        R.style.Widget_Talsano_QuestionOption_Text_Micro_Selected
                    } else {
                        R.style.Widget_Talsano_QuestionOption_Text_Micro
                    }
                val titleText = viewHolder.titleText
                TextViewCompat.setTextAppearance(titleText, style)
                titleText.setTextColor(viewHolder.colorScheme.answer)
                titleText.text = item.text
                viewHolder.checkBox.isChecked = item.selected
                itemView.setOnClickListener(ClickHandler(selectCallback, 2))
                val commentField = viewHolder.commentField
                commentField.setLabel(item.commentLabel)
                commentField.setInputHint(item.commentHint)
                commentField.bind(item.comment, CommentChangeListener(item, 5, commentCallback))
                val isCommentFieldVisible = item.selected && item.commentAvailable
                val params = commentField.layoutParams
                params.height =
                    if (isCommentFieldVisible) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        0
                    }
                commentField.layoutParams = params
                commentField.setOnInputFocus(focusListener)
            }
        }
    }

    /**
     * CSAT mode never keeps the RecyclerView, so the comment-field lookups stay disabled there.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (viewType) {
            CSATViewType -> Unit
            multipleViewType -> this.recyclerView = recyclerView
            else -> this.recyclerView = recyclerView
        }
    }

    /**
     * Clearing the reference on detach means later lookups return null instead of searching a
     * detached list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        when (viewType) {
            CSATViewType -> Unit
            multipleViewType -> this.recyclerView = null
            else -> this.recyclerView = null
        }
    }

    /**
     * If there is no pending item, or its row is not laid out, this returns without changes and
     * keeps pendingItem so a later call can retry. pendingItem is cleared only once focusInput has
     * run.
     */
    fun clearPendingComment() {
        when (viewType) {
            multipleViewType -> {
                val pendingClickItem = pendingItem as MultipleAnswerItem? ?: return
                val multipleCommentField = findMultipleCommentField(pendingClickItem) ?: return
                multipleCommentField.focusInput()
                pendingItem = null
            }

            else -> {
                val pendingClickItem = pendingItem as MicroQuestionAnswerItem? ?: return
                val singleCommentField = findSingleCommentField(pendingClickItem) ?: return
                singleCommentField.focusInput()
                pendingItem = null
            }
        }
    }

    /**
     * Unlike clearPendingComment, this leaves pendingItem set, and it requests focus only while
     * the field is attached to a window.
     */
    fun requestCommentFocus() {
        when (viewType) {
            multipleViewType -> {
                val pendingClickItem = pendingItem as MultipleAnswerItem? ?: return
                val multipleCommentField = findMultipleCommentField(pendingClickItem) ?: return

                if (multipleCommentField.isAttachedToWindow) {
                    multipleCommentField.editText.requestFocus()
                }
            }

            else -> {
                val pendingClickItem = pendingItem as MicroQuestionAnswerItem? ?: return
                val singleCommentField = findSingleCommentField(pendingClickItem) ?: return

                if (singleCommentField.isAttachedToWindow) {
                    singleCommentField.editText.requestFocus()
                }
            }
        }
    }

    /**
     * Rebinds both the previously selected row and the new one; for example, with the old answer
     * at index 1 and the new one at index 3, rows 1 and 3 are notified. When there was no previous
     * answer, only the new row is notified.
     */
    fun selectAnswer(answer: QuestionPointAnswer) {
        val previousAnswer = selectedAnswer as QuestionPointAnswer?
        val toUpdate =
            if (previousAnswer != null) {
                answers.indexOf(previousAnswer)
            } else {
                null
            }
        // The selection is stored before notifying, so both rebinds compare against the new
        // answer.
        selectedAnswer = answer
        if (toUpdate != null) {
            notifyItemChanged(toUpdate)
        }
        notifyItemChanged(answers.indexOf(answer))
    }

    /** Hands the item to the host's callback again, after its selection or comment changed. */
    @Suppress("UNCHECKED_CAST")
    fun reportItem(item: Any) {
        (hostListener as ((Any) -> Any?)?)?.invoke(item)
    }

    /**
     * Finds a holder only for a row that is currently laid out; an off-screen row, a missing
     * RecyclerView or a holder of another type gives null.
     */
    fun findSingleCommentField(item: MicroQuestionAnswerItem): MicroTalsanoCommentField? {
        val recyclerView = recyclerView ?: return null
        val index = answers.indexOf(item)
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        val singleViewHolder = viewHolder as? SingleViewHolder ?: return null
        return singleViewHolder.commentField
    }

    fun findMultipleCommentField(item: MultipleAnswerItem): MicroTalsanoCommentField? {
        val recyclerView = recyclerView ?: return null
        val index = answers.indexOf(item)
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        val multipleViewHolder = viewHolder as? MultipleViewHolder ?: return null
        return multipleViewHolder.commentField
    }
}
