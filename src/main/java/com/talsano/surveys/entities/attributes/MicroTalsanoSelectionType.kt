package com.talsano.surveys.entities.attributes

/** The kind of selection control a selection drawable is drawn for. */
enum class MicroTalsanoSelectionType {
    Checkbox,
}
