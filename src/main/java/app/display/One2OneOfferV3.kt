/*
 * Holds a one-to-one offer read from JSON by the Gson field names, shows it through the
 * Displayable getters, runs perform on its parts, and passes it between Android components as a
 * Parcelable. Most getters read the first call-to-action, so the order of that list decides the
 * subtitle, the support status and whether the full page is run. writeToParcel and Creator must
 * keep the same field order, because the parcel stores values without names.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import app.callbacks4.ActionCallback
import app.display.OfferCta.CtaType
import app.display.OfferCta.SupportStatus
import app.session2.assertNotNull
import com.google.gson.annotations.SerializedName

/**
 * Gson skips transient fields by default, so inReorderView is never read from JSON and keeps false
 * unless set in code, yet it is still parceled and compared in equals.
 */
data class One2OneOfferV3(
    @SerializedName("message")
    val message: String,
    @SerializedName("call_to_actions")
    val one2OneCallToActions: List<OfferCta?>?,
    @SerializedName("metadata")
    val one2OneMetadata: One2OneCampaignDetails,
    @SerializedName("full_page")
    val one2OneFullPage: One2OneFullPage?,
    @SerializedName("dismissible")
    private val isDismissible: Boolean,
    @SerializedName("image_url")
    private val imageUrl: String?,
    @Transient
    val inReorderView: Boolean = false
) : ActionCallback, Parcelable, Displayable {
    /**
     * Html.fromHtml removes markup before the text is trimmed, so a message of "<b>Hi</b> " gives
     * the title "Hi".
     */
    override fun getTitle(): String = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT).toString().trim()
    override fun getDescription(): String? = imageUrl
    override fun getCaption(): String = one2OneMetadata.context
    /**
     * Gives null when the list is null or empty, or when its first entry is null; later entries
     * are never looked at here.
     */
    override fun getStatus(): OfferCta? = one2OneCallToActions?.getOrNull(0)
    override fun getLabel(): String = one2OneMetadata.campaignContentId
    override fun isEnabled(): Boolean = isDismissible

    /**
     * Title of the first call-to-action, or null whenever getStatus is null.
     */
    override fun getSubtitle(): String? = getStatus()?.title

    /** The fields under the names the offer screens read them by. */
    val metadata: One2OneCampaignDetails get() = one2OneMetadata
    val callToActions: List<OfferCta?>? get() = one2OneCallToActions
    val fullPage: One2OneFullPage? get() = one2OneFullPage

    /**
     * Compares every constructor property, including the private ones and inReorderView, so two
     * offers that differ only in that flag are not equal.
     */
    override fun equals(other: Any?) = this === other || other is One2OneOfferV3 &&
            one2OneMetadata == other.one2OneMetadata &&
            one2OneFullPage == other.one2OneFullPage &&
            message == other.message &&
            one2OneCallToActions == other.one2OneCallToActions &&
            isDismissible == other.isDismissible &&
            imageUrl == other.imageUrl &&
            inReorderView == other.inReorderView

    /**
     * Metadata always runs; the call-to-actions and the full page run only when a first
     * call-to-action exists.
     */
    override fun perform() {
        message.assertNotNull("message")
        one2OneMetadata.assertNotNull("one2OneMetadata")
        one2OneMetadata.perform()

        val status = getStatus()
        // A null first entry skips the whole loop, even if later entries are non-null.
        if (one2OneCallToActions != null && status != null) {
            for (cta in one2OneCallToActions) {
                cta?.perform()
            }

            // Only the first call-to-action's type decides whether the full page is run.
            if (status.type == CtaType.FULL_PAGE) {
                one2OneFullPage.assertNotNull("one2OneFullPage")
                one2OneFullPage?.perform()
            }
        }
    }

    // A partially supported offer counts as supported only when its full page exists and all of its actions are supported
    val isSupported: Boolean
        get() = when (getStatus()?.supportStatus) {
            // Only the first call-to-action's status is checked; a null status or any other value
            // falls to false.
            SupportStatus.SUPPORTED -> true

            // If the full page or its action list is null, the result is false; an empty action
            // list gives true, because all on an empty list is true.
            SupportStatus.PARTIALLY_SUPPORTED -> one2OneFullPage?.callToActions?.all {
                it.supportStatus == SupportStatus.SUPPORTED
            } ?: false

            else -> false
        }

    override fun describeContents() = 0

    /**
     * The order written here must match the order Creator reads, field by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(message)
            if (one2OneCallToActions == null) {
                writeInt(0)
            } else {
                // presence flag, then size, then each element with its own presence flag
                writeInt(1)
                // For the list [a, null] this writes 1, 2, 1, then a's fields, then 0.
                writeInt(one2OneCallToActions.size)
                for (action in one2OneCallToActions) {
                    if (action == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        action.writeToParcel(dest, flags)
                    }
                }
            }

            one2OneMetadata.writeToParcel(dest, flags)
            if (one2OneFullPage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                one2OneFullPage.writeToParcel(dest, flags)
            }

            // Booleans are written as 1 or 0, and Creator turns any non-zero value back into true.
            writeInt(if (isDismissible) 1 else 0)
            writeString(imageUrl)
            writeInt(if (inReorderView) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<One2OneOfferV3> {
        /**
         * Arguments are read in constructor order, which matches the order writeToParcel wrote
         * them.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            One2OneOfferV3(
                readString()!!,
                if (readInt() == 0) null
                else {
                    // The size is read only after a presence flag of 1, so a null list and an
                    // empty list come back distinct.
                    val size = readInt()
                    val list = ArrayList<OfferCta?>(size)
                    repeat(size) {
                        list.add(
                            if (readInt() == 0) null
                            else OfferCta.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                },
                One2OneCampaignDetails.CREATOR.createFromParcel(this),
                if (readInt() == 0) null
                else One2OneFullPage.CREATOR.createFromParcel(this),
                readInt() != 0,
                readString(),
                readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<One2OneOfferV3>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
