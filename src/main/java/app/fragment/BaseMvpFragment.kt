package app.fragment

import android.os.Bundle
import android.view.View
import app.actions.CrossBorderAccountsFragment
import app.appbar.AppBarViewModel
import app.navigation.NavigationHost
import mvp.BaseFragment
import mvp.BaseView
import mvp.Presenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Base for MVP fragments. appBarViewModel is scoped to the activity, so every fragment in the same
 * activity shares one app bar state.
 */
abstract class BaseMvpFragment<V : BaseView, P : Presenter<V>> : BaseFragment<V, P>() {

    val cleanupHelper = DataProcessor()

    @get:JvmName("appBarViewModel")
    val appBarViewModel: AppBarViewModel by activityViewModel()

    /** [appBarViewModel], under the getter name that Java pages and some Kotlin pages call. */
    fun getAppBarViewModel(): AppBarViewModel = appBarViewModel

    fun requireAppBarViewModel(): AppBarViewModel = appBarViewModel

    /** [appBarViewModel], as some pages name it. */
    val hostViewModel: AppBarViewModel get() = appBarViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isTopLevel = isTopLevel()

        // A freshly created page below the top level starts with a cleared app bar
        if (savedInstanceState == null && !isTopLevel) {
            appBarViewModel.clearFlagState()
            appBarViewModel.removeBackButton()
        }
    }

    open fun hasHeader(): Boolean = false

    /** The activity as the [NavigationHost] that records fragment selections; [NavigationHost.None] in other activities. */
    fun getNavigationHost(): NavigationHost = activity as? NavigationHost ?: NavigationHost.None

    // Top-level pages keep the app bar state when their view is created
    open fun isTopLevel(): Boolean {
        // Subclasses can override this. By default only CrossBorderAccountsFragment counts as top
        // level.
        return this is CrossBorderAccountsFragment
    }
}
