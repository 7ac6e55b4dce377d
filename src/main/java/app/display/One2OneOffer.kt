/*
 * Models one offer that Gson parses from JSON and that is shown through the Displayable getters.
 * It holds metadata, an optional list of OfferCta entries and an optional full page. The first
 * call to action serves as the offer's status: it decides isSupported and the subtitle, and
 * whether perform also checks the full page. The parcel nests the metadata, call-to-action and
 * full-page layouts behind 0/1 flags, and CREATOR must read them in the same order.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * inReorderView is a JVM transient field, which Gson skips by default. It is still parceled and
 * still counts in equals and hashCode.
 */
class One2OneOffer(
  @SerializedName("id") val id: String,
  @SerializedName("message") val message: String,
  @SerializedName("call_to_actions") val callToActions: List<OfferCta?>?,
  @SerializedName("metadata") val one2OneMetadata: One2OneMetadata,
  @SerializedName("full_page") val fullPage: One2OneFullPage?,
  @SerializedName("dismissible") private val dismissible: Boolean,
  @SerializedName("image_url") private val imageUrl: String?,
  @Transient val inReorderView: Boolean
) : ActionCallback, Parcelable, Displayable {

  val isSupported: Boolean
    get() {
      // An offer with no first call to action counts as unsupported.
      val firstCallToAction = getStatus() ?: return false
      // The first support status needs every full page call to action to be supported,
      // the second one is always supported, any other one is not
      return when (firstCallToAction.supportStatus.ordinal) {
        // The result depends on the declaration order of OfferCta.SupportStatus, so reordering
        // that enum changes it. A missing full page or list yields false, while an empty list
        // passes all and yields true.
        0 -> fullPage?.callToActions?.all { it.supportStatus == OfferCta.SupportStatus.SUPPORTED } ?: false
        1 -> true
        else -> false
      }
    }

  override fun describeContents() = 0

  override fun perform() {
    Preconditions.assertNotNull(id, "OfferId")
    Preconditions.assertNotNull(message, "message")
    Preconditions.assertNotNull(one2OneMetadata, "one2OneMetadata")
    one2OneMetadata.perform()
    // Without a first call to action the method stops here, so neither the call-to-action list nor
    // the full page gets checked.
    val firstCallToAction = getStatus() ?: return
    callToActions?.forEach { it?.perform() }
    if (firstCallToAction.ctaType == OfferCta.CtaType.FULL_PAGE) {
      Preconditions.assertNotNull(fullPage, "one2OneFullPage")
      fullPage?.perform()
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is One2OneOffer) return false
    if (id != other.id) return false
    if (message != other.message) return false
    if (callToActions != other.callToActions) return false
    if (one2OneMetadata != other.one2OneMetadata) return false
    if (fullPage != other.fullPage) return false
    if (dismissible != other.dismissible) return false
    if (imageUrl != other.imageUrl) return false
    return inReorderView == other.inReorderView
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + message.hashCode()
    result = 31 * result + (callToActions?.hashCode() ?: 0)
    result = 31 * result + one2OneMetadata.hashCode()
    result = 31 * result + (fullPage?.hashCode() ?: 0)
    result = 31 * result + dismissible.hashCode()
    result = 31 * result + (imageUrl?.hashCode() ?: 0)
    result = 31 * result + inReorderView.hashCode()
    return result
  }

  override fun toString(): String =
    "One2OneOffer(id=$id, message=$message, one2OneCallToActions=$callToActions, " +
      "one2OneMetadata=$one2OneMetadata, one2OneFullPage=$fullPage, isDismissible=$dismissible, " +
      "imageUrl=$imageUrl, inReorderView=$inReorderView)"

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(message)
    if (callToActions == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(callToActions.size)
      for (callToAction in callToActions) {
        // Each entry gets its own 0/1 flag because the list may hold nulls. For example, [cta,
        // null] is written as 1, 2, 1, cta's fields, 0.
        if (callToAction == null) {
          out.writeInt(0)
          continue
        }
        out.writeInt(1)
        callToAction.writeToParcel(out, flags)
      }
    }
    // No presence flag is written because the metadata field is non-nullable, and CREATOR reads it
    // back unconditionally.
    one2OneMetadata.writeToParcel(out, flags)
    if (fullPage == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      fullPage.writeToParcel(out, flags)
    }
    out.writeInt(if (dismissible) 1 else 0)
    out.writeString(imageUrl)
    out.writeInt(if (inReorderView) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<One2OneOffer> {
    override fun createFromParcel(`in`: Parcel): One2OneOffer {
      val id = `in`.readString()
      val message = `in`.readString()
      val callToActions = if (`in`.readInt() == 0) {
        null
      } else {
        val size = `in`.readInt()
        val list = ArrayList<OfferCta?>(size)
        repeat(size) {
          list.add(if (`in`.readInt() == 0) null else OfferCta.CREATOR.createFromParcel(`in`))
        }
        list
      }
      val metadata = One2OneMetadata.CREATOR.createFromParcel(`in`)
      val fullPage = if (`in`.readInt() != 0) One2OneFullPage.CREATOR.createFromParcel(`in`) else null
      // The last three arguments read straight from the parcel. Left-to-right evaluation matches
      // the write order of dismissible, imageUrl and inReorderView.
      return One2OneOffer(
        id!!,
        message!!,
        callToActions,
        metadata,
        fullPage,
        `in`.readInt() != 0,
        `in`.readString(),
        `in`.readInt() != 0
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<One2OneOffer>(size)
  }

  /**
   * Parses message as HTML in compact mode and returns the trimmed plain text, so tags do not
   * appear in the title.
   */
  override fun getTitle(): String? = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT).toString().trim()

  override fun getSubtitle(): String? = getStatus()?.title

  override fun getDescription(): String? = imageUrl

  override fun getCaption(): String? = one2OneMetadata.one2OneContext

  /**
   * getOrNull keeps an empty list from throwing. isSupported, perform and getSubtitle all build on
   * this value.
   */
  override fun getStatus(): OfferCta? = callToActions?.getOrNull(0)

  override fun getLabel(): String? = one2OneMetadata.campaignContentId

  override fun isEnabled(): Boolean = dismissible
}
