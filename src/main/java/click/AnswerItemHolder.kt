package click

import android.os.Parcel
import android.os.Parcelable

/**
 * One scale column of a matrix row, with the comment typed for it. Compared by identity: rows key
 * their comment fields by it while the comment changes.
 */
class AnswerItemHolder(
    val id: Long,
    val columnName: String?,
    var comment: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(columnName)
        dest.writeString(comment)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnswerItemHolder> {
            override fun createFromParcel(source: Parcel) =
                AnswerItemHolder(source.readLong(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<AnswerItemHolder>(size)
        }
    }
}
