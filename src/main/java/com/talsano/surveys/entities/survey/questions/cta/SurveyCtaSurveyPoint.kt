/*
 * Moves a call-to-action survey point through an Android Parcel. The Parcel constructor reads back
 * exactly what writeToParcel emits: the base fields first, then one nullable long. Both sides must
 * change together.
 */
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.readLongOrNull

data class SurveyCtaSurveyPoint(
    override val id: Long,
    override val answerType: String?,
    override val title: String?,
    override val introduction: String?,
    override val isMandatory: Boolean,
    val nextSurveyPointIdDependentFromAnswerType: Long?,
) : SurveyPoint() {

    /**
     * Reads the five base fields in the order id, answerType, title, introduction, isMandatory,
     * and writeBase must write them in that order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
        parcel.readLongOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBase(dest)
        // writeValue stores a type tag ahead of the long, so a null value is written differently
        // from 0.
        dest.writeValue(nextSurveyPointIdDependentFromAnswerType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyCtaSurveyPoint> {
            override fun createFromParcel(source: Parcel) = SurveyCtaSurveyPoint(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyCtaSurveyPoint>(size)
        }
    }
}
