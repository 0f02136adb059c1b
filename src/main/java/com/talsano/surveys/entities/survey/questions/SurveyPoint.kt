package com.talsano.surveys.entities.survey.questions

import android.os.Parcel
import android.os.Parcelable

/**
 * One point (question, form or call to action) of a survey. It travels between screens as a
 * Parcelable under "SURVEY_POINT"; each subclass writes these fields first, then its own.
 */
abstract class SurveyPoint : Parcelable {
    abstract val id: Long
    abstract val answerType: String?
    abstract val title: String?
    abstract val introduction: String?
    abstract val isMandatory: Boolean

    override fun describeContents(): Int = 0

    protected fun writeBase(dest: Parcel) {
        dest.writeLong(id)
        dest.writeString(answerType)
        dest.writeString(title)
        dest.writeString(introduction)
        dest.writeBoolean(isMandatory)
    }
}
