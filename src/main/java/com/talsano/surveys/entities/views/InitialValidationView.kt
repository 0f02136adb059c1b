package com.talsano.surveys.entities.views

/** A form view whose input decides, before any submit, whether the form may be sent. */
interface InitialValidationView {
    fun isInitiallyValid(): Boolean
}
