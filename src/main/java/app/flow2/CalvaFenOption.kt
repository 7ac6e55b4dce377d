/*
 * A searchable option that points at a web-app path, can hold nested child options of its own
 * type, and can be passed between Android components through a Parcel. The primary constructor
 * holds the navigation and display fields. A secondary constructor builds a childless product
 * option and then fills four privately set product fields. writeToParcel and the companion CREATOR
 * mirror each other field by field and recurse into child options, so any field added must be
 * written and read at the same position in both.
 */
package app.flow2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import v2.BundleBuilder

/**
 * Title, icon, tint, viewId, options, parentTitle, uid and metadata are passed up to OptionsItem;
 * the other parameters stay in this class. createFromParcel calls this constructor positionally,
 * so its parameter order must not change unless the reads there change with it.
 */
class CalvaFenOption(
    title: String,
    iconResId: Int,
    tintIcon: Boolean = true,
    val mwaPath: String,
    val showTitle: Boolean,
    val interactionId: String = "search-option-navigate-selected",
    viewId: String,
    val isFragment: Boolean = false,
    val showBottomTab: Boolean = false,
    val bundle: Bundle = BundleBuilder.create(),
    val trackingValue: String? = null,
    val isAvailableInDemoMode: Boolean = true,
    val productStatusString: String? = null,
    val subtitle: String?,
    parentTitle: String?,
    override val options: List<CalvaFenOption>,
    uid: String? = null,
    metadata: Map<String, String>? = null,
    ) : OptionsItem<CalvaFenOption>(title, iconResId,tintIcon, viewId, options, parentTitle,uid, metadata) {

    /** Whether the option can be chosen; false lists it without letting it be picked. */
    var isEnabled: Boolean = true
        private set

    /** The key of the web app that opens the link; null for the default one. */
    var webAppKey: String? = null
        private set

    /** How the option is used for content placement (CPM); null when it is not. */
    var cpmUsage: String? = null
        private set

    /** The name of the card the option stands for; null for other products. */
    var cardName: String? = null
        private set

    /**
     * A product option as the assistant's product search builds it for the web app: [link] is the
     * web-app path, [optionCategory] the view id, [productId] the uid and [navigationParams] the
     * metadata; it has no subtitle and no child options.
     */
    constructor(
        title: String,
        iconResource: Int,
        link: String,
        isEnabled: Boolean,
        optionCategory: String,
        webAppKey: String?,
        cpmUsage: String?,
        cardName: String?,
        productId: String?,
        navigationParams: Map<String, String>?,
    ) : this(
        title = title,
        iconResId = iconResource,
        mwaPath = link,
        showTitle = true,
        viewId = optionCategory,
        subtitle = null,
        parentTitle = null,
        options = emptyList(),
        uid = productId,
        metadata = navigationParams,
    ) {
        // Runs after the primary constructor, so these four values replace the defaults. Every
        // other field keeps its primary default: tintIcon true, isFragment false, an empty bundle
        // and the standard interactionId.
        this.isEnabled = isEnabled
        this.webAppKey = webAppKey
        this.cpmUsage = cpmUsage
        this.cardName = cardName
    }

    /**
     * Compares the constructor fields, with child options compared recursively through the list.
     * isEnabled, webAppKey, cpmUsage, cardName and the search state from BaseSearchOption
     * (position, score, matchCount, highlights, badge) are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalvaFenOption) return false

        if (title != other.title) return false
        if (iconResId != other.iconResId) return false
        if (tintIcon != other.tintIcon) return false
        if (mwaPath != other.mwaPath) return false
        if (showTitle != other.showTitle) return false
        if (interactionId != other.interactionId) return false
        if (viewId != other.viewId) return false
        if (isFragment != other.isFragment) return false
        if (showBottomTab != other.showBottomTab) return false
        if (bundle != other.bundle) return false
        if (trackingValue != other.trackingValue) return false
        if (isAvailableInDemoMode != other.isAvailableInDemoMode) return false
        if (productStatusString != other.productStatusString) return false
        if (subtitle != other.subtitle) return false
        if (parentTitle != other.parentTitle) return false
        if (options != other.options) return false
        if (uid != other.uid) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * Hashes the same fields as equals, in the same order, so equal options hash alike. Each step
     * multiplies by 31 and adds the next field's hash, with null counting as 0. For example, a
     * title hash of 10 and an iconResId of 7 give 31 * 10 + 7 = 317 after the first two steps.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconResId
        result = 31 * result + tintIcon.hashCode()
        result = 31 * result + mwaPath.hashCode()
        result = 31 * result + showTitle.hashCode()
        result = 31 * result + interactionId.hashCode()
        result = 31 * result + viewId.hashCode()
        result = 31 * result + isFragment.hashCode()
        result = 31 * result + showBottomTab.hashCode()
        result = 31 * result + bundle.hashCode()
        result = 31 * result + (trackingValue?.hashCode() ?: 0)
        result = 31 * result + isAvailableInDemoMode.hashCode()
        result = 31 * result + (productStatusString?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (parentTitle?.hashCode() ?: 0)
        result = 31 * result + options.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists only the constructor fields; the four product fields set after construction do not
     * appear.
     */
    override fun toString(): String {
        return "CalvaFenOption(title=$title, iconResId=$iconResId, tintIcon=$tintIcon, mwaPath=$mwaPath, showTitle=$showTitle, interactionId=$interactionId, viewId=$viewId, isFragment=$isFragment, showBottomTab=$showBottomTab, bundle=$bundle, trackingValue=$trackingValue, isAvailableInDemoMode=$isAvailableInDemoMode, productStatusString=$productStatusString, subtitle=$subtitle, parentTitle=$parentTitle, options=$options, uid=$uid, metadata=$metadata)"
    }

    /**
     * Writes every field as a flat sequence with no names or type tags, and booleans as 1 or 0.
     * The reading side must therefore consume values in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Product fields come first; createFromParcel reads them before the constructor arguments.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(webAppKey)
        dest.writeString(cpmUsage)
        dest.writeString(cardName)
        dest.writeString(title)
        dest.writeInt(iconResId)
        dest.writeInt(if (tintIcon) 1 else 0)
        dest.writeString(mwaPath)
        dest.writeInt(if (showTitle) 1 else 0)
        dest.writeString(interactionId)
        dest.writeString(viewId)
        dest.writeInt(if (isFragment) 1 else 0)
        dest.writeInt(if (showBottomTab) 1 else 0)
        dest.writeBundle(bundle)
        dest.writeString(trackingValue)
        dest.writeInt(if (isAvailableInDemoMode) 1 else 0)
        dest.writeString(productStatusString)
        dest.writeString(subtitle)
        dest.writeString(parentTitle)
        // The child count comes first so readOptions knows how many records follow. Each child
        // writes its own full record, including its own product fields.
        dest.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(dest, flags)
        }
        dest.writeString(uid)
        // Presence flag, then size and key/value pairs
        val map = metadata
        // A null map writes only 0 and ends the record. An empty map writes 1 then 0 and reads
        // back as an empty map, not null. For example, a map of "k" to "v" writes 1, 1, "k", "v".
        if (map == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    /**
     * Named CREATOR so that Android finds it as this class's Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<CalvaFenOption> {

        override fun createFromParcel(parcel: Parcel): CalvaFenOption {
            // The four product fields sit at the start of the record, so they are read into locals
            // before any constructor argument is read.
            val enabledValue = parcel.readInt() != 0
            val webAppKeyValue = parcel.readString()
            val cpmUsageValue = parcel.readString()
            val cardNameValue = parcel.readString()
            // Kotlin evaluates these arguments left to right, so each read lines up with the write
            // at the same place. The !! reads are for fields written from non-null values; they
            // throw if the parcel holds null at that spot.
            return CalvaFenOption(
                parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0,
                parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readBundle(CalvaFenOption::class.java.classLoader)!!,
                parcel.readString(), parcel.readInt() != 0,
                parcel.readString(), parcel.readString(),
                parcel.readString(), readOptions(parcel),
                parcel.readString(), readMetadata(parcel)
            ).also {
                // The setters are private, but the companion object may call them. These values go
                // to this object only; each child sets its own values in its own createFromParcel
                // call.
                it.isEnabled = enabledValue
                it.webAppKey = webAppKeyValue
                it.cpmUsage = cpmUsageValue
                it.cardName = cardNameValue
            }
        }

        override fun newArray(size: Int): Array<CalvaFenOption?> = arrayOfNulls(size)

        /**
         * Calls createFromParcel once per child, so a tree of any depth is rebuilt in the same
         * preorder in which writeToParcel wrote it.
         */
        private fun readOptions(parcel: Parcel): List<CalvaFenOption> {
            val size = parcel.readInt()
            val options = ArrayList<CalvaFenOption>(size)
            repeat(size) { options.add(createFromParcel(parcel)) }
            return options
        }

        private fun readMetadata(parcel: Parcel): Map<String, String>? {
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            val map = LinkedHashMap<String, String>(size)
            repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
            return map
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
}
