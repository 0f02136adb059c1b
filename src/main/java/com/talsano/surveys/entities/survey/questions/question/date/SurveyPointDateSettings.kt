/*
 * Parcels date-question settings, which hold only an optional list of date routing rules.
 * writeOptionalList writes the list, and readOptionalListWith rebuilds it element by element with
 * ParcelUtils::readDatePointList.
 */
package com.talsano.surveys.entities.survey.questions.question.date

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

/**
 * Because it is a SurveyQuestionPointSettings subclass, it can fill a question point's settings
 * slot and is rebuilt there through this CREATOR.
 */
data class SurveyPointDateSettings(val logic: List<SurveyPointDateLogic>?) : SurveyQuestionPointSettings() {

    constructor(parcel: Parcel) : this(parcel.readOptionalListWith(ParcelUtils::readDatePointList))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointDateSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointDateSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointDateSettings>(size)
        }
    }
}
