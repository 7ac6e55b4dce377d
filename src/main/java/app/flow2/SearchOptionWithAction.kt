/*
 * A search result that, when picked, runs a stored function rather than naming a path. The
 * function receives an activity, a fragment, a G8.a_2 value and a feed-reload flag. The tracking
 * label is also passed to BaseSearchOption as the option's view id. A secondary constructor builds
 * a product option and then fills three privately set fields.
 */
package app.flow2

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment

/**
 * uid and metadata override the base properties and are also passed to BaseSearchOption's
 * constructor.
 */
class SearchOptionWithAction(
    title: String,
    iconResId: Int,
    tintIcon: Boolean = true,
    override val uid: String? = null,
    override var metadata: Map<String, String>? = null,
    val trackingLabel: String,
    val isRefreshRequired: Boolean = false,
    val productStatusString: String? = null,
    val action: (activity: FragmentActivity, fragment: Fragment, disposables: G8.a_2, feedReload: Boolean) -> Unit
) : BaseSearchOption(title, iconResId, tintIcon, trackingLabel, uid, metadata) {

    /** Whether the option can be chosen; false lists it without letting it be picked. */
    var isEnabled: Boolean = true
        private set

    /** Whether the option is shown marked (highlighted) among the results. */
    var isMarked: Boolean = false
        private set

    /** The name of the card the option stands for; null for other products. */
    var cardName: String? = null
        private set

    /**
     * A product option as the assistant's product search builds it: [id] becomes the uid,
     * [navigationParams] the metadata and [optionCategory] the tracking label.
     */
    constructor(
        title: String,
        iconResource: Int,
        isEnabled: Boolean,
        id: String?,
        navigationParams: Map<String, String>?,
        optionCategory: String,
        isMarked: Boolean,
        defaultAction: (activity: FragmentActivity, fragment: Fragment, disposables: G8.a_2, feedReload: Boolean) -> Unit,
        cardName: String?,
    ) : this(
        title = title,
        iconResId = iconResource,
        uid = id,
        metadata = navigationParams,
        trackingLabel = optionCategory,
        action = defaultAction,
    ) {
        // Set after the primary constructor runs. The other fields keep their defaults: tintIcon
        // true, isRefreshRequired false and productStatusString null.
        this.isEnabled = isEnabled
        this.isMarked = isMarked
        this.cardName = cardName
    }

    /**
     * isEnabled, isMarked, cardName and the inherited search state are not compared; action takes
     * part through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchOptionWithAction) return false
        if (title != other.title) return false
        if (iconResId != other.iconResId) return false
        if (tintIcon != other.tintIcon) return false
        if (uid != other.uid) return false
        if (metadata != other.metadata) return false
        if (trackingLabel != other.trackingLabel) return false
        if (isRefreshRequired != other.isRefreshRequired) return false
        if (productStatusString != other.productStatusString) return false
        if (action != other.action) return false
        return true
    }

    /**
     * Hashes the same fields as equals, 31 times the running result plus each next hash, with null
     * counting as 0, so equal options hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconResId
        result = 31 * result + tintIcon.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + trackingLabel.hashCode()
        result = 31 * result + isRefreshRequired.hashCode()
        result = 31 * result + (productStatusString?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    /**
     * Leaves out isEnabled, isMarked and cardName, which are set after construction.
     */
    override fun toString(): String {
        return "SearchOptionWithAction(title=$title, iconResId=$iconResId, tintIcon=$tintIcon, uid=$uid, metadata=$metadata, trackingLabel=$trackingLabel, isRefreshRequired=$isRefreshRequired, productStatusString=$productStatusString, action=$action)"
    }
}
