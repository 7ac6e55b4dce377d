/*
 * Wraps an optional list of patch metadata items and carries it across Android Parcels. For a null
 * list, writeToParcel writes a single zero int. Otherwise it hands the list to
 * MultiFunction.writeCountAndIterate and has each item write itself. Creator.createFromParcel
 * mirrors this by reading a flag, then a size, then the items, and equality and hashing depend
 * only on the list.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.obderix.MultiFunction
import com.google.gson.annotations.SerializedName
class LoanMetadata(
    @SerializedName("patch_metadata")
    val patch: List<PatchMetadataItem>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (patch == null) {
            dest.writeInt(0)
            return
        }
        val iterator = MultiFunction.writeCountAndIterate(dest, 1, patch)
        while (iterator.hasNext()) {
            (iterator.next() as PatchMetadataItem).writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanMetadata) return false
        if (patch != other.patch) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = 0
        // Because the hash starts from 0, a null list hashes to 0 and a non-null list hashes to
        // exactly its own list hash.
        _hash = 31 * _hash + (patch?.hashCode() ?: 0)
        return _hash
    }

    override fun toString(): String {
        return "LoanMetadata(patch=$patch)"
    }

    class Creator : Parcelable.Creator<LoanMetadata> {

        override fun createFromParcel(parcel: Parcel): LoanMetadata {
            val list: ArrayList<PatchMetadataItem>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var index = 0
                // readListItem returns the next index, and the loop stops only when that index
                // equals size. A size of 0 therefore reads no items and yields an empty list, not
                // null.
                while (index != size) {
                    index = MultiFunction.readListItem(PatchMetadataItem.CREATOR, parcel, list, index, 1)
                }
            }
            return LoanMetadata(
                patch = list
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LoanMetadata>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanMetadata> = Creator()
    }
}
