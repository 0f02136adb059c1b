/*
 * A Parcelable survey. The parcel constructor must read the fields in the order writeToParcel
 * writes them: id, name, points, theme type, colour scheme, settings.
 */
package com.talsano.surveys.entities.survey

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType

/** A survey: its points in order, the theme its screens use and its settings. */
data class Survey(
    val id: String,
    val name: String,
    val points: List<SurveyPoint>,
    val themeType: ThemeType?,
    val colorScheme: MicroColorScheme?,
    val settings: SurveySettings?,
) : Parcelable {

    /**
     * id and name are read with !!, so a null string in either place throws a
     * NullPointerException. Points are read with the entities' class loader and SurveyPoint as the
     * element class.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<SurveyPoint>().also { parcel.readList(it, entityLoader, SurveyPoint::class.java) },
        parcel.readSerializable(entityLoader, ThemeType::class.java),
        parcel.readParcelable(entityLoader, MicroColorScheme::class.java),
        parcel.readParcelable(entityLoader, SurveySettings::class.java),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeList(points)
        // themeType, colorScheme and settings may each be null and read back as null. The theme
        // type goes through Java serialization.
        dest.writeSerializable(themeType)
        dest.writeParcelable(colorScheme, flags)
        dest.writeParcelable(settings, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Survey> {
            override fun createFromParcel(source: Parcel) = Survey(source)
            override fun newArray(size: Int) = arrayOfNulls<Survey>(size)
        }
    }
}
