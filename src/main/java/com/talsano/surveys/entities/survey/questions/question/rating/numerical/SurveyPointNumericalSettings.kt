/*
 * Parcels numerical rating settings as six values: the range rules, two nullable flags, then
 * leftText, rightText and commentLabel. The Parcel constructor reads them in the same order, so a
 * change on one side must be copied to the other.
 */
package com.talsano.surveys.entities.survey.questions.question.rating.numerical

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readBooleanOrNull
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

data class SurveyPointNumericalSettings(
    val logic: List<SurveyPointRangeLogic>?,
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
    val leftText: String?,
    val rightText: String?,
    val commentLabel: String?,
) : SurveyQuestionPointSettings() {

    /**
     * The three strings are read as leftText, rightText, commentLabel. CSAT settings put
     * commentLabel earlier, so the two layouts cannot be read interchangeably.
     */
    constructor(parcel: Parcel) : this(
        parcel.readOptionalListWith(ParcelUtils::readRangePointList),
        parcel.readBooleanOrNull(),
        parcel.readBooleanOrNull(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
        // Nullable flags go through writeValue, which tags each value so that null stays distinct
        // from false.
        dest.writeValue(mandatory)
        dest.writeValue(isCommentMandatory)
        dest.writeString(leftText)
        dest.writeString(rightText)
        dest.writeString(commentLabel)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointNumericalSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointNumericalSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointNumericalSettings>(size)
        }
    }
}
