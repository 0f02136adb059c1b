package com.talsano.surveys.entities.survey.questions.nps

/** Layout of the NPS answers; read back from a Parcel by ParcelUtils.readAnswerLayout. */
enum class AnswerLayout
