/*
 * Parcels the workspace's single URL template as one string.
 */
package com.talsano.surveys.entities.survey

import android.os.Parcel
import android.os.Parcelable

/** The account a survey belongs to; panelAnswerUrlTemplate holds {survey_id} and {response_uuid}. */
data class Workspace(val panelAnswerUrlTemplate: String) : Parcelable {

    /**
     * The template is read with !!, so a parcel holding a null string there throws a
     * NullPointerException. The non-null property type keeps a null from being written.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(panelAnswerUrlTemplate)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Workspace> {
            override fun createFromParcel(source: Parcel) = Workspace(source)
            override fun newArray(size: Int) = arrayOfNulls<Workspace>(size)
        }
    }
}
