package app.profile.menu

import androidx.fragment.app.FragmentActivity
import app.ui6.FragmentType

/**
 * Opens the screens behind the profile tab's menu items; [ProfileTabMenu] is the navigator the
 * menu actions are built with.
 */
interface ProfileTabMenuNavigator {

    /** Opens [target], in the main fragment activity when [isLoginRequired], else in place. */
    fun openScreen(activity: FragmentActivity, target: FragmentType, isLoginRequired: Boolean)
}
