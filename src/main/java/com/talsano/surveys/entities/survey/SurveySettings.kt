/*
 * A Parcelable holder for one survey setting, hideFooter. It is parcelled as a single boolean,
 * which the parcel constructor reads back in the same form that writeToParcel writes it.
 */
package com.talsano.surveys.entities.survey

import android.os.Parcel
import android.os.Parcelable

data class SurveySettings(val hideFooter: Boolean) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readBoolean())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBoolean(hideFooter)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveySettings> {
            override fun createFromParcel(source: Parcel) = SurveySettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveySettings>(size)
        }
    }
}
