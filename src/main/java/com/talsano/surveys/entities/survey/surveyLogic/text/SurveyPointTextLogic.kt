/*
 * Parcels one text routing rule as a nullable condition, a nullable operator, a list of string
 * values and a nullable goTo. Both enums go out with writeSerializable, and the constructor reads
 * them back by two different routes but in the same order.
 */
package com.talsano.surveys.entities.survey.surveyLogic.text

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.readListWith
import com.talsano.surveys.entities.survey.readLongOrNull
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import survey.parcel.ParcelUtils

data class SurveyPointTextLogic(
    val condition: SurveyLogicTextCondition?,
    val operator: SurveyLogicOperator?,
    val values: List<String>,
    val goTo: Long?,
) : Parcelable {

    /**
     * The operator comes through ParcelUtils.readOperator and a cast that lets null pass. values
     * must be read with a helper that matches writeList's layout.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable(entityLoader, SurveyLogicTextCondition::class.java),
        ParcelUtils.readOperator(parcel, entityLoader) as SurveyLogicOperator?,
        parcel.readListWith(ParcelUtils::readStringList),
        parcel.readLongOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(condition)
        dest.writeSerializable(operator)
        dest.writeList(values)
        dest.writeValue(goTo)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointTextLogic> {
            override fun createFromParcel(source: Parcel) = SurveyPointTextLogic(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointTextLogic>(size)
        }
    }
}
