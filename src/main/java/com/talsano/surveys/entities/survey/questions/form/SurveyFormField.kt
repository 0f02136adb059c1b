/*
 * Lets one form field cross an Android Parcel as four values (id, fieldType, label and required),
 * written and read in the same fixed order.
 */
package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcel
import android.os.Parcelable

/** One field of a form point; fieldType is e.g. "email", "phone", "confirmation", "security_info". */
data class SurveyFormField(
    val id: Long,
    val fieldType: String,
    val label: String?,
    val required: Boolean,
) : Parcelable {

    /**
     * fieldType is asserted non-null with !!, so a Parcel holding a null string in that slot makes
     * this constructor throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!, parcel.readString(), parcel.readBoolean())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(fieldType)
        dest.writeString(label)
        dest.writeBoolean(required)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyFormField> {
            override fun createFromParcel(source: Parcel) = SurveyFormField(source)
            override fun newArray(size: Int) = arrayOfNulls<SurveyFormField>(size)
        }
    }
}
