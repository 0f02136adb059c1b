/*
 * Form text input: a label, an EditText and an error text in a vertical LinearLayout, exposed to
 * the form through AnswerableView, ValidationView and InitialValidationView. The answer is the raw
 * EditText text. validate checks it against the bound rule and shows or hides the error, while
 * isInitiallyValid checks initialRule without touching the error view. Every edit hides the error
 * again and calls onTextChanged.
 */
package com.talsano.surveys.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.arobs.trackgps.R
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import validation.ValidationRule

/**
 * A labelled text input of a form. Its rule (bindValidation) is checked on submit, showing the
 * message when it fails; initialRule decides its validity before that.
 */
class MicroTalsanoTextInput @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet), AnswerableView, ValidationView, InitialValidationView {
    private val labelView: TextView
    private val errorView: TextView
    val editText: EditText
    var onTextChanged: (() -> Unit)? = null
    var initialRule: ValidationRule? = null
    private var inputStyle: MicroTalsanoTextInputStyle = MicroTalsanoTextInputStyle.FORM
    private var rule: ValidationRule? = null
    private var errorMessage: String = ""

    /** Hides a shown error and reports the edit. */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            errorView.isVisible = false
            onTextChanged?.invoke()
        }
    }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_micro_text_input, this)
        labelView = findViewById(R.id.view_micro_text_input_label)
        errorView = findViewById(R.id.view_micro_text_input_error)
        editText = findViewById(R.id.view_micro_text_input_field)
        // Added once at construction, so edits made through setText or by the user both reach it.
        editText.addTextChangedListener(textWatcher)
    }

    /** Whether the input keeps its text across a recreation by itself. */
    fun setAutoSaveEnabled(enabled: Boolean) {
        editText.isSaveEnabled = enabled
    }

    fun setInputStyle(style: MicroTalsanoTextInputStyle) {
        inputStyle = style
    }

    /** A variation or flag without a class is taken as text. */
    fun setInputType(type: Int) {
        editText.inputType =
            if (type and InputType.TYPE_MASK_CLASS == 0) type or InputType.TYPE_CLASS_TEXT else type
    }

    fun setInputLabel(label: String?) {
        labelView.text = label
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        labelView.setTextColor(colorScheme.question)
        editText.setTextColor(colorScheme.answer)
        editText.setHintTextColor(ColorUtils.setAlphaComponent(colorScheme.answer, 0x80))
    }

    fun bindValidation(message: String, rule: ValidationRule) {
        errorMessage = message
        // Replaces any earlier rule and message; only validate shows the message.
        this.rule = rule
    }

    override fun getAnswer(): String? = editText.text?.toString()

    override fun validate(): Boolean {
        // No rule means valid, and null text is checked as an empty string.
        val isValid = rule?.accepts(getAnswer().orEmpty()) ?: true
        errorView.text = errorMessage
        // Shown only when the check fails and there is a message. For example, a rule rejecting
        // empty input with the message "Required" shows it for blank text and returns false; the
        // next edit hides it.
        errorView.isVisible = !isValid && errorMessage.isNotEmpty()
        return isValid
    }

    /**
     * A null initialRule counts as valid, and nothing is shown either way.
     */
    override fun isInitiallyValid(): Boolean = initialRule?.accepts(getAnswer().orEmpty()) ?: true
}
