package customer2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A customer whose savings this customer may handle under a power of attorney. The parcel layout
 * is positional: id, then name.
 */
@Serializable
@SerialName("nb.features.savings_common.model.customer.PoaCustomer")
data class PoaCustomer(
  @SerialName("customer_id") val customerId: String,
  @SerialName("customer_name") val customerName: String?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(customerId)
    dest.writeString(customerName)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PoaCustomer> = PoaCustomerCreator()
  }

  class PoaCustomerCreator : Parcelable.Creator<PoaCustomer> {
    override fun createFromParcel(parcel: Parcel): PoaCustomer =
      PoaCustomer(parcel.readString()!!, parcel.readString())

    override fun newArray(size: Int): Array<PoaCustomer?> = arrayOfNulls(size)
  }
}
