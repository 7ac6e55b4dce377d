/*
 * Carries an item id and an optional photo Uri through a Parcel, so the request can travel inside
 * a Bundle or Intent.
 */
package app.callbacks3

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class AttachmentRequest(val itemId: String, val photoUri: Uri?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(itemId)
        writeParcelable(photoUri, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = AttachmentRequestCreator()
    }

    class AttachmentRequestCreator : Parcelable.Creator<AttachmentRequest> {
        override fun createFromParcel(parcel: Parcel): AttachmentRequest = with(parcel) {
            // Values are read in the order writeToParcel wrote them; readString()!! throws if the
            // id comes back null, while a null photoUri reads back as null.
            AttachmentRequest(readString()!!, readParcelable(AttachmentRequest::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<AttachmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
