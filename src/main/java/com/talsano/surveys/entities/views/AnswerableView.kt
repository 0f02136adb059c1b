package com.talsano.surveys.entities.views

/** A form view that gives an answer. */
interface AnswerableView {
    fun getAnswer(): String?
}
