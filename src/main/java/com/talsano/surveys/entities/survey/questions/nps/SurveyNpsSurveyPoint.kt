/*
 * Parcels an NPS survey point. writeBase emits the five shared fields, then the settings object
 * goes in as a Parcelable, and the Parcel constructor reads them back in the same order.
 */
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint

data class SurveyNpsSurveyPoint(
    override val id: Long,
    override val answerType: String?,
    override val title: String?,
    override val introduction: String?,
    override val isMandatory: Boolean,
    val settings: SurveyNpsPointSettings,
) : SurveyPoint() {

    /**
     * Settings are resolved with this class's own class loader rather than entityLoader, and the
     * !! makes a null settings entry throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
        parcel.readParcelable(SurveyNpsSurveyPoint::class.java.classLoader, SurveyNpsPointSettings::class.java)!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBase(dest)
        dest.writeParcelable(settings, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyNpsSurveyPoint> {
            override fun createFromParcel(source: Parcel) = SurveyNpsSurveyPoint(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyNpsSurveyPoint>(size)
        }
    }
}
