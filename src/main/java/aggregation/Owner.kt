/*
 * Holds an owner as a nullable id and name pair, which kotlinx.serialization maps to the id and
 * name keys and Android can pass through a Parcel. writeToParcel writes id then name, and
 * OwnerCreator reads them back in that order. Aggregation depends on this order when it writes and
 * reads its owners list.
 */
package aggregation

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.savings_common.model.account.aggregation.Owner")
class Owner(@SerialName("id") val id: String?, @SerialName("name") val name: String?) : Parcelable, ActionCallback {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    dest.writeString(id)

    dest.writeString(name)
  }

  /**
   * Calling this has no effect.
   */
  override fun perform() {
  }

  override fun equals(other: Any?): Boolean = when {
  this === other ->true
  other !is Owner ->false
  id != other.id ->false
  name != other.name ->false
  else -> true
}

  /**
   * A null id or name adds 0, so an owner with both values null hashes to 0.
   */
  override fun hashCode(): Int = (id?.hashCode() ?: 0) * 31 + (name?.hashCode() ?: 0)

  override fun toString(): String = StringBuilder().append("Owner(id=").append(id).append(", name=").append(name).append(")").toString()

  companion object {
    @JvmField()
    val CREATOR: Parcelable.Creator<Owner> = OwnerCreator()

  }
  class OwnerCreator : Parcelable.Creator<Owner> {
    override fun createFromParcel(parcel: Parcel): Owner {
      return Owner(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)

  }
}
