/*
 * Holds an invoice's delete, copy and modify permissions, with a copy constructor, a grant-all
 * method, clone and Parcel support. Every construction runs perform(), which asserts through
 * Preconditions that the modify options are not null. The parcel form is two ints for the flags
 * followed by the InvoiceModifyOptions parcel, read back by the creator in the same order.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class Permissions(
        @SerializedName("delete") var canDelete: Boolean = false,
        @SerializedName("copy") var canCopy: Boolean = false,
        @SerializedName("modify") var modificationPermissions: InvoiceModifyOptions = InvoiceModifyOptions()
) : Parcelable, Cloneable, ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(modificationPermissions, "modify")
    }

    /**
     * The primary constructor and its init check run first with the defaults; a null source keeps
     * those defaults, otherwise the fields are overwritten from it.
     */
    constructor(source: Permissions?) : this() {
        source?.let {
            canDelete = it.canDelete
            canCopy = it.canCopy
            modificationPermissions = it.modificationPermissions.copy()
        }
    }

    /**
     * Replaces modificationPermissions with a new instance in which every flag is true. Any
     * previous instance is not modified.
     */
    fun grantAll() {
        canCopy = true
        canDelete = true
        modificationPermissions = InvoiceModifyOptions(true, true, true, true, true, true, true, true, true, true, true)
    }

    override fun describeContents() = 0

    /**
     * Object.clone is shallow, so the clone shares the same modificationPermissions instance with
     * the original, unlike the copy constructor, which calls copy().
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canDelete) 1 else 0)
        dest.writeInt(if (canCopy) 1 else 0)
        modificationPermissions.writeToParcel(dest, flags)
    }

    internal class PermissionsCreator : Parcelable.Creator<Permissions> {
        override fun createFromParcel(parcel: Parcel): Permissions {
            return Permissions(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    InvoiceModifyOptions.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Permissions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Permissions> = PermissionsCreator()
    }
}
