/*
 * Carries one offered answer through an Android Parcel as id, possibleAnswer and
 * addingCommentAvailable, in that order on both the write and the read side.
 */
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import android.os.Parcelable

/** One answer a question offers. */
data class QuestionPointAnswer(
    val id: Long,
    val possibleAnswer: String?,
    val addingCommentAvailable: Boolean,
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly, because swapping two reads would shift
     * every later value onto the wrong field.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readBoolean())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(possibleAnswer)
        dest.writeBoolean(addingCommentAvailable)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionPointAnswer> {
            override fun createFromParcel(source: Parcel) = QuestionPointAnswer(source)
            override fun newArray(size: Int) = arrayOfNulls<QuestionPointAnswer>(size)
        }
    }
}
