/*
 * Parcels single-choice question settings as one optional list of routing rules. The list is
 * written with writeOptionalList and read element by element with
 * ParcelUtils::readSinglePointList, and the two must agree on the list format.
 */
package com.talsano.surveys.entities.survey.questions.question.single

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

/**
 * As a SurveyQuestionPointSettings subclass, it is restored through a question point's typed
 * readParcelable using this CREATOR.
 */
data class SurveyPointSingleSettings(val logic: List<SurveyPointSingleLogic>?) : SurveyQuestionPointSettings() {

    constructor(parcel: Parcel) : this(parcel.readOptionalListWith(ParcelUtils::readSinglePointList))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointSingleSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointSingleSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointSingleSettings>(size)
        }
    }
}
