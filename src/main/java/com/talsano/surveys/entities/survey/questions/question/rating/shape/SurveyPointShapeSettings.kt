/*
 * Parcels shape rating settings in the same order as the numerical settings (range rules, two
 * nullable flags, three labels), followed by a trailing shape string. Reads follow the same order,
 * so shape must stay last on both sides or every later value shifts.
 */
package com.talsano.surveys.entities.survey.questions.question.rating.shape

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readBooleanOrNull
import com.talsano.surveys.entities.survey.readOptionalListWith
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.writeOptionalList
import survey.parcel.ParcelUtils

/** shape names the figure the rating draws (e.g. "star", "heart"). */
data class SurveyPointShapeSettings(
    val logic: List<SurveyPointRangeLogic>?,
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
    val leftText: String?,
    val rightText: String?,
    val commentLabel: String?,
    val shape: String?,
) : SurveyQuestionPointSettings() {

    /**
     * There are seven reads in total, and any mismatch in count or order with writeToParcel
     * corrupts every value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readOptionalListWith(ParcelUtils::readRangePointList),
        parcel.readBooleanOrNull(),
        parcel.readBooleanOrNull(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptionalList(logic)
        // writeValue tags each nullable flag, so a null flag is written differently from false.
        dest.writeValue(mandatory)
        dest.writeValue(isCommentMandatory)
        dest.writeString(leftText)
        dest.writeString(rightText)
        dest.writeString(commentLabel)
        // shape is a nullable string, and readString returns null for it when null was written.
        dest.writeString(shape)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointShapeSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointShapeSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointShapeSettings>(size)
        }
    }
}
