/*
 * Parcels one matrix row. Fields are read back in the exact order they are written, so a change on
 * one side needs the same change on the other.
 */
package click

import android.os.Parcel
import android.os.Parcelable
import survey.parcel.ParcelUtils

/**
 * One statement row of a matrix: its columns and the chosen one. The chosen column is parcelled
 * as its index, so that it reads back as one of the row's own columns.
 */
class AnswerItem(
    val answerId: Long,
    val matrixGroupName: String?,
    val columns: List<AnswerItemHolder>,
    val addingCommentAvailable: Boolean,
    val commentLabel: String,
    val commentPlaceholder: String,
    var selectedColumn: AnswerItemHolder?,
    val isFirst: Boolean,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(answerId)
        dest.writeString(matrixGroupName)
        dest.writeList(columns)
        dest.writeBoolean(addingCommentAvailable)
        dest.writeString(commentLabel)
        dest.writeString(commentPlaceholder)
        // The chosen column is written as its index. indexOf uses equals, which for
        // AnswerItemHolder is identity. For example, choosing the third column writes 2, and no
        // choice writes -1.
        dest.writeInt(columns.indexOf(selectedColumn))
        dest.writeBoolean(isFirst)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnswerItem> {
            override fun createFromParcel(source: Parcel): AnswerItem {
                val answerId = source.readLong()
                val matrixGroupName = source.readString()
                val columns = ArrayList<AnswerItemHolder>()
                // The columns are read into a new list, and the chosen column is then taken from
                // that same list by index. It is therefore one of the new row's own instances. An
                // index of -1, or one out of range, gives null.
                ParcelUtils.readLogicItemList(source, columns, AnswerItemHolder::class.java.classLoader)
                return AnswerItem(
                    answerId,
                    matrixGroupName,
                    columns,
                    source.readBoolean(),
                    source.readString()!!,
                    source.readString()!!,
                    columns.getOrNull(source.readInt()),
                    source.readBoolean(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AnswerItem>(size)
        }
    }
}
