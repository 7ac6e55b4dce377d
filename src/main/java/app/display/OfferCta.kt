package app.display

import android.os.Parcel
import android.os.Parcelable
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * One call to action of an offer: its [style], the response code and label sent to tracking, its
 * [type], a [title], and the payload that belongs to the type (a phone call, an external link, a
 * product, a product category, a purchase or an in-app destination), plus optional metadata.
 */
data class OfferCta(
    @SerializedName("sentiment")
    val style: CtaStyle?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_label")
    val responseLabel: String?,
    @SerializedName("type")
    val type: CtaType?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("phone_call")
    val phoneCall: One2OneCallToActionCall?,
    @SerializedName("external_link")
    val externalLink: One2OneCallToActionExternalLink?,
    @SerializedName("product")
    val product: One2OneCallToActionProduct?,
    @SerializedName("product_category")
    val productCategory: One2OneCallToActionProductCategory?,
    @SerializedName("purchase")
    val purchase: One2OneCallToActionPurchase?,
    @SerializedName("category_ref")
    val categoryRef: CtaCategoryRef?,
    @SerializedName("metadata")
    val metadata: CtaMetaData? = null,
) : Parcelable {

    /** The in-app destination under the name the consent offer filters read it by. */
    val category: CtaCategoryRef? get() = categoryRef

    enum class CtaStyle { POSITIVE, NEUTRAL, NEGATIVE }

    /** The style under the name some screens use for it. */
    object Tone {
        val POSITIVE = CtaStyle.POSITIVE
    }

    /** The style under the name the full page presenters use for it. */
    object Sentiment {
        val POSITIVE = CtaStyle.POSITIVE
    }

    /** The type under the name some screens use for it. */
    object ActionType {
        val CONTACT = CtaType.CONTACT
    }

    /**
     * What the CTA does; [value] is the name the backend sends and tracking reports.
     */
    enum class CtaType(val value: String) {
        @SerializedName("category") CATEGORY("category"),
        @SerializedName("category_ref") CATEGORY_REF("category_ref"),
        @SerializedName("contact") CONTACT("contact"),
        @SerializedName("dashboard") DASHBOARD("dashboard"),
        @SerializedName("external_link") EXTERNAL_LINK("external_link"),
        @SerializedName("full_page") FULL_PAGE("full_page"),
        @SerializedName("offer") OFFER("offer"),
        @SerializedName("other") OTHER("other"),
        @SerializedName("phone_call") PHONE_CALL("phone_call"),
        @SerializedName("product") PRODUCT("product"),
        @SerializedName("product_category") PRODUCT_CATEGORY("product_category"),
        @SerializedName("purchase") PURCHASE("purchase");

        /** The type's name as used in view tags. */
        val kind: String
            get() = value
    }

    /**
     * Whether the app can carry the CTA out. The order matters: offers branch on the ordinal,
     * PARTIALLY_SUPPORTED first, then SUPPORTED.
     */
    enum class SupportStatus { PARTIALLY_SUPPORTED, SUPPORTED, NOT_SUPPORTED }

    /** The type under its other name. */
    val ctaType: CtaType?
        get() = type

    fun ctaType(): CtaType? = type

    fun responseCode(): String? = responseCode

    fun responseLabel(): String? = responseLabel

    /**
     * A full page depends on the support of its own CTAs, so it is only partially supported.
     * The other known types are supported; OFFER, OTHER and a missing type are not.
     */
    val supportStatus: SupportStatus
        get() = when (type) {
            CtaType.FULL_PAGE -> SupportStatus.PARTIALLY_SUPPORTED
            null, CtaType.OFFER, CtaType.OTHER -> SupportStatus.NOT_SUPPORTED
            else -> SupportStatus.SUPPORTED
        }

    /**
     * Checks the title, then the payloads that are present.
     */
    fun perform() {
        Preconditions.assertNotNull(title, "title")
        phoneCall?.perform()
        externalLink?.perform()
        product?.perform()
        productCategory?.perform()
        purchase?.perform()
        metadata?.perform()
    }

    override fun describeContents() = 0

    /**
     * Enums go as their name (null for none), strings as they are, and each payload behind a 0/1
     * presence flag; the creator reads in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(style?.name)
        dest.writeString(responseCode)
        dest.writeString(responseLabel)
        dest.writeString(type?.name)
        dest.writeString(title)
        writeOptional(dest, phoneCall, flags)
        writeOptional(dest, externalLink, flags)
        writeOptional(dest, product, flags)
        writeOptional(dest, productCategory, flags)
        writeOptional(dest, purchase, flags)
        writeOptional(dest, categoryRef, flags)
        writeOptional(dest, metadata, flags)
    }

    private fun writeOptional(dest: Parcel, value: Parcelable?, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<OfferCta> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            OfferCta(
                readString()?.let { CtaStyle.valueOf(it) },
                readString(),
                readString(),
                readString()?.let { CtaType.valueOf(it) },
                readString(),
                if (readInt() == 0) null else One2OneCallToActionCall.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else One2OneCallToActionExternalLink.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else One2OneCallToActionProduct.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else One2OneCallToActionProductCategory.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else One2OneCallToActionPurchase.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else CtaCategoryRef.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else CtaMetaData.CREATOR.createFromParcel(this),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OfferCta>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
