/*
 * Holds campaign details that Gson fills from JSON and that travel between Android components as a
 * Parcelable. perform passes each non-nullable string to Preconditions.assertNotNull and leaves
 * params and waCampaign1to1 unchecked. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order. In that order, params is written as a presence flag, a count and then
 * alternating keys and values.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class One2OneCampaignDetails(
  @SerializedName("campaign_content_id") val campaignContentId: String,
  @SerializedName("context") val context: String,
  @SerializedName("params") val params: Map<String, String>?,
  @SerializedName("placement_id") val placementId: String,
  @SerializedName("proposition_id") val propositionId: String,
  @SerializedName("offer_name") val offerName: String,
  @SerializedName("wa_campaign_1to1") val waCampaign1to1: String?
) : ActionCallback, Parcelable {

  override fun describeContents() = 0
  override fun perform() {
    Preconditions.assertNotNull(campaignContentId, "campaign_content_id")
    Preconditions.assertNotNull(context, "context")
    Preconditions.assertNotNull(placementId, "placement_id")
    Preconditions.assertNotNull(propositionId, "proposition_id")
    Preconditions.assertNotNull(offerName, "offer_name")
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(campaignContentId)
    dest.writeString(context)
    // A lone 0 flag marks a null map. For example, mapOf("a" to "b") is written as 1, 1, "a", "b".
    if (params == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(params.size)
      for ((key, value) in params) {
        dest.writeString(key)
        dest.writeString(value)
      }
    }
    dest.writeString(placementId)
    dest.writeString(propositionId)
    dest.writeString(offerName)
    dest.writeString(waCampaign1to1)
  }

  companion object CREATOR : Parcelable.Creator<One2OneCampaignDetails> {
    override fun createFromParcel(source: Parcel): One2OneCampaignDetails {
      // Reads must follow the write order exactly. Each !! below throws a NullPointerException if
      // a required string was written as null.
      val campaignContentId = source.readString()
      val context = source.readString()
      val params = if (source.readInt() == 0) {
        null
      } else {
        val size = source.readInt()
        // LinkedHashMap keeps the entries in the order they were written, so a round trip
        // preserves iteration order.
        val map = LinkedHashMap<String?, String?>(size)
        repeat(size) { map[source.readString()] = source.readString() }
        // The cast is unchecked and converts nothing, so the map holds exactly what readString
        // returned.
        @Suppress("UNCHECKED_CAST")
        map as Map<String, String>
      }
      return One2OneCampaignDetails(
        campaignContentId!!,
        context!!,
        params,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<One2OneCampaignDetails>(size)
  }
}
