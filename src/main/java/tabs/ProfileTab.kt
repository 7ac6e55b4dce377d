package tabs

import android.os.Bundle
import app.common.features.FeatureFlags
import app.ui6.TabItem
import nb.common.config.FeatureFlag
import nb.features.bottomnavi.R

/**
 * The tabs of the bottom navigation, in bar order; the first entry is the tab a new overview
 * opens on. [tabId] is the tab's position in the bar, and [fragmentClass] gives the class of the
 * tab's content fragment, which is looked up only when the tab is first shown. The product store
 * is either the native services tab or, with [FeatureFlag.MWA_PS_NAVIGATION], the micro web app
 * in the same place.
 */
enum class ProfileTab(
    val tabId: Int,
    val titleRes: Int,
    val iconRes: Int,
    val interactionId: String,
    val reselectable: Boolean,
    val fragmentClass: () -> Class<*>,
) : TabItem {
    MONEY_TAB(
        0, R.string.G_Household_Money_Mobile, R.drawable.bottomnavi_icon_payments, "money", true,
        { Class.forName("nb.features.home.view.HomeScreenFragment") }
    ),
    INSIGHTS_TAB(
        1, R.string.G_Household_Insights_Mobile, R.drawable.bottomnavi_icon_insights, "insights", true,
        { Class.forName("nb.features.pfm.insights.view.InsightsFragment") }
    ),
    SERVICES_TAB(
        2, R.string.bottom_navigation_services, R.drawable.bottomnavi_icon_services, "services", true,
        { Class.forName("nb.features.catalog.view.CatalogFragment") }
    ) {
        override fun accept(features: FeatureFlags): Boolean = !features.isEnabled(FeatureFlag.MWA_PS_NAVIGATION)
    },
    MWA_PS_TAB(
        2, R.string.bottom_navigation_services, R.drawable.bottomnavi_icon_services, "product-store", false,
        { Class.forName("nb.features.microwebapps.view.CalvaFenFragment") }
    ) {
        override fun accept(features: FeatureFlags): Boolean = features.isEnabled(FeatureFlag.MWA_PS_NAVIGATION)

        override fun arguments(): Bundle = Bundle().apply {
            putString("webapp", "productstore")
            putString("show_actionbar", "false")
        }
    },
    SUPPORT_TAB(
        3, R.string.G_Household_Support_Mobile, R.drawable.assistant_help, "support", true,
        { Class.forName("nb.features.support.view.SupportFragment") }
    ),
    PROFILE_TAB(
        4, R.string.G_Profile, R.drawable.bottomnavi_icon_profile, "profile", true,
        { Class.forName("nb.features.profiletab.view.ProfileTabFragment") }
    );

    /** Same as [tabId]. */
    val id: Int
        get() = tabId

    override fun accept(features: FeatureFlags): Boolean = true

    override fun order(): Int = tabId

    /** Arguments the tab's fragment is given each time the tab is picked; null keeps its own. */
    open fun arguments(): Bundle? = null
}
