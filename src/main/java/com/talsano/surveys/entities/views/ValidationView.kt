package com.talsano.surveys.entities.views

/** A form view that checks its input on submit, showing its error when the check fails. */
interface ValidationView {
    fun validate(): Boolean
}
