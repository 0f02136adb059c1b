package survey.point

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import answer.AnswerStateListener
import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * Base of the point screens. It hosts the point's question fragment, listens to it and keeps the
 * colour scheme its children draw with.
 */
abstract class MicroSurveyPointFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId), AnswerStateListener {

    lateinit var colorScheme: ColorScheme
}
