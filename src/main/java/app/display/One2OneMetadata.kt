/*
 * Carries the tracking codes and context for an offer, parsed from JSON and passed between
 * components as a Parcelable. perform checks each of the five string fields with
 * Preconditions.assertNotNull. equals, hashCode and toString all cover the same five fields.
 * writeToParcel writes them as plain strings in declaration order and CREATOR reads them back in
 * that order, so both sides must change together.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * one2OneContext is filled from the JSON key "context". One2OneOffer returns it as its caption,
 * and returns campaignContentId as its label.
 */
class One2OneMetadata(
  @SerializedName("campaign_content_id") val campaignContentId: String,
  @SerializedName("response_tracking_code") val responseTrackingCode: String,
  @SerializedName("treatment_code") val treatmentCode: String,
  @SerializedName("treatment_tracking_code") val treatmentTrackingCode: String,
  @SerializedName("context") val one2OneContext: String
) : ActionCallback, Parcelable {
  override fun describeContents(): Int = 0

  override fun perform() {
    Preconditions.assertNotNull(campaignContentId, "campaignContentId")
    Preconditions.assertNotNull(responseTrackingCode, "responseTrackingCode")
    Preconditions.assertNotNull(treatmentCode, "treatmentCode")
    Preconditions.assertNotNull(treatmentTrackingCode, "treatmentTrackingCode")
    Preconditions.assertNotNull(one2OneContext, "one2OneContext")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is One2OneMetadata) return false
    if (campaignContentId != other.campaignContentId) return false
    if (responseTrackingCode != other.responseTrackingCode) return false
    if (treatmentCode != other.treatmentCode) return false
    if (treatmentTrackingCode != other.treatmentTrackingCode) return false
    if (one2OneContext != other.one2OneContext) return false
    return true
  }

  /**
   * Uses the usual 31-multiplier scheme over exactly the fields equals compares, so equal
   * instances always produce equal hashes.
   */
  override fun hashCode(): Int {
    var result = campaignContentId.hashCode()
    result = 31 * result + responseTrackingCode.hashCode()
    result = 31 * result + treatmentCode.hashCode()
    result = 31 * result + treatmentTrackingCode.hashCode()
    result = 31 * result + one2OneContext.hashCode()
    return result
  }

  override fun toString(): String =
    "One2OneMetadata(campaignContentId=$campaignContentId, responseTrackingCode=$responseTrackingCode, " +
      "treatmentCode=$treatmentCode, treatmentTrackingCode=$treatmentTrackingCode, one2OneContext=$one2OneContext)"

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(campaignContentId)
    out.writeString(responseTrackingCode)
    out.writeString(treatmentCode)
    out.writeString(treatmentTrackingCode)
    out.writeString(one2OneContext)
  }

  companion object CREATOR : Parcelable.Creator<One2OneMetadata> {
    /**
     * Kotlin evaluates these arguments left to right, so the five reads line up with the five
     * writes. A string written as null makes its !! throw a NullPointerException.
     */
    override fun createFromParcel(`in`: Parcel) = One2OneMetadata(
      `in`.readString()!!,
      `in`.readString()!!,
      `in`.readString()!!,
      `in`.readString()!!,
      `in`.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<One2OneMetadata>(size)
  }
}
