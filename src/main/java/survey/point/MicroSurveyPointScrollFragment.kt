/*
 * Binds the scrolling micro survey point layout, which adds a title, an introduction and an
 * answer-required label to the same card, header and footer views. bindView runs bindCommon, finds
 * every view, wires the close and powered-by callbacks, applies the MicroColorScheme, and then
 * attaches and observes the presenter. Only after that does it read the presenter's survey point.
 * It fills the title and introduction through the survey state's template processor, decides
 * whether the required label shows, and binds the header. The footer is shown only when survey
 * settings exist and hideFooter is false.
 */
package survey.point

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import camera.view.ViewHelper
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import display.SurveyState
import display.ViewOptions
import util.DrawableFactory
import util.bindHeader
import util.orFallback
import util.setFormattedText

class MicroSurveyPointScrollFragment :
    MicroSurveyPointFragment(R.layout.fragment_micro_survey_point_scroll) {

    lateinit var viewContainer: CardView
    lateinit var surveyContainer: ConstraintLayout

    lateinit var surveyHeaderView: MicroSurveyHeader

    lateinit var surveyIntroductionTextView: TextView
    lateinit var surveyTitleTextView: TextView
    lateinit var answerRequiredTextView: TextView

    lateinit var surveyFooterView: MicroSurveyFooter

    override fun bindView(
        view: View,
        surveyState: SurveyState,
        viewOptions: ViewOptions,
        colorScheme: ColorScheme
    ) {
        // The cast fails with ClassCastException for any ColorScheme that is not a
        // MicroColorScheme.
        val microColorScheme = colorScheme as MicroColorScheme

        bindCommon(view, surveyState, viewOptions, microColorScheme)
        ViewCompat.setOnApplyWindowInsetsListener(view,
            ViewHelper()
        );

        viewContainer =
            view.findViewById(R.id.fragment_micro_survey_point_view_container)

        surveyContainer =
            view.findViewById(R.id.fragment_micro_survey_point_survey_container)

        surveyHeaderView =
            view.findViewById(R.id.fragment_micro_survey_point_card_header)

        surveyTitleTextView =
            view.findViewById(R.id.fragment_micro_survey_point_title)
        surveyIntroductionTextView =
            view.findViewById(R.id.fragment_micro_survey_point_introduction)
        answerRequiredTextView =
            view.findViewById(R.id.fragment_micro_survey_answer_required_label)

        surveyFooterView =
            view.findViewById(R.id.fragment_micro_survey_point_footer)

        surveyHeaderView.setOnCloseButtonListener(CloseSurveyListener(surveyState, 0))
        surveyFooterView.setOnPoweredByClick { openPoweredByLink() }

        // A survey already marked closed keeps the card hidden, while the rest of the binding
        // still runs.
        viewContainer.isVisible = !surveyState.isClosed

        // Here the wrapper, not the survey container, shares the clipChildren flag with the
        // content container.
        view.findViewById<ViewGroup>(R.id.fragment_micro_survey_point_wrapper).clipChildren =
            viewOptions.clipChildren
        view.findViewById<ViewGroup>(R.id.fragment_micro_survey_point_content_container).clipChildren =
            viewOptions.clipChildren

        val surveyBackgroundColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            microColorScheme.background,
            BlendModeCompat.SRC_IN
        )
        // SRC_IN keeps the container background's shape and alpha but replaces its colors with the
        // scheme background color.
        surveyContainer.background.colorFilter = surveyBackgroundColorFilter

        surveyHeaderView.applyColorScheme(microColorScheme)

        // The title and introduction get the same DrawableFactory background and use the scheme's
        // question color for both text and links, so links take the same color as the text.
        surveyTitleTextView.background = DrawableFactory.create(requireContext(), 0.0f)
        surveyTitleTextView.setTextColor(microColorScheme.question)
        surveyTitleTextView.setLinkTextColor(microColorScheme.question)

        surveyIntroductionTextView.background = DrawableFactory.create(requireContext(), 0.0f)
        surveyIntroductionTextView.setTextColor(microColorScheme.question)
        surveyIntroductionTextView.setLinkTextColor(microColorScheme.question)

        answerRequiredTextView.setTextColor(microColorScheme.question)

        surveyFooterView.applyColorScheme(microColorScheme)

        // All lateinit views and listeners are assigned by this point; reading one of those fields
        // earlier would throw UninitializedPropertyAccessException.
        presenter().attach(this)
        presenter().observe(this)

        val templateProcessor = surveyState.templateProcessor
        surveyTitleTextView.setFormattedText(
            templateProcessor.process(presenter().surveyPoint.title)
        )

        surveyIntroductionTextView.setFormattedText(
            templateProcessor.process(presenter().surveyPoint.introduction)
        )

        val surveyPoint = presenter().surveyPoint
        // The label shows only for mandatory points that are not SurveyCtaSurveyPoint and whose
        // answerType is not "date". The type check is compared to false, so a mandatory
        // SurveyCtaSurveyPoint hides the label, and so does a mandatory point whose answerType is
        // "date".
        answerRequiredTextView.isVisible =
            surveyPoint.isMandatory && surveyPoint is SurveyCtaSurveyPoint == false
                    && surveyPoint.answerType != "date"
        // The presenter's answerRequiredText goes through orFallback together with the bundled
        // talsano_answer_required_label string.
        answerRequiredTextView.text = presenter().getTexts().answerRequiredText.orFallback(
            getString(R.string.talsano_answer_required_label)
        )

        bindHeader(surveyHeaderView, surveyState, presenter().surveyPoint)
        // Without survey settings the footer stays hidden
        surveyFooterView.isVisible = surveyState.survey?.settings?.hideFooter ?: true == false
    }

}
