package com.talsano.surveys.entities.attributes

/** The look of a text input; FORM is the input of a form point. */
enum class MicroTalsanoTextInputStyle {
    FORM,
}
