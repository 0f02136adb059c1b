/*
 * Parcels CSAT rating settings as four values: the optional range-rule list, the comment label and
 * two nullable flags. writeToParcel and the Parcel constructor must keep the same order, since
 * Parcel data carries no field names.
 */
package com.talsano.surveys.entities.survey.questions.question.rating.csat

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readBooleanOrNull
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

data class SurveyPointCsatSettings(
    val logic: List<SurveyPointRangeLogic>?,
    val commentLabel: String?,
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
) : SurveyQuestionPointSettings() {

    constructor(parcel: Parcel) : this(
        parcel.readOptionalListWith(ParcelUtils::readRangePointList),
        parcel.readString(),
        parcel.readBooleanOrNull(),
        parcel.readBooleanOrNull(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
        dest.writeString(commentLabel)
        // writeValue is used because the flags are nullable. It writes a type tag, or only a null
        // tag for null, and readBooleanOrNull has to read that tagged form back.
        dest.writeValue(mandatory)
        dest.writeValue(isCommentMandatory)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointCsatSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointCsatSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointCsatSettings>(size)
        }
    }
}
