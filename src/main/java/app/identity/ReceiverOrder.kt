/*
 * Holds one order id, read by Gson from "order_id" and carried across an Android Parcel as a
 * single string that CREATOR reads back from the same position.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class ReceiverOrder(
    @field:SerializedName("order_id") val orderId: String
) : Parcelable, ActionCallback {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
    }

    class ParcelCreator : Parcelable.Creator<ReceiverOrder> {
        override fun createFromParcel(parcel: Parcel): ReceiverOrder {
            val orderId = parcel.readString()
            // The !! throws NullPointerException when the parcel held a null string here, so a
            // null id never reaches the constructor.
            return ReceiverOrder(
                orderId!!
            )
        }

        override fun newArray(size: Int): Array<ReceiverOrder?> {
            return arrayOfNulls<ReceiverOrder>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiverOrder> = ParcelCreator()
    }

    override fun perform() {
        // Fails when deserialization left the id null
        orderId.javaClass
    }
}
