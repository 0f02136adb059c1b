/*
 * Parcels smiley-scale question settings as one optional list of range routing rules, the same
 * rule type that the CSAT, numerical and shape settings use. The list is read back with
 * ParcelUtils::readRangePointList.
 */
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

data class SurveyPointSmileyScaleSettings(val logic: List<SurveyPointRangeLogic>?) : SurveyQuestionPointSettings() {

    constructor(parcel: Parcel) : this(parcel.readOptionalListWith(ParcelUtils::readRangePointList))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointSmileyScaleSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointSmileyScaleSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointSmileyScaleSettings>(size)
        }
    }
}
