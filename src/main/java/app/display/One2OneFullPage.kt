/*
 * Describes a full-page view of an offer: a required message plus an optional list of OfferCta
 * entries, with the first two exposed as shortcuts. perform checks the message and then calls
 * perform on each call to action in list order. The parcel holds the message, a 0/1 presence flag,
 * a count and each OfferCta's own layout. CREATOR reads these back in that same order.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class One2OneFullPage(
  @SerializedName("call_to_actions") val callToActions: List<OfferCta>?,
  @SerializedName("message") val message: String
) : ActionCallback, Parcelable {

  /**
   * getOrNull returns null instead of throwing on a short list, so a one-item list leaves
   * secondCallToAction null.
   */
  val firstCallToAction: OfferCta?
    get() = callToActions?.getOrNull(0)

  val secondCallToAction: OfferCta?
    get() = callToActions?.getOrNull(1)

  override fun describeContents() = 0

  override fun perform() {
    Preconditions.assertNotNull(message, "message")
    callToActions?.forEach(OfferCta::perform)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is One2OneFullPage) return false
    if (message != other.message) return false
    if (callToActions != other.callToActions) return false
    return true
  }

  /**
   * Built from the same two fields that equals compares, so equal pages hash alike. A null list
   * contributes 0.
   */
  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + (callToActions?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "One2OneFullPage(message=$message, one2OneCallToActions=$callToActions)"

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(message)
    if (callToActions == null) {
      out.writeInt(0)
      return
    }
    out.writeInt(1)
    out.writeInt(callToActions.size)
    // Items carry no per-entry null flag here, unlike the list in One2OneOffer, because the list
    // type does not allow nulls.
    callToActions.forEach { it.writeToParcel(out, flags) }
  }

  companion object CREATOR : Parcelable.Creator<One2OneFullPage> {
    override fun createFromParcel(`in`: Parcel): One2OneFullPage {
      val message = `in`.readString()!!
      val callToActions = if (`in`.readInt() == 0) {
        null
      } else {
        val size = `in`.readInt()
        val list = ArrayList<OfferCta>(size)
        repeat(size) { list.add(OfferCta.CREATOR.createFromParcel(`in`)) }
        list
      }
      return One2OneFullPage(
        message = message,
        callToActions = callToActions
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<One2OneFullPage>(size)
  }
}
