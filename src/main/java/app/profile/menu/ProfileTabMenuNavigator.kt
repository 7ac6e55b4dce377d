package app.profile.menu

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.payments2.Availability
import app.payments2.SuspendFetcher
import app.ui6.FragmentType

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
}
