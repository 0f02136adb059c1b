/*
 * Lets the micro theme colours travel inside a Parcel or Bundle: writeToParcel writes answer,
 * question and background as three ints, and CREATOR rebuilds the scheme through the Parcel
 * constructor.
 */
package com.talsano.surveys.entities.survey.theme

import android.os.Parcel
import android.os.Parcelable

/** Colours (ARGB ints) of the micro theme: answers, question texts and the survey background. */
data class MicroColorScheme(
    val answer: Int,
    val question: Int,
    val background: Int,
) : ColorScheme(), Parcelable {

    /**
     * Reads in the order writeToParcel writes, so swapping two reads would swap colours without
     * any error.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(answer)
        dest.writeInt(question)
        dest.writeInt(background)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Parcelable needs CREATOR as a static field.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MicroColorScheme> {
            override fun createFromParcel(source: Parcel) = MicroColorScheme(source)
            override fun newArray(size: Int) = arrayOfNulls<MicroColorScheme>(size)
        }
    }
}
