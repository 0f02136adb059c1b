package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable

/** Base of the per-type settings of a question point. */
abstract class SurveyQuestionPointSettings : Parcelable {
    override fun describeContents(): Int = 0
}
