package app.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.common.features.MicroWebAppsUrlFactory
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType
import org.koin.android.ext.android.get

/**
 * Opens the customer's documents overview in a main fragment activity of its own, with the bottom
 * navigation shown: the "ndw-app-documents/overview" web app, as app.navigation4.NavigationRouter
 * opens it for the documents overview of the profile tab.
 */
object DocumentsNavigator {

    @JvmStatic
    fun openDocuments(fragment: Fragment) {
        val bundle = bundleOf(
            "baseurl" to fragment.get<MicroWebAppsUrlFactory>().baseUrl(),
            "webapp" to "ndw-app-documents/overview",
            "title_visible" to true,
        )
        ActivityNavigator.startMainFragmentActivity(
            context = fragment.requireContext(),
            navigation = FragmentType.MICRO_WEBAPPS_FRAGMENT,
            bundle = bundle,
            isBottomNavigationShown = true,
            openMicroWebAppsFragment = true,
        )
    }
}
