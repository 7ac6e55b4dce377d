package app.navigation6

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui6.FragmentType

object ActivityNavigator {

    /** The navigator itself, under the name its callers reach it by. */
    val instance: ActivityNavigator
        get() = this

    fun startActivity(
        context: Context,
        nbNavigation: FragmentType,
        bundle: Bundle? = null,
        flags: Int = 0
    ) {
        val intent = Intent(context, nbNavigation.activityClass())
        // Zero leaves the intent's default flags untouched.
        if (flags != 0) intent.flags = flags
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startMainFragmentActivity(
        context: Context,
        navigation: FragmentType,
        bundle: Bundle? = null,
        isBottomNavigationShown: Boolean = true,
        isMainFragmentEmptyTitle: Boolean = false,
        bottomTabIndex: Int? = null,
        clearTop: Boolean = false,
        openMicroWebAppsFragment: Boolean = false
    ) {
        // Always opens the main fragment activity. The fragment to show is named by class name,
        // and its arguments travel as one nested bundle.
        val intent = Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass())
        intent.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", navigation.className)
        // Closes the screens above an existing main fragment activity instead of stacking another.
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", isBottomNavigationShown)

        // When there is no bundle, the arguments extra is left out completely.
        if (bundle != null) {
            intent.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", bundle)
        }

        intent.putExtra("EXTRA_MAIN_FRAGMENT_EMPTY_TITLE", isMainFragmentEmptyTitle)
        // Marks the screen as the micro web apps fragment, the web app shown inside this activity.
        intent.putExtra("EXTRA_OPEN_MICRO_WEBAPPS_FRAGMENT", openMicroWebAppsFragment)

        bottomTabIndex?.let {
            // The tab index is stored as a String extra, not an Int, so it must be read back as a
            // string.
            intent.putExtra("MAIN_FRAGMENT_BOTTOM_TAB_INDEX", it.toString())
        }

        context.startActivity(intent)
    }
}
