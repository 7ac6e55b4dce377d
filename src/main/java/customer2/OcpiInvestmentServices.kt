package customer2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The investment services the customer has. A null list is written as a 0 flag; otherwise a 1,
 * the size and each service follow.
 */
@Serializable
@SerialName("nb.features.savings_common.model.customer.OCPIInvestmentServices")
data class OcpiInvestmentServices(
  @SerialName("service_list") val serviceList: List<OCPIService>?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (serviceList == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(serviceList.size)
      serviceList.forEach { it.writeToParcel(dest, flags) }
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<OcpiInvestmentServices> = OcpiInvestmentServicesCreator()
  }

  class OcpiInvestmentServicesCreator : Parcelable.Creator<OcpiInvestmentServices> {
    override fun createFromParcel(parcel: Parcel): OcpiInvestmentServices =
      OcpiInvestmentServices(
        if (parcel.readInt() != 0) {
          val size = parcel.readInt()
          ArrayList<OCPIService>(size).apply { repeat(size) { add(OCPIService.CREATOR.createFromParcel(parcel)) } }
        } else null
      )

    override fun newArray(size: Int): Array<OcpiInvestmentServices?> = arrayOfNulls(size)
  }
}
