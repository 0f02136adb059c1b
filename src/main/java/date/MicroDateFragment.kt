/*
 * Date question screen: binds a MicroDateView and restores the chosen date and comment from the
 * answer state store under the point's id. It saves them again in onStop. Answers are read
 * straight from the view's calendar when collected, and the question is always reported valid.
 */
package date

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.arobs.trackgps.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.date.micro.MicroDateView
import feedback.SurveyAdapterFunction
import question.MicroQuestionFragment
import survey.parcel.ParcelUtils
import util.orFallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

private const val SELECTED_DATE = "SELECTED_DATE"
private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"

/**
 * Date question: day, month and year wheels, and a comment when an answer allows one. The answer's
 * content is the chosen date as yyyy-MM-dd. Comment edits come back through SurveyAdapterFunction(3).
 */
class MicroDateFragment : MicroQuestionFragment<MicroColorScheme>() {

    val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        // Fails with an exception when the arguments or SURVEY_POINT are missing; resolved on
        // first access only.
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT")!!
    }

    internal lateinit var dateView: MicroDateView

    @JvmField
    var comment: String = ""

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_micro_date, parent, false)

    override fun bindViews(view: View) {
        dateView = view.findViewById(R.id.fragment_micro_date_view)
    }

    /** Gives each wheel its adapter, so it runs before restoreState binds the wheel data. */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        dateView.dayWheel.setupView(colorScheme)
        dateView.monthWheel.setupView(colorScheme)
        dateView.yearWheel.setupView(colorScheme)
        dateView.overlay.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                colorScheme.answer,
                (255 * MicroColorControlOpacity.AnswerBackground.opacityValue).roundToInt(),
            ),
        )
        dateView.commentField.applyColorScheme(colorScheme)
    }

    override fun restoreState() {
        val state = answerStateStore().restore(surveyPoint.id)
        val date = state?.let {
            // From API 33 the read goes through ParcelUtils; older versions use the untyped
            // getSerializable with the SELECTED_DATE key that onStop writes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ParcelUtils.getSelectedDate(it) else it.getSerializable(SELECTED_DATE)
        } as Date?
        comment = state?.getString(COMMENT_FIELD_TEXT) ?: ""
        // Uses the COMMENT_HINT argument, or the default placeholder string through orFallback.
        val hint = requireArguments().getString("COMMENT_HINT")
            .orFallback(getString(R.string.talsano_input_text_placeholder))
        // The label is empty, and the comment field shows only if some answer allows a comment.
        // Missing state gives a null date and an empty comment.
        dateView.bind(
            DateQuestionData(date, "", hint, surveyPoint.answers.any { it.addingCommentAvailable }, comment),
            SurveyAdapterFunction(3, this),
        )
        // Reported after binding, so the host's state matches the restored view.
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun onStop() {
        super.onStop()
        val bundle = Bundle()
        // Saved on every stop, so a recreated fragment's restoreState picks up the last date and
        // comment.
        bundle.putSerializable(SELECTED_DATE, dateView.getCalendar().time)
        bundle.putString(COMMENT_FIELD_TEXT, comment)
        answerStateStore().save(bundle, surveyPoint.id)
    }

    /** A date is always chosen, so the question is always valid. */
    fun getValidationState(): QuestionValidationState = QuestionValidationState(true, false)

    override fun collectAnswers(): List<SurveyAnswer> = listOf(
        SurveyAnswer().apply {
            // Locale.US keeps ASCII digits whatever the device locale, and months and days are
            // zero-padded; for example, month 3 becomes 03.
            content = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateView.getCalendar().time)
            // Sent only when it is non-blank and some answer allows comments; "  " or a comment on
            // a point without that option becomes null.
            comment = this@MicroDateFragment.comment.takeIf {
                it.isNotBlank() && surveyPoint.answers.any { answer -> answer.addingCommentAvailable }
            }
        },
    )

    override fun isValid(): Boolean = true
}
