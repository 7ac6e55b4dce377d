/*
 * Models one insurance coverage that kotlinx.serialization can decode under a fixed serial name
 * and that Android can pass between components as a Parcelable. perform() checks the name and then
 * hands validation to the nested CoverageTotal. The parcel code writes and reads the fields in one
 * fixed order, and an int flag marks whether a total follows. Equality, hashing and toString cover
 * all four constructor fields.
 */
package app.serialization4

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import checks.checkExists
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.insurance.model.Coverage")
class Coverage(
    val coverageName: String,
    val coverageTotal: CoverageTotal?,
    val coverageFrequency: String?,
    val id: String?,
) : ActionCallback, Parcelable {


  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun perform() {

    coverageName.checkExists("coverageName")


    // The safe call skips a null total, so CoverageTotal's checks run only when a total is
    // present.
    coverageTotal?.perform()
  }
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(coverageName)
    // The 0/1 marker lets createFromParcel tell a missing total from a written one, so the reader
    // must consume the marker at this same position.
    if (coverageTotal == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      coverageTotal.writeToParcel(parcel, flags)
    }
    parcel.writeString(coverageFrequency)
    parcel.writeString(id)
  }

  companion object CREATOR : Parcelable.Creator<Coverage> {

    override fun newArray(size: Int): Array<Coverage?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): Coverage {
      // Arguments are evaluated left to right, so the reads follow writeToParcel's order: name,
      // marker, optional total, frequency, then id.
      return Coverage(parcel.readString()!!, if (parcel.readInt() == 0) null else CoverageTotal.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString())
    }

  }


  override fun equals(other: Any?): Boolean {

    if (this === other) return true
    if (other !is Coverage) return false

    if (coverageName != other.coverageName) return false
    if (coverageTotal != other.coverageTotal) return false
    if (coverageFrequency != other.coverageFrequency) return false
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    var result = coverageName.hashCode()
    // A null field contributes 0, which keeps hashCode consistent with equals for two coverages
    // whose totals are both null.
    result = 31 * result + (coverageTotal?.hashCode() ?: 0)
    result = 31 * result + (coverageFrequency?.hashCode() ?: 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Coverage(" +
        "coverageName=$coverageName, " +
        "coverageTotal=$coverageTotal, " +
        "coverageFrequency=$coverageFrequency, " +
        "id=$id" +
        ")"
  }
}
