/*
 * Parcels a question point whose settings may be any SurveyQuestionPointSettings subclass.
 * writeParcelable stores the concrete class name ahead of the data, so readParcelable can find
 * that subclass's CREATOR through entityLoader and rebuild the right type. The answers follow as a
 * list, after the base fields that writeBase emits.
 */
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.questions.SurveyPoint

/** A question point; settings is of the class that matches answerType (csat, date, matrix, ...). */
data class SurveyQuestionSurveyPoint(
    override val id: Long,
    override val answerType: String?,
    override val title: String?,
    override val introduction: String?,
    override val isMandatory: Boolean,
    val settings: SurveyQuestionPointSettings,
    val answers: List<QuestionPointAnswer>,
) : SurveyPoint() {

    /**
     * The !! turns a null settings entry into a NullPointerException. Answers are appended into a
     * new ArrayList, so an empty written list reads back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
        parcel.readParcelable(entityLoader, SurveyQuestionPointSettings::class.java)!!,
        ArrayList<QuestionPointAnswer>().also { parcel.readList(it, entityLoader, QuestionPointAnswer::class.java) },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBase(dest)
        dest.writeParcelable(settings, flags)
        dest.writeList(answers)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyQuestionSurveyPoint> {
            override fun createFromParcel(source: Parcel) = SurveyQuestionSurveyPoint(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyQuestionSurveyPoint>(size)
        }
    }
}
