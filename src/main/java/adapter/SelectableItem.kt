/*
 * Pairs a text value with a selection flag, compares items by both fields, and is recreated from a
 * Parcel through CREATOR.
 */
package adapter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class SelectableItem(val value: CharSequence, val selected: Boolean) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectableItem) return false

        if (value != other.value) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenericListItem(value=$value, isSelected=$selected)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(value, dest, flags)
        // The flag is written as 1 or 0 after the text. createFromParcel reads the two in this
        // same order, and any nonzero int reads back as selected.
        dest.writeInt(if (selected) 1 else 0)
    }

    class GenericListItemCreator : Parcelable.Creator<SelectableItem> {
        override fun createFromParcel(parcel: Parcel): SelectableItem {
            return SelectableItem(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SelectableItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelectableItem> = GenericListItemCreator()
    }
}
