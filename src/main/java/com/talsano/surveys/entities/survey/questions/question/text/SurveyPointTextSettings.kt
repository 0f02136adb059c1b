/*
 * Parcels text-question settings as a single optional list of text routing rules. The list is
 * written with writeOptionalList and rebuilt by readOptionalListWith, using
 * ParcelUtils::readTextPointList for each element.
 */
package com.talsano.surveys.entities.survey.questions.question.text

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

/**
 * Extending SurveyQuestionPointSettings gives it describeContents() = 0 and lets it fill a
 * question point's abstract settings field.
 */
data class SurveyPointTextSettings(val logic: List<SurveyPointTextLogic>?) : SurveyQuestionPointSettings() {

    constructor(parcel: Parcel) : this(parcel.readOptionalListWith(ParcelUtils::readTextPointList))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointTextSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointTextSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointTextSettings>(size)
        }
    }
}
