package app.ui5

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.auth.token.AuthToken
import app.common.features.FeatureFlags
import app.events.LogoutEvent
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.features.authentication.view.LoginMenuFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Base of the login flow's screens. Each screen is the view of the presenter it creates once
 * ([createPresenter]), attached from [onViewCreated] to [onDestroyView]. The screens share the
 * activity's app bar ([appBarViewModel]) and a help menu that opens the login menu
 * ([onHelpReady]); the host activity hears the outcome of the flow through [LoginBaseListener].
 */
@Suppress("LeakingThis")
abstract class LoginBaseFragment : Fragment(), LoginView, MenuProvider, ScreenInfo {

    /** What the host activity of the login screens is told. */
    interface LoginBaseListener {
        /** The sign-in failed with the code (null: unknown error). */
        fun showError(errorCode: String?)

        /** The session could not be set up. */
        fun onSessionError(errorCode: String?)

        /** The session ended while a login screen was open. */
        fun onSessionExpired(event: LogoutEvent)

        /** The sign-in produced a token. */
        fun onTokenReceived(token: AuthToken)

        /** The sign-in finished. */
        fun onLoginComplete()

        /** The user cancelled the identification. */
        fun onAuthCancelled()
    }

    /** The feature flags, which decide how the screens are drawn edge to edge. */
    val settings: FeatureFlags by inject()

    /** Same as [settings]. */
    val edgeToEdgeConfig: FeatureFlags
        get() = settings

    /** The app variant the screens are shown for. */
    val variant: AppVariant by inject()

    private val appBar: AppBarViewModel by activityViewModel()

    /** The screen's presenter, created with the fragment (a field, as the Java listeners read it). */
    @JvmField
    val presenter: mvp.Presenter<*> = createPresenter()

    /** Same as [presenter]. */
    val mvpPresenter: mvp.Presenter<*>
        get() = presenter

    /**
     * Creates the presenter of this screen; called once, while the fragment is constructed, so it
     * must not read the subclass's own state.
     */
    abstract fun createPresenter(): mvp.Presenter<*>

    /** The app bar of the host activity. */
    fun appBarViewModel(): AppBarViewModel = appBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter was made for this screen's own view interface.
        @Suppress("UNCHECKED_CAST")
        (presenter as mvp.Presenter<LoginView>).attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.add(Menu.NONE, MENU_HELP, Menu.NONE, R.string.G_More)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != MENU_HELP) return false
        onHelpReady()
        return true
    }

    /** Opens the login menu; outside production it also offers the demo login. */
    open fun onHelpReady() {
        val fragment = LoginMenuFragment()
        fragment.arguments = bundleOf("demo_login_shown" to !variant.isProduction)
        fragment.show(parentFragmentManager, "LoginMenu")
    }

    private companion object {
        const val MENU_HELP = 1
    }
}
