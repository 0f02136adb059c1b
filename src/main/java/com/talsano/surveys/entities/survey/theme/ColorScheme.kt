package com.talsano.surveys.entities.survey.theme

/** Colours of a theme; each theme type has its own subclass. */
abstract class ColorScheme
