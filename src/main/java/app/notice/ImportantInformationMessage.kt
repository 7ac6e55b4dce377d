/*
 * Immutable message data passed between Android components through a Parcel. writeToParcel and the
 * creator must use the same field order and encoding. Ints are written as they are, status is a
 * presence flag followed by its enum name, and booleans are written as 0 or 1. If a field is added
 * or reordered on one side only, every later read lands on the wrong field.
 */
package app.notice

import android.os.Parcel
import android.os.Parcelable

data class ImportantInformationMessage constructor(
    val id: Int = 0,
    val status: GroundsOfDisputeData? = null,
    val titleTextId: Int = 0,
    val titleText: String? = null,
    val messageTextId: Int = 0,
    val messageText: String? = null,
    val actionId: Int = 0,
    val actionLabelId: Int = 0,
    val isBlocking: Boolean = false,
    val isAlertColor: Boolean = false,
) : Parcelable {
    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        // A flag of 0 means null and no string follows; 1 means the enum name follows.
        if (this.status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.status.name)
        }
        dest.writeInt(this.titleTextId)
        dest.writeString(this.titleText)
        dest.writeInt(this.messageTextId)
        dest.writeString(this.messageText)
        dest.writeInt(this.actionId)
        dest.writeInt(this.actionLabelId)
        // Booleans are written as 1 or 0 and read back as any non-zero value.
        dest.writeInt(if (this.isBlocking) 1 else 0)
        dest.writeInt(if (this.isAlertColor) 1 else 0)
    }

    class ImportantInformationMessageCreator : Parcelable.Creator<ImportantInformationMessage> {
        override fun createFromParcel(source: Parcel) = ImportantInformationMessage(
            source.readInt(),
            if (source.readInt() == 0) null
            else {
                // valueOf throws for a name that is not a GroundsOfDisputeData constant.
                GroundsOfDisputeData.valueOf(source.readString()!!)
            },
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            source.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<ImportantInformationMessage?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportantInformationMessage> = ImportantInformationMessageCreator()
    }
}
