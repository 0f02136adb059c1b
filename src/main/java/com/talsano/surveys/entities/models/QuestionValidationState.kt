package com.talsano.surveys.entities.models

/** Whether a question's answer may be sent, and whether its screen shows the required-answer error. */
data class QuestionValidationState(val isSuccess: Boolean, val showError: Boolean)
