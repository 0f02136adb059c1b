/*
 * Parcels multiple-choice question settings as one optional list of routing rules, rebuilt element
 * by element with ParcelUtils::readMultiplePointList. Because it extends
 * SurveyQuestionPointSettings, a question point can parcel it through its abstract settings field.
 */
package com.talsano.surveys.entities.survey.questions.question.multiple

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

data class SurveyPointMultipleSettings(val logic: List<SurveyPointMultipleLogic>?) : SurveyQuestionPointSettings() {

    constructor(parcel: Parcel) : this(parcel.readOptionalListWith(ParcelUtils::readMultiplePointList))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointMultipleSettings> {
            // createFromParcel delegates to the Parcel constructor, so the reading order is kept
            // in one place.
            override fun createFromParcel(source: Parcel) = SurveyPointMultipleSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointMultipleSettings>(size)
        }
    }
}
