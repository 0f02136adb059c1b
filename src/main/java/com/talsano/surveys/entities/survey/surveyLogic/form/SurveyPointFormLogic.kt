/*
 * Parcels one form routing rule made of a nullable logic operator, a list of SurveyLogicFormGroup
 * entries and a nullable goTo id. The Parcel constructor reads the operator, groups and goTo in
 * the same order that writeToParcel writes them.
 */
package com.talsano.surveys.entities.survey.surveyLogic.form

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.readListWith
import com.talsano.surveys.entities.survey.readLongOrNull
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import survey.parcel.ParcelUtils

data class SurveyPointFormLogic(
    val logicOperator: SurveyLogicOperator?,
    val groups: List<SurveyLogicFormGroup>,
    val goTo: Long?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        ParcelUtils.readOperator(parcel, entityLoader) as SurveyLogicOperator?,
        parcel.readListWith(ParcelUtils::readFormGroupList),
        parcel.readLongOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(logicOperator)
        // writeList tags each group as a Parcelable with its class name, and
        // ParcelUtils::readFormGroupList must read that form back.
        dest.writeList(groups)
        dest.writeValue(goTo)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointFormLogic> {
            override fun createFromParcel(source: Parcel) = SurveyPointFormLogic(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointFormLogic>(size)
        }
    }
}
