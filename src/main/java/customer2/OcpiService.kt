/*
 * Holds an optional service key, service name and quality-enhancement flag decoded from JSON, and
 * carries them between Android components as a Parcelable; OcpiServiceCreator must read the fields
 * in the same order writeToParcel writes them.
 */
package customer2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.Validatable

@Serializable
@SerialName("nb.features.savings_common.model.customer.OCPIService")
data class OCPIService(
  @SerialName("service_key") val serviceKey: String?,
  @SerialName("service_name") val serviceName: String?,
  @SerialName("quality_enhancement_service") val qualityEnhancementService: Boolean?,
) :
  Parcelable, Validatable {
  override fun describeContents(): Int = 0

  /**
   * No checks are made, so every field may be null.
   */
  override fun validate() {}

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(serviceKey)
    dest.writeString(serviceName)
    // Presence int first: null writes 0 only, while false writes 1 then 0.
    if (qualityEnhancementService == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (qualityEnhancementService) 1 else 0)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<OCPIService> = OcpiServiceCreator()
  }

  class OcpiServiceCreator : Parcelable.Creator<OCPIService> {
    override fun createFromParcel(parcel: Parcel): OCPIService =
      OCPIService(parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() != 0 else null)

    override fun newArray(size: Int): Array<OCPIService?> = arrayOfNulls(size)
  }
}
