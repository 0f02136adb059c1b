/*
 * Parcels one range routing rule as three nullable longs (from, to and goTo), each written with
 * writeValue and read by readLongOrNull in the same order.
 */
package com.talsano.surveys.entities.survey.surveyLogic.range

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.readLongOrNull

data class SurveyPointRangeLogic(val from: Long?, val to: Long?, val goTo: Long?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLongOrNull(),
        parcel.readLongOrNull(),
        parcel.readLongOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: SurveyPointRangeLogic(0, 6, null) writes two tagged longs and then a null tag,
        // so 0 and null stay distinct.
        dest.writeValue(from)
        dest.writeValue(to)
        dest.writeValue(goTo)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointRangeLogic> {
            override fun createFromParcel(source: Parcel) = SurveyPointRangeLogic(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointRangeLogic>(size)
        }
    }
}
