/*
 * Shows a matrix survey question, where each statement row takes one column from the shared scale,
 * as a RecyclerView list with an introduction header above the rows. restoreState builds or
 * reloads the row state, wires the adapter callbacks and reports validation. Every adapter
 * callback, and the end of restoreState, sends the current validationState to questionListener.
 * onStop saves the rows under the question id, and the next restoreState reads them back.
 * collectAnswers turns each row that has a selected column into a SurveyAnswer.
 */
package click

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import survey.parcel.ParcelUtils
import rb.KeyboardVisibilityObserver
import question.MicroQuestionFragment
import util.orFallback

class MicroQuestionMatrixFragment : MicroQuestionFragment<MicroColorScheme>() {
    /**
     * Set in bindViews. restoreState reads it, so the view must be bound before restoreState runs.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * restoreState reads this lateinit field, so applyColorScheme must have run first or the read
     * throws.
     */
    private lateinit var colorScheme: MicroColorScheme
    private var adapter: MatrixAnswersAdapter? = null
    /**
     * Holds the row whose comment was edited last, so its comment field can lose focus when
     * another row is edited or the keyboard hides.
     */
    private var commentFieldsCache: AnswerItem? = null
    /**
     * Read lazily from the fragment arguments on first use, so the arguments must already be set
     * by then.
     */
    private val question by lazy {
        SurveyStorageUtils.getQuestion(
            arguments,
            SurveyQuestionSurveyPoint::class.java
        )
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = inflater.inflate(R.layout.fragment_micro_question_matrix, container, false)

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.micro_question_matrix_recycler)
    }

    /**
     * Copies the adapter rows, with their selections and comments, into a bundle stored under
     * question.id. restoreState reads that bundle back. When there is no adapter, an empty bundle
     * is stored.
     */
    override fun onStop() {
        super.onStop()

        val bundle = Bundle()
        adapter?.answers?.let {
            bundle.putParcelableArrayList("ANSWER_ITEMS", ArrayList(it))
        }
        answerStateStore().save(bundle, question.id)
    }

    override fun restoreState() {
        // From API 33 the restore goes through ParcelUtils, and older versions use the untyped
        // getParcelableArrayList with the same "ANSWER_ITEMS" key.
        var items: ArrayList<AnswerItem>? =
            answerStateStore().restore(question.id)?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ParcelUtils.getAnswerItems(bundle)
                } else {
                    bundle.getParcelableArrayList<AnswerItem>("ANSWER_ITEMS")
                }
            }
        // With nothing saved, one row is built per question answer, and each row gets its own
        // AnswerItemHolder list from the scale. For example, 3 answers and a 5-point scale give 3
        // rows of 5 holders, none of them selected.
        if (items == null) {
            val answers = question.answers
            val settings = question.settings as SurveyPointMatrixSettings
            val commentLabel = settings.commentLabel ?: ""
            val commentPlaceholder: String =
                requireArguments().getString("COMMENT_HINT")
                    .orFallback(getString(R.string.talsano_input_text_placeholder))
            items = ArrayList(answers.count())

            answers.forEachIndexed { index, surveyAnswer ->
                items!!.add(
                    AnswerItem(
                        surveyAnswer.id,
                        surveyAnswer.possibleAnswer,
                        (question.settings as SurveyPointMatrixSettings).scale.map {
                            AnswerItemHolder(
                                it.id,
                                it.name,
                                ""
                            )
                        },
                        surveyAnswer.addingCommentAvailable,
                        commentLabel,
                        commentPlaceholder,
                        null,
                        index == 0
                    )
                )
            }
        }

        val layoutManager =
            LinearLayoutManager(
                /* context = */ context,
                /* orientation = */ LinearLayoutManager.VERTICAL,
                /* reverseLayout = */ false
            )
        adapter =
            MatrixAnswersAdapter(items, colorScheme).apply {
                // The comment text goes onto the row's selected column, so a row with no selection
                // drops the text. The first edit in a different row clears focus from the
                // previously cached row's field and then scrolls to the new row.
                commentChangeListener =
                    { answerId: Long, text: String ->
                        answers.firstOrNull { it.answerId == answerId }?.let { item ->
                            item.selectedColumn?.comment = text
                            if (item != commentFieldsCache) {
                                commentFieldsCache?.also {
                                    getCommentField(it)?.clearFocus()
                                }
                                commentFieldsCache = item
                                // Position 0 of the list holds the introduction item
                                layoutManager.scrollToPosition(answers.indexOf(item) + 1)
                            }
                        }

                        questionListener.onValidationStateChanged(validationState)
                    }
                onItemSelected =
                    { _: AnswerItem ->
                        questionListener.onValidationStateChanged(validationState)
                    }
                onItemDeselected =
                    {
                        questionListener.onValidationStateChanged(validationState)
                    }
                onValidationChanged =
                    {
                        questionListener.onValidationStateChanged(validationState)
                    }
            }

        recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter =
                ConcatAdapter(
                    IntroductionItem(
                        intro = arguments?.getString("INTRODUCTION") ?: "",
                        title = arguments?.getString("TITLE") ?: "",
                        requiredText =
                            if (question.isMandatory) {
                                arguments?.getString("ANSWER_REQUIRED_LABEL")
                                    .orFallback(getString(R.string.talsano_answer_required_label))
                            } else {
                                null
                            },
                        colorScheme = colorScheme
                    ),
                    this@MicroQuestionMatrixFragment.adapter!!
                )

            // Turns off the item animator while touch exploration is on, so rows are not animated
            // during screen reader use.
            if ((requireContext().getSystemService("accessibility") as? AccessibilityManager)
                    ?.isTouchExplorationEnabled == true
            ) {
                itemAnimator = null
            }
        }

        // When the keyboard hides, the cached row's comment field loses focus.
        KeyboardVisibilityObserver.observe(requireActivity()) { isVisible: Boolean ->
            if (!isVisible) {
                commentFieldsCache?.also {
                    getCommentField(it)?.clearFocus()
                }
            }
        }
        questionListener.onValidationStateChanged(validationState)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    /**
     * Only rows with a selected column produce answers, so 4 rows with 2 selected give 2
     * SurveyAnswers. content holds the column id as text. No adapter, or no selection at all,
     * gives an empty list.
     */
    override fun collectAnswers(): List<SurveyAnswer> =
        adapter?.answers?.let { items ->
            if (items.any { it.selectedColumn != null }) {
                items.filter { it.selectedColumn != null }.let {
                    ArrayList<SurveyAnswer>(it.count()).apply {
                        it.forEach { answerItem ->
                            answerItem.selectedColumn!!.let { column ->
                                add(
                                    SurveyAnswer().apply {
                                        questionAnswerId = answerItem.answerId
                                        content = column.id.toString()
                                        // A comment is sent only when it is non-blank and the row
                                        // allows comments. Otherwise it is null, even if text was
                                        // typed.
                                        comment =
                                            if (!column.comment.isNullOrBlank() &&
                                                answerItem.addingCommentAvailable
                                            ) {
                                                column.comment
                                            } else {
                                                null
                                            }
                                        matrixGroupName = answerItem.matrixGroupName
                                        matrixColumnName = column.columnName
                                    },
                                )
                            }
                        }
                    }
                }
            } else {
                emptyList()
            }
        } ?: emptyList()

    override fun isValid(): Boolean = validationState.isSuccess

    /**
     * Returns null when the row is not in the list: indexOf gives -1, the shifted index becomes 0,
     * and the introduction holder fails the cast. It also returns null when the row has no bound
     * holder or no selected column.
     */
    fun getCommentField(answerItem: AnswerItem): MicroTalsanoCommentField? =
        adapter?.answers?.let { items ->
            // Adapter positions are shifted by one because of the introduction item
            val index = items.indexOf(answerItem) + 1
            val holder = recyclerView.findViewHolderForAdapterPosition(index) as? MatrixAnswerViewHolder
            holder?.item?.selectedColumn?.let {
                holder.commentFields[it]
            }
        }

    /**
     * Recomputed on every read from the current adapter rows. With no adapter, the row list is
     * empty, and all() is true for it, so the statement check passes.
     */
    val validationState: QuestionValidationState
        get() {
            val settings = question.settings as SurveyPointMatrixSettings
            val answerItems = adapter?.answers ?: emptyList()

            val isMandatory = settings.mandatory
            val hasAllStatements: Boolean = answerItems.all { it.selectedColumn != null }

            // A mandatory matrix with 3 rows and 2 selected gives hasAllStatements false, so
            // isValidStatement is false. A non-mandatory matrix passes this check whatever is
            // selected.
            val isValidStatement = hasAllStatements || !isMandatory
            // Only counts when settings require comments. It looks for a selected row that allows
            // comments but whose selected column's comment is null or blank.
            val commentForSelectedIsMissing =
                answerItems.any { answerItem ->
                    (
                        answerItem.selectedColumn != null &&
                            answerItem.addingCommentAvailable &&
                            answerItem.selectedColumn?.comment.isNullOrBlank() &&
                            settings.isCommentMandatory
                    )
                }

            // The first argument is true only when the statement check passes and no required
            // comment is missing, and isValid reads it through isSuccess. The second argument is
            // true exactly when the statement check fails.
            return QuestionValidationState(
                !commentForSelectedIsMissing && isValidStatement,
                !isValidStatement
            )
        }
}
