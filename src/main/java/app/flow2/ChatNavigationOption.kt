/*
 * A searchable option that opens a destination described by NavigationParameters, can hold child
 * options of the same type, and can be sent through a Parcel. Its view id is derived during
 * construction, as the class comment explains. writeToParcel and CREATOR mirror each other
 * positionally and recurse into children. copyWithNavigationParameters builds a fresh object
 * through the constructor, which resets the search state held in BaseSearchOption.
 * copyWithElevatedPriority builds on that copy and carries the state across by hand.
 */
package app.flow2

import android.os.Parcel
import android.os.Parcelable
import app.navigation7.NavigationParameters
import kotlinx.parcelize.parcelableCreator

/**
 * viewId is customViewId when set, else the destination's call type value. Only customViewId is parcelled,
 * so the fallback is applied again on read.
 */
class ChatNavigationOption(
    title: String,
    iconResId: Int,
    tintIcon: Boolean = true,
    override val parentTitle: String? = null,
    val navigationParameters: NavigationParameters,
    val subtitle: String? = null,
    val productStatusString: String? = null,
    val drawableUrl: String? = null,
    val customViewId: String? = null,
    override val options: List<ChatNavigationOption> = listOf(),
    val customData: String? = null,
    uid: String? = null,
    metadata: Map<String, String>? = null
) : OptionsItem<ChatNavigationOption>(title, iconResId, tintIcon, customViewId ?: navigationParameters.callType.value, options, parentTitle,uid, metadata),
    Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares the constructor fields, with children compared recursively. Inherited search state
     * (score, matchCount, position, highlights, badge) is left out, so a copy from
     * copyWithElevatedPriority equals its source.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatNavigationOption) return false
        if (title != other.title) return false
        if (iconResId != other.iconResId) return false
        if (tintIcon != other.tintIcon) return false
        if (parentTitle != other.parentTitle) return false
        if (navigationParameters != other.navigationParameters) return false
        if (subtitle != other.subtitle) return false
        if (productStatusString != other.productStatusString) return false
        if (drawableUrl != other.drawableUrl) return false
        if (customViewId != other.customViewId) return false
        if (options != other.options) return false
        if (customData != other.customData) return false
        if (uid != other.uid) return false
        if (metadata != other.metadata) return false
        return true
    }

    /**
     * Hashes the same fields as equals, in the same order, multiplying by 31 at each step and
     * counting null as 0, so equal options hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconResId
        result = 31 * result + tintIcon.hashCode()
        result = 31 * result + (parentTitle?.hashCode() ?: 0)
        result = 31 * result + navigationParameters.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (productStatusString?.hashCode() ?: 0)
        result = 31 * result + (drawableUrl?.hashCode() ?: 0)
        result = 31 * result + (customViewId?.hashCode() ?: 0)
        result = 31 * result + options.hashCode()
        result = 31 * result + (customData?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatNavigationOption(title=$title, iconResId=$iconResId, tintIcon=$tintIcon, parentTitle=$parentTitle, navigationParameters=$navigationParameters, subtitle=$subtitle, productStatusString=$productStatusString, drawableUrl=$drawableUrl, customViewId=$customViewId, options=$options, customData=$customData, uid=$uid, metadata=$metadata)"
    }

    /**
     * No class name or type tag is written. createFromParcel reads the fields back in this exact
     * order, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(iconResId)
        dest.writeInt(if (tintIcon) 1 else 0)
        dest.writeString(parentTitle)
        // Written inline with no class name or null marker, so it is read back through
        // the NavigationParameters creator directly.
        navigationParameters.writeToParcel(dest, flags)
        dest.writeString(subtitle)
        dest.writeString(productStatusString)
        dest.writeString(drawableUrl)
        dest.writeString(customViewId)
        // The count comes first, then each child's full record, so readOptions can rebuild every
        // nested level.
        dest.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(dest, flags)
        }
        dest.writeString(customData)
        dest.writeString(uid)
        // Presence flag, then size and key/value pairs
        val map = metadata
        // Null writes only 0. An empty map writes 1 then 0 and reads back as an empty map rather
        // than null.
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

    /** The sub-options, under the name some callers read them by. */
    val options2: List<ChatNavigationOption> get() = options

    /**
     * Every stored field except the parameters passes unchanged. The child list is passed as is,
     * so both options share it. Because viewId is derived again, a new call type changes the view
     * id unless customViewId is set.
     */
    fun copyWithNavigationParameters(navigationParameters: NavigationParameters): ChatNavigationOption {
        return ChatNavigationOption(
            title,
            iconResId,
            tintIcon,
            parentTitle,
            navigationParameters,
            subtitle,
            productStatusString,
            drawableUrl,
            customViewId,
            options,
            customData,
            uid,
            metadata
        )
    }

    /**
     * A copy that ranks above this option: it keeps the search's highlights, score and position
     * and counts one match more (lists are sorted by score plus match count).
     */
    fun copyWithElevatedPriority(): ChatNavigationOption =
        copyWithNavigationParameters(navigationParameters).also { copy ->
            copy.highlightedWords.addAll(highlightedWords)
            // The constructor resets score, position, matchCount and badge, so they are copied
            // over by hand; highlightedWords is a fresh empty list, hence the addAll. For example,
            // a source with matchCount 2 yields a copy with 3.
            copy.score = score
            copy.position = position
            copy.matchCount = matchCount + 1
            copy.badge = badge
        }

    /**
     * Named CREATOR so that Android finds it as this class's Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<ChatNavigationOption> {

        override fun createFromParcel(parcel: Parcel): ChatNavigationOption {
            // Arguments run left to right in the constructor's parameter order. This matches the
            // write order, with NavigationParameters read by its own creator where it was written
            // inline. A null title in the parcel makes the !! throw.
            return ChatNavigationOption(
                parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0,
                parcel.readString(), parcelableCreator<NavigationParameters>().createFromParcel(parcel), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(), readOptions(parcel),
                parcel.readString(), parcel.readString(), readMetadata(parcel)
                )
        }

        override fun newArray(size: Int): Array<ChatNavigationOption?>  = arrayOfNulls(size)

        /**
         * Each child is rebuilt by a recursive createFromParcel call, in the preorder in which the
         * children were written.
         */
        private fun readOptions(parcel: Parcel): List<ChatNavigationOption> {
            val size = parcel.readInt()
            val options = ArrayList<ChatNavigationOption>(size)
            repeat(size) { options.add(createFromParcel(parcel)) }
            return options
        }

        private fun readMetadata(parcel: Parcel): Map<String, String>? {
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in their written order.
            val map = LinkedHashMap<String, String>(size)
            repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
            return map
        }
    }
}
