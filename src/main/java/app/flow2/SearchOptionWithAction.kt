package app.flow2

import androidx.fragment.app.FragmentActivity

/**
 * trackingLabel is passed to the base class as its viewId.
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
    val action: (activity: FragmentActivity, fragment: T2.g_2, disposables: G8.a_2, feedReload: Boolean) -> Unit
) : BaseSearchOption(title, iconResId, tintIcon, trackingLabel, uid, metadata) {

    /**
     * action is compared by reference, so two options built with separate but identical lambdas
     * are not equal.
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
     * Uses the action's own hashCode, matching equals. The base ranking fields are left out.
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

    override fun toString(): String {
        return "SearchOptionWithAction(title=$title, iconResId=$iconResId, tintIcon=$tintIcon, uid=$uid, metadata=$metadata, trackingLabel=$trackingLabel, isRefreshRequired=$isRefreshRequired, productStatusString=$productStatusString, action=$action)"
    }
}
