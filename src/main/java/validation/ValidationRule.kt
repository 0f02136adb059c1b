package validation

import android.util.Patterns

/**
 * A check of a form field. EMAIL, REQUIRED and CONFIRMATION run on submit, the INITIAL_ ones decide
 * before submit whether the form may be sent; the checkbox rules check a confirmation's box.
 */
enum class ValidationRule {
    EMAIL,
    REQUIRED,
    CONFIRMATION,
    CONFIRMATION_CHECKBOX,
    DEFAULT_CHECKBOX,
    INITIAL_REQUIRED,
    INITIAL_CONFIRMATION;

    /** Whether a text field's text (or a checkbox's state) passes this rule. */
    fun accepts(text: String, isChecked: Boolean = false): Boolean = when (this) {
        EMAIL -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
        REQUIRED, CONFIRMATION, INITIAL_REQUIRED, INITIAL_CONFIRMATION -> text.isNotBlank()
        CONFIRMATION_CHECKBOX -> isChecked
        DEFAULT_CHECKBOX -> true
    }
}
