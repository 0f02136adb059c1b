/*
 * Builds a survey form question from the point's field list, adding one view per field to a
 * vertical container. Confirmation fields get a checkbox view, security info fields get a
 * disclaimer view and every other type gets a text input. Text inputs are refilled from values the
 * fragment saved on stop, keyed by field id, and each text change re-reports the form's initial
 * validity to the question listener. Answers and validity are later read back by walking the
 * container's children in field order. applyColorScheme and bindViews must run before
 * restoreState, since they set the lateinit fields that restoreState reads.
 */
package survey.micro.form

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.arobs.trackgps.R
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import java.io.Serializable
import question.MicroQuestionFragment
import util.SelectionDrawables
import validation.ValidationRule
import views.MicroConfirmationView
import views.MicroSecurityInfoView
import kotlin.math.roundToInt

internal class MicroFormFragment : MicroQuestionFragment<MicroColorScheme>() {

    /**
     * Reading this without a SURVEY_POINT argument throws, so the fragment must be created
     * with it.
     */
    val surveyPoint: SurveyFormSurveyPoint by lazy { arguments?.getParcelable<SurveyFormSurveyPoint>("SURVEY_POINT")!! }

    /**
     * Holds one child per field in allFields order; collectAnswers, isValid and
     * publishValidationState index into it by field position.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Set only by applyColorScheme and read while restoreState builds the field views.
     */
    private lateinit var colorScheme: MicroColorScheme

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_micro_form, container, false)
    }

    override fun onStop() {
        // Runs the base's stop before storing the typed values.
        super.onStop()
        // Saved under the point's id so each question restores only its own inputs. A null answer
        // content is stored as an empty string, so answers 5 → "a" and 7 → null are saved as
        // {5="a", 7=""}. If two answers share an id, associate keeps the later one.
        answerStateStore().save(
            Bundle().apply {
                putSerializable(
                    "SAVED_INPUTS",
                    collectAnswers().associate {
                        it.answerId to (it.content ?: "")
                    }.let {
                        // Copied into a HashMap because putSerializable takes a Serializable, and
                        // the Map type that associate declares is not one.
                        HashMap(it)
                    }
                )
            },
            surveyPoint.id
        )
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun bindViews(view: View) {
        formContainer = view.findViewById(R.id.fragment_micro_form_forms)
    }

    override fun restoreState() {
        val savedInputs: Serializable? = answerStateStore().restore(surveyPoint.id)?.let {
            // From API 33 the saved map is read with the typed getSerializable. Older versions use the
            // untyped getSerializable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable("SAVED_INPUTS", HashMap::class.java)
            else it.getSerializable("SAVED_INPUTS")
        }
        // The cast is unchecked; if nothing was saved or the value is not a map, every field
        // starts blank.
        val savedFieldValues = savedInputs as? Map<Long, String> ?: emptyMap()

        // Each field adds at most one view, and nothing is added when the fragment has no context.
        surveyPoint.allFields.orEmpty().forEach { field ->
            if (field.fieldType == "confirmation") {
                context?.let {
                    MicroConfirmationView(it).apply {
                        setInputLabel(field.label)
                        // Tints the container background with the answer color at reduced alpha.
                        // The opacity fraction is scaled to 0–255 and rounded, so an opacity of
                        // 0.1 gives 25.5, which rounds to 26. Red, green and blue come from the
                        // answer color, and SRC_IN keeps the drawable's shape while replacing its
                        // color.
                        val answerColor = colorScheme.answer
                        containerView
                            .background
                            .setColorFilter(
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    Color.argb(
                                        (255 * MicroColorControlOpacity.AnswerBackground.opacityValue).roundToInt(),
                                        Color.red(answerColor),
                                        Color.green(answerColor),
                                        Color.blue(answerColor)
                                    ),
                                    BlendModeCompat.SRC_IN
                                )
                            )
                        labelView.setTextColor(colorScheme.answer)
                        // Both the touch ripple and the checkbox's checked and unchecked drawable
                        // are built from the same color scheme.
                        val rippleDrawable = SelectionDrawables.createRipple(colorScheme)
                        val buttonDrawable = SelectionDrawables.createSelectionDrawable(
                            context,
                            colorScheme,
                            MicroTalsanoSelectionType.Checkbox
                        )
                        checkBox.background = rippleDrawable
                        checkBox.setButtonDrawable(buttonDrawable)
                        // This branch runs only for "confirmation", so the first case of each when
                        // is the one taken.
                        bindValidation(
                            when (field.fieldType) {
                                "confirmation" -> it.getString(R.string.talsano_micro_error_invalid_confirmation_state)
                                "email" -> it.getString(R.string.talsano_micro_error_invalid_email)
                                else -> ""
                            },
                            when (field.fieldType) {
                                "confirmation" -> ValidationRule.CONFIRMATION_CHECKBOX
                                else -> ValidationRule.DEFAULT_CHECKBOX
                            }
                        )

                        formContainer.addView(this)
                    }
                }
            } else if (field.fieldType == "security_info") {
                context?.let {
                    MicroSecurityInfoView(it).apply {
                        val answerColor = colorScheme.answer
                        // Uses the same reduced-alpha tint as the confirmation background above.
                        containerView
                            .background
                            .setColorFilter(
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    Color.argb(
                                        (255 * MicroColorControlOpacity.AnswerBackground.opacityValue).roundToInt(),
                                        Color.red(answerColor),
                                        Color.green(answerColor),
                                        Color.blue(answerColor)
                                    ),
                                    BlendModeCompat.SRC_IN
                                )
                            )
                        // The icon is tinted with the full-strength answer color, not the reduced
                        // alpha used for the background.
                        iconView
                            .setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, BlendModeCompat.SRC_IN))
                        labelView
                            .setTextColor(colorScheme.answer)
                        setDisclaimerLabel(field.label)
                        formContainer.addView(this)
                    }
                }
            } else {
                // Looks the text up by field id, the same key onStop writes; a field with nothing
                // saved gets an empty string.
                val fieldValue = savedFieldValues[field.id] ?: ""
                val fieldView = context?.let {
                    MicroTalsanoTextInput(it).apply {
                        setAutoSaveEnabled(false)
                        setInputStyle(MicroTalsanoTextInputStyle.FORM)
                        // Picks the keyboard from the field type; any type not listed gets plain
                        // text.
                        setInputType(
                            when (field.fieldType) {
                                "email" -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                "website" -> InputType.TYPE_TEXT_VARIATION_URI
                                "phone" -> InputType.TYPE_CLASS_PHONE
                                "first_name", "last_name" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                                else -> InputType.TYPE_CLASS_TEXT
                            }
                        )
                        applyColorScheme(colorScheme)
                        // Any text change in any input recomputes the initial validity across all
                        // fields, not just this one.
                        onTextChanged = {
                            publishValidationState()
                        }
                        // Restores the saved text without notifying the text watcher.
                        editText.removeTextChangedListener(textWatcher)
                        editText.setText(fieldValue)
                        editText.addTextChangedListener(textWatcher)
                        // A required field labelled "Email" is shown as "Email*".
                        setInputLabel("${field.label}${if (field.required) "*" else ""}")
                        // Only required inputs get a validation rule and an initial rule. Email
                        // fields get the email rule and the other text types get the required
                        // rule.
                        if (field.required) {
                            bindValidation(
                                when (field.fieldType) {
                                    "confirmation" -> it.getString(R.string.talsano_micro_error_invalid_confirmation_state)
                                    "email" -> it.getString(R.string.talsano_micro_error_invalid_email)
                                    else -> ""
                                },
                                when (field.fieldType) {
                                    "email" -> ValidationRule.EMAIL
                                    "security_info", "confirmation" -> ValidationRule.CONFIRMATION
                                    else -> ValidationRule.REQUIRED
                                }
                            )
                            // This rule is separate from the one passed to bindValidation;
                            // publishValidationState reads it through isInitiallyValid.
                            initialRule = when (field.fieldType) {
                                "security_info", "confirmation" -> ValidationRule.INITIAL_CONFIRMATION
                                else -> ValidationRule.INITIAL_REQUIRED
                            }
                        }
                    }
                }
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // requireContext throws if the fragment is detached, unlike the context?.let
                    // used to create the view.
                    bottomMargin = requireContext()
                        .resources
                        .getDimensionPixelSize(R.dimen.talsano_micro_space_xs)
                }
                if (fieldView != null) {
                    formContainer.addView(fieldView, params)
                }
            }
        }
        // Published once after all views are added, because the restored text was set with the
        // watcher removed and did not trigger it.
        publishValidationState()
    }

    /**
     * Answers are matched by position: field i of allFields is read from child i of formContainer,
     * so restoreState must add exactly one view per field, in allFields order. Children that are
     * not AnswerableView are dropped from the result.
     */
    override fun collectAnswers(): List<SurveyAnswer> {
        return surveyPoint.allFields.mapIndexed { index, field ->
            val fieldView = formContainer.getChildAt(index) as? AnswerableView
            fieldView?.let {
                SurveyAnswer().apply {
                    // answerId is the field id, the same key onStop saves under and restoreState
                    // looks up.
                    answerType = field.fieldType
                    content = it.getAnswer()
                    answerId = field.id
                }
            }
        }.filterNotNull()
    }

    /**
     * Every ValidationView child is validated, because map runs over the whole list before none
     * checks the results. Returns true only when no child reports false, so a form with no
     * validation views counts as valid.
     */
    override fun isValid(): Boolean {
        return surveyPoint
            .allFields
            .mapIndexed { index, _ ->
                formContainer.getChildAt(index)
            }
            .filterNotNull()
            .filterIsInstance(ValidationView::class.java)
            .map { validationView ->
                validationView.validate()
            }
            .none { isValid ->
                !isValid
            }
    }

    private fun publishValidationState() {
        // True when every InitialValidationView child is initially valid, or when there are none;
        // for example, one empty required input makes it false.
        val initialIsFormValid = surveyPoint
            .allFields
            .mapIndexed { index, _ -> formContainer.getChildAt(index) }
            .mapNotNull { it }
            .filterIsInstance(InitialValidationView::class.java)
            .map { it.isInitiallyValid() }
            .none { isValid -> !isValid }
        // The second value of the state is always false here.
        questionListener.onValidationStateChanged(QuestionValidationState(initialIsFormValid, false))
    }

    companion object {
        internal const val DEFAULT_INDEX: Int = 0
    }
}
