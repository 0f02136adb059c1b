/*
 * A form's confirmation checkbox, inflated with a label and an error line. bindValidation stores
 * the rule and message, and validate later checks them against the box's current state. Any toggle
 * of the box hides the error again until the next validate.
 */
package views

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.arobs.trackgps.R
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.ValidationView
import validation.ValidationRule

/**
 * A form's confirmation checkbox. Its answer is "true" or "false"; its rule is checked on submit,
 * showing the message when it fails.
 */
class MicroConfirmationView(context: Context) : LinearLayout(context), AnswerableView, ValidationView {
    val containerView: LinearLayout
    val labelView: TextView
    val checkBox: CheckBox
    private val errorView: TextView
    /**
     * DEFAULT_CHECKBOX accepts every state, so validate passes until bindValidation sets another
     * rule.
     */
    private var rule: ValidationRule = ValidationRule.DEFAULT_CHECKBOX
    private var errorMessage: String = ""

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_micro_confirmation, this)
        containerView = findViewById(R.id.view_micro_confirmation_container)
        labelView = findViewById(R.id.view_micro_confirmation_label)
        checkBox = findViewById(R.id.view_micro_confirmation_checkbox)
        errorView = findViewById(R.id.view_micro_confirmation_error)
        // Changing the box clears a shown error, so a stale message doesn't stay on screen after
        // the user reacts.
        checkBox.setOnCheckedChangeListener { _, _ -> errorView.isVisible = false }
    }

    fun setInputLabel(label: String?) {
        labelView.text = label
    }

    fun bindValidation(message: String, rule: ValidationRule) {
        errorMessage = message
        this.rule = rule
    }

    override fun getAnswer(): String = checkBox.isChecked.toString()

    override fun validate(): Boolean {
        // The text passed is empty, so a text rule such as REQUIRED always fails here; only the
        // checkbox rules read isChecked.
        val isValid = rule.accepts("", checkBox.isChecked)
        errorView.text = errorMessage
        // An empty message keeps the error line hidden even when the check fails.
        errorView.isVisible = !isValid && errorMessage.isNotEmpty()
        return isValid
    }
}
