/*
 * Wraps a signing order id for Gson and Parcel transport, and passes it to
 * Preconditions.assertNotNull through perform as soon as an instance is built, by the constructor
 * or by the parcel creator.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class SigningOrder(signingId: String) : Parcelable, ActionCallback {
    @SerializedName("signing_order_id")
    var signingOrderId: String = signingId
        private set

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signingOrderId)
    }

    /**
     * Init blocks run after the property initializer above them, so perform sees the id that was
     * already assigned.
     */
    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(signingOrderId, "signing_order_id")
    }

    class SigningOrderCreator : Parcelable.Creator<SigningOrder> {
        override fun createFromParcel(parcel: Parcel) =
            SigningOrder(parcel.readString()!!)

        override fun newArray(count: Int) =
            arrayOfNulls<SigningOrder>(count)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<SigningOrder> = SigningOrderCreator()
    }
}
