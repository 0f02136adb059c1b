/*
 * Parcels one date routing rule: a nullable condition written as a Serializable enum, then a
 * nullable goTo long written with writeValue, read back in that order.
 */
package com.talsano.surveys.entities.survey.surveyLogic.date

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.readLongOrNull
import survey.parcel.ParcelUtils

data class SurveyPointDateLogic(val condition: SurveyLogicDateCondition?, val goTo: Long?) : Parcelable {

    /**
     * The result of ParcelUtils.readDateCondition is cast, so a non-null object of another type
     * throws ClassCastException, while null passes the cast.
     */
    constructor(parcel: Parcel) : this(
        ParcelUtils.readDateCondition(parcel, entityLoader) as SurveyLogicDateCondition?,
        parcel.readLongOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(condition)
        dest.writeValue(goTo)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointDateLogic> {
            override fun createFromParcel(source: Parcel) = SurveyPointDateLogic(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointDateLogic>(size)
        }
    }
}
