package app.profile.menu

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.connectivity.NetworkStatusSource
import app.flow2.SearchOptionWithAction
import app.payments2.Availability
import app.payments2.SuspendFetcher
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R

/**
 * Opens the screens behind the profile tab's menu items; [ProfileTabMenu] is the navigator the
 * menu actions are built with.
 */
interface ProfileTabMenuNavigator {

    /** Opens [target], in the main fragment activity when [isLoginRequired], else in place. */
    fun openScreen(activity: FragmentActivity, target: FragmentType, isLoginRequired: Boolean)

    /** Opens [target] in the main fragment activity with [extras] as its arguments. */
    fun openFragment(activity: FragmentActivity, target: FragmentType, extras: Bundle)

    /** Fetches the other-banks consent status; null when the feature is not wired in. */
    val fetcher: SuspendFetcher<Availability>?

    /** Tells whether the network is available, for the items that need it; null when not wired in. */
    val networkSource: NetworkStatusSource?
        get() = null

    /** The menu item of the customer's own profile, which opens the contact information screen. */
    fun createProfileItem(stringProvider: ResourceStringProvider): SearchOptionWithAction =
        SearchOptionWithAction(
            title = stringProvider.getString(R.string.G_Profile),
            iconResId = R.drawable.profile_tab_customer,
            tintIcon = false,
            trackingLabel = "open-profile",
            action = { act, _, _, authenticatedMode ->
                openScreen(act, FragmentType.CONTACT_INFO_UPDATE_FRAGMENT, authenticatedMode)
            }
        )
}
