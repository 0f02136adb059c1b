/*
 * Parcels matrix-question settings in the order commentLabel, scale, mandatory,
 * isCommentMandatory, and the constructor reads them in the same order.
 */
package com.talsano.surveys.entities.survey.questions.question.matrix

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.readListWith
import survey.parcel.ParcelUtils

data class SurveyPointMatrixSettings(
    val commentLabel: String?,
    val scale: List<MatrixColumn>,
    val mandatory: Boolean,
    val isCommentMandatory: Boolean,
) : SurveyQuestionPointSettings() {

    /**
     * scale is written with Parcel.writeList, so ParcelUtils::readMatrixColumnList has to consume
     * that size-then-tagged-items layout.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readListWith(ParcelUtils::readMatrixColumnList),
        parcel.readBoolean(),
        parcel.readBoolean(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commentLabel)
        dest.writeList(scale)
        // Both flags here are non-null Booleans written with writeBoolean, so unlike the nullable
        // flags of the rating settings they cannot carry null.
        dest.writeBoolean(mandatory)
        dest.writeBoolean(isCommentMandatory)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyPointMatrixSettings> {
            override fun createFromParcel(source: Parcel) = SurveyPointMatrixSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyPointMatrixSettings>(size)
        }
    }
}
