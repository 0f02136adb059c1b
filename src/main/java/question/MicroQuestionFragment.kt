package question

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import answer.AnswerStateListener
import answer.AnswerStateStore
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * Base of every question screen. It lives inside a point screen (its parent fragment, a
 * QuestionHost), which is its listener and gives it the colour scheme. The view is built in
 * createView, then bindViews, applyColorScheme and restoreState run in that order.
 */
abstract class MicroQuestionFragment<CS : ColorScheme> : Fragment() {

    lateinit var questionListener: AnswerStateListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        questionListener = requireParentFragment() as AnswerStateListener
    }

    fun answerStateStore(): AnswerStateStore =
        ViewModelProvider(requireActivity())[AnswerStateStore::class.java]

    abstract fun createView(inflater: LayoutInflater, parent: ViewGroup?): View

    abstract fun bindViews(view: View)

    abstract fun applyColorScheme(colorScheme: CS)

    abstract fun restoreState()

    abstract fun collectAnswers(): List<SurveyAnswer>

    abstract fun isValid(): Boolean

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        @Suppress("UNCHECKED_CAST")
        applyColorScheme((requireParentFragment() as QuestionHost).colorScheme as CS)
        restoreState()
    }
}
