/*
 * Parcels a form survey point in three parts: the base fields via writeBase, then the settings
 * object as a typed Parcelable, then the field list. The Parcel constructor follows the same order
 * and rebuilds settings and each SurveyFormField through entityLoader.
 */
package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.entityLoader
import com.talsano.surveys.entities.survey.questions.SurveyPoint

data class SurveyFormSurveyPoint(
    override val id: Long,
    override val answerType: String?,
    override val title: String?,
    override val introduction: String?,
    override val isMandatory: Boolean,
    val settings: SurveyFormPointSettings,
    val allFields: List<SurveyFormField>,
) : SurveyPoint() {

    /**
     * The !! throws if settings was written as null. readList appends into the fresh ArrayList, so
     * allFields is never null after reading, though it may be empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
        parcel.readParcelable(entityLoader, SurveyFormPointSettings::class.java)!!,
        ArrayList<SurveyFormField>().also { parcel.readList(it, entityLoader, SurveyFormField::class.java) },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBase(dest)
        dest.writeParcelable(settings, flags)
        dest.writeList(allFields)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyFormSurveyPoint> {
            override fun createFromParcel(source: Parcel) = SurveyFormSurveyPoint(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyFormSurveyPoint>(size)
        }
    }
}
