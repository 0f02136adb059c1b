/*
 * Parcels one matrix column as its id and then its nullable name, and reads them back in that
 * order.
 */
package com.talsano.surveys.entities.survey.questions.question.matrix

import android.os.Parcel
import android.os.Parcelable

/** One column of a matrix question's scale. */
data class MatrixColumn(val id: Long, val name: String?) : Parcelable {

    /**
     * A null name written by writeString comes back from readString as null, not as an empty
     * string.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatrixColumn> {
            override fun createFromParcel(source: Parcel) = MatrixColumn(source)
            override fun newArray(size: Int) = arrayOfNulls<MatrixColumn>(size)
        }
    }
}
