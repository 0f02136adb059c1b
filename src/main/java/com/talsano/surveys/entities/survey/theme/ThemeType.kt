package com.talsano.surveys.entities.survey.theme

/** Look of the survey screens; only MICRO has screens. */
enum class ThemeType { MICRO }
