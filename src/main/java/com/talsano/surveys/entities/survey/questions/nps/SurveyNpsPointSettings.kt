/*
 * Parcels NPS point settings as three values in fixed order: the optional range-rule list, then
 * the left label text, then the right one. The Parcel constructor reads them back in that same
 * order, so a new field must be added at the same position on both sides.
 */
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

data class SurveyNpsPointSettings(
    val logic: List<SurveyPointRangeLogic>?,
    val textOnTheLeft: String?,
    val textOnTheRight: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readOptionalListWith(ParcelUtils::readRangePointList),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
        // writeString accepts null and readString then returns null, so either label may be
        // absent.
        dest.writeString(textOnTheLeft)
        dest.writeString(textOnTheRight)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyNpsPointSettings> {
            override fun createFromParcel(source: Parcel) = SurveyNpsPointSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyNpsPointSettings>(size)
        }
    }
}
