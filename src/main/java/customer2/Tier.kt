package customer2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer's service tier. The parcel layout is positional: code, then name.
 */
@Serializable
@SerialName("nb.features.savings_common.model.customer.Tier")
data class Tier(
  @SerialName("code") val code: String?,
  @SerialName("name") val name: String?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeString(name)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Tier> = TierCreator()
  }

  class TierCreator : Parcelable.Creator<Tier> {
    override fun createFromParcel(parcel: Parcel): Tier = Tier(parcel.readString(), parcel.readString())

    override fun newArray(size: Int): Array<Tier?> = arrayOfNulls(size)
  }
}
