package com.talsano.surveys.entities.colors

/** Opacities (0..1) the micro theme applies to its colours on controls. */
enum class MicroColorControlOpacity(val opacityValue: Float) {
    AnswerBackground(0.2f),
}
