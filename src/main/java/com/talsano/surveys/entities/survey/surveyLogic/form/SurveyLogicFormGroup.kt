/*
 * Parcels one form-rule group as the field id, a nullable condition enum and the list of string
 * values to test, written and read in that order.
 */
package com.talsano.surveys.entities.survey.surveyLogic.form

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.readListWith
import survey.parcel.ParcelUtils

data class SurveyLogicFormGroup(val fieldId: Long, val condition: SurveyLogicFormCondition?, val values: List<String>) : Parcelable {

    /**
     * values is written with writeList, so ParcelUtils::readStringList must consume that layout.
     * The condition comes back through a cast that lets null pass.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        ParcelUtils.readFormCondition(parcel, entityLoader) as SurveyLogicFormCondition?,
        parcel.readListWith(ParcelUtils::readStringList),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fieldId)
        dest.writeSerializable(condition)
        dest.writeList(values)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyLogicFormGroup> {
            override fun createFromParcel(source: Parcel) = SurveyLogicFormGroup(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyLogicFormGroup>(size)
        }
    }
}
