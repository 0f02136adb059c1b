/*
 * Binds the non-scrolling micro survey point layout: bindView first runs the shared bindCommon
 * setup, then finds the card, container, header and footer views, wires the close and powered-by
 * callbacks, and tints each part with the MicroColorScheme before it attaches the presenter. The
 * header is filled from the presenter's survey point, so the presenter must be attached before
 * bindHeader runs.
 */
package survey.point

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import camera.view.ViewHelper
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import display.SurveyState
import display.ViewOptions
import util.bindHeader

class MicroSurveyPointNoScrollFragment :
    MicroSurveyPointFragment(R.layout.fragment_micro_survey_point_no_scroll) {

    lateinit var viewContainer: CardView
    lateinit var surveyContainer: ConstraintLayout

    lateinit var surveyHeaderView: MicroSurveyHeader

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

        surveyFooterView =
            view.findViewById(R.id.fragment_micro_survey_point_footer)

        surveyHeaderView.setOnCloseButtonListener(CloseSurveyListener(surveyState, 1))
        surveyFooterView.setOnPoweredByClick { openPoweredByLink() }

        // A survey already marked closed keeps the card hidden, while the rest of the binding
        // still runs.
        viewContainer.isVisible = !surveyState.isClosed

        // Both the survey container and the content container follow the viewOptions clipChildren
        // flag, which decides whether child views may draw past their bounds.
        view.findViewById<ViewGroup>(R.id.fragment_micro_survey_point_survey_container).clipChildren =
            viewOptions.clipChildren
        view.findViewById<ViewGroup>(R.id.fragment_micro_survey_point_content_container).clipChildren =
            viewOptions.clipChildren

        // SRC_IN keeps the container background's shape and alpha but replaces its colors with the
        // scheme background color.
        val surveyBackgroundColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            microColorScheme.background,
            BlendModeCompat.SRC_IN
        )
        surveyContainer.background.colorFilter = surveyBackgroundColorFilter

        surveyHeaderView.applyColorScheme(microColorScheme)

        surveyFooterView.applyColorScheme(microColorScheme)

        // All lateinit views and listeners are assigned by this point; reading one of those fields
        // earlier would throw UninitializedPropertyAccessException.
        presenter().attach(this)
        presenter().observe(this)

        bindHeader(surveyHeaderView, surveyState, presenter().surveyPoint)
        // Without survey settings the footer stays hidden
        surveyFooterView.isVisible = surveyState.survey?.settings?.hideFooter ?: true == false
    }

}
