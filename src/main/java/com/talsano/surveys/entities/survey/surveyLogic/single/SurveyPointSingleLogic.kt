/*
 * Parcels one single-choice routing rule as a nullable condition, a list of long values and a
 * nullable goTo, written and read in that order.
 */
package com.talsano.surveys.entities.survey.surveyLogic.single

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.readListWith
import com.talsano.surveys.entities.survey.readLongOrNull
import survey.parcel.ParcelUtils

data class SurveyPointSingleLogic(val condition: SurveyLogicSingleCondition?, val values: List<Long>, val goTo: Long?) : Parcelable {

    /**
     * readSerializable with the enum class resolves the condition through entityLoader, and a null
     * written by writeSerializable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable(entityLoader, SurveyLogicSingleCondition::class.java),
        parcel.readListWith(ParcelUtils::readLongList),
        parcel.readLongOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(condition)
        // values goes out through writeList, and ParcelUtils::readLongList must match its
        // size-then-tagged-items layout.
        dest.writeList(values)
        dest.writeValue(goTo)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointSingleLogic> {
            override fun createFromParcel(source: Parcel) = SurveyPointSingleLogic(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointSingleLogic>(size)
        }
    }
}
