package app.ui6

import app.common.features.FeatureFlags

/**
 * A tab of the bottom navigation: whether it is shown for the enabled features, and its position
 * among the tabs.
 */
interface TabItem {

    /** True when the tab is shown with these [features]. */
    fun accept(features: FeatureFlags): Boolean

    /** The tab's position in the bottom navigation, from 0. */
    fun order(): Int

    /** Same as [accept]. */
    fun isEnabled(features: FeatureFlags): Boolean = accept(features)

    /** Same as [order]. */
    fun index(): Int = order()

    /** Called when the user picks this tab, before the selection is dispatched; nothing by default. */
    fun onSelected(features: FeatureFlags) {
    }
}
