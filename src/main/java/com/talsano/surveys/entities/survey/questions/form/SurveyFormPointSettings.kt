/*
 * Parcels the optional list of form-point routing rules, which is the whole object.
 * writeOptionalList writes the list, and readOptionalListWith reads it back, building each element
 * with ParcelUtils::readFormPointList.
 */
package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

data class SurveyFormPointSettings(val logic: List<SurveyPointFormLogic>?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readOptionalListWith(ParcelUtils::readFormPointList))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyFormPointSettings> {
            override fun createFromParcel(source: Parcel) = SurveyFormPointSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyFormPointSettings>(size)
        }
    }
}
