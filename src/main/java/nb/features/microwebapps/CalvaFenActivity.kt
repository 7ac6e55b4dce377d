/*
 * Hosts a CalvaFenFragment and sets it up from intent extras: a deep link without a base URL
 * finishes at once, the "portrait" extra locks orientation, and app mode 1 without a visible title
 * hides the app bar. When the bar is hidden, toolbarHidden stays true until the fragment calls
 * onContentReady, which removes the toolbar once and then runs the fragment's callback. A deep
 * link that reaches a running instance arrives in onNewIntent and answers the presenter's pending
 * callback only if the link names the current web app and carries the expected nonce. Sticky
 * navigation events are dispatched and then removed, so each is handled once.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.microwebapps

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.appbar.applyAppBarText
import app.ui.util.ActivityUtils
import util.resolveThemeResourceId
import callbacks.CallbackParamsFormatter
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import app.deeplink3.DeepLinkDelegate
import app.events.ServiceIntentEvent
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import nb.common.assets.shared.R as SharedResources
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment
import org.koin.android.ext.android.getKoinScope
import presenter.SupportPresenter
import app.deeplink.DeepLinkRegistry
import session.SessionManager
import app.ui2.CaptureResultAdapter

/**
 * Hosts a [CalvaFenFragment] that shows a micro web app.
 */
class CalvaFenActivity :
    NbUiToolkitActivity(), CalvaFenFragment.ContentReadyListener, NccFullScreenConfirmationDialog.Listener {

    /**
     * Taken from the Koin scope when the activity is built; only isEnabled() is used, to decide
     * whether navigation events are dispatched.
     */
    @JvmField
    val appFeatureFlags: SessionManager = getKoinScope().get()
    // Whether the toolbar is hidden until the web app content is ready
    @JvmField
    var toolbarHidden: Boolean = false

    /**
     * In app mode 1 the demo banner is never shown; every other mode keeps the base behaviour.
     */
    override fun showDemoBannerIfNeeded() {
        if (appConfig.appMode() != 1) {
            super.showDemoBannerIfNeeded()
        }
    }

    /**
     * Receives the buttons of the demo welcome dialog shown in onCreate; only the negative button
     * in demo mode acts, blocking input with user logout method and reason, and every other button
     * is ignored.
     */
    override fun onButtonClicked(whichButton: Int) {
        if (appConfig.isDemoMode && whichButton == DialogInterface.BUTTON_NEGATIVE) {
            viewModel.setBlockedInput(LogoutMethod.USER_LOGOUT_BUTTON, LogoutReason.USER)
        }
    }

    /**
     * Base back handling runs in both branches; skipKeyboardHide only decides whether the keyboard
     * is hidden first.
     */
    override fun onBackPressed() {
        // accept back press event and hide keyboard
        if (screenState().skipKeyboardHide) {
            super.onBackPressed()
        } else {
            // The current fragment may be null
            val fragment = webAppFragment
            // The fragment can be absent, so hiding the keyboard is skipped when the lookup
            // returns null.
            fragment?.let {
                ActivityUtils.hideKeyboard(it.view)
            }
            webAppFragment
            super.onBackPressed();
        }
    }

    /**
     * Sticky delivery lets an event posted before this activity subscribed still arrive; removing
     * it afterwards stops it from being delivered again.
     */
    @app.common.bus.Subscribe(sticky = true)
    fun onNavigationEvent(serviceIntentEvent: ServiceIntentEvent) {
        if (appFeatureFlags.isEnabled() && appConfig.appMode() == 1) {
            DeepLinkDelegate(listOf(DeepLinkRegistry())).dispatchFrom(this, serviceIntentEvent.intent)
        }
        eventBus.removeSticky(serviceIntentEvent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim)
        // A deep link with a missing or empty "baseurl" extra ends the activity before any layout
        // or fragment is created.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val baseUrl = intent.getStringExtra("baseurl")
            if (baseUrl.isNullOrEmpty()) {
                finish()
                return
            }
        }
        // The extra is a string parsed with toBoolean, so only "true" in any case locks portrait;
        // a missing or other value leaves orientation alone.
        val isPortrait = intent.getStringExtra("portrait")?.toBoolean() ?: false
        if (isPortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(nb.features.microwebapps.R.layout.micro_web_app_activity)

        val appConfig = this.appConfig
        // A title_visible extra of true keeps the normal bar and title even in app mode 1.
        if (1 == appConfig.appMode() &&
            !intent.getBooleanExtra("title_visible", false)
        ) {
            // Show the web app without the regular app bar content
            with(viewModel) {
                showActionsSecondary()
                setIconRes(0)
                setCounterRange(0, 0)
                applyAppBarText(this@CalvaFenActivity)
                clearNavigation()
                setMaxProgress(SharedResources.drawable.auth_bg)
            }
            window.attributes.windowAnimations = 0

            // Tells onContentReady that the toolbar still has to be torn down.
            toolbarHidden = true
            setTitle("")
        } else {
            setTitle(intent.getStringExtra("title"))
        }

        // Checking savedInstanceState keeps the welcome dialog from reappearing after recreation,
        // such as a rotation.
        if (appConfig.isDemoMode
            && savedInstanceState == null
            && appConfig.appMode() == 1
        ) {
            val drawableId = R.drawable.demo_account
            val header = getString(R.string.Demo_Mode_Welcome_Title)
            val description = getString(R.string.Demo_Mode_Welcome_Text)
            val button1Name = getString(R.string.G_Ok)
            val button2Name = getString(R.string.Demo_Mode_Exit_Demo)

            val dialog = NccFullScreenConfirmationDialog()
            val arguments = CaptureResultAdapter.createBundle("dialog_drawable_id", "dialog_header", header, drawableId)
            arguments.putString("dialog_body_text", description)
            arguments.putStringArrayList("dialog_body_list", null)
            arguments.putString("dialog_primary_button_text", button1Name)
            arguments.putString("dialog_secondary_button_text", button2Name)
            arguments.putBoolean("dialog_has_margins", true)
            arguments.putBoolean("dialog_smaller_image", true)
            dialog.arguments = arguments
            dialog.show(supportFragmentManager, null)
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and its webAppName, if set, replaces the title.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(
                supportFragmentManager,
                CalvaFenFragment().apply {
                    // All intent extras become the fragment's arguments, so values like "baseurl"
                    // and "title" reach it unchanged.
                    intent.extras?.let {
                        arguments = it
                    }
                })
        } else {
            webAppFragment?.webAppName?.let {
                setTitle(it)
            }
        }
    }

    /**
     * Null when the content frame holds no fragment or one of another type.
     */
    val webAppFragment: CalvaFenFragment?
        get() = supportFragmentManager.findFragmentById(FragmentTransactions.navigationContentFrameId) as? CalvaFenFragment

    /**
     * When we click on a deeplink and the activity was already in the background
     * the existing activity won't be reinitialized. But you can get the new intent via this function.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        // The link is answered only when it is flagged as a deep link, the fragment exists, the
        // intent has a data URI and the presenter has a pending callback.
        if (extras != null && extras.getBoolean("is_deep_link_flag", false)) {
            val webAppFragment = this.webAppFragment
            if (webAppFragment != null) {
                intent.data?.let { data ->
                    val presenter = webAppFragment.presenter as SupportPresenter
                    val callback = presenter.pendingCallback
                    if (callback != null) {
                        // For a link whose last path segment is "shop" with query "nonce=abc", the
                        // callback runs only if presenter.appName is "shop" and currentNonce()
                        // returns "abc"; the view first gets the query "nonce=abc".
                        val nonce = data.getQueryParameter("nonce")
                        val query = data.query
                        val lastPathSegment = data.lastPathSegment
                        // Only answer deep links for this web app that carry the expected nonce
                        if ((lastPathSegment ?: "") == presenter.appName &&
                            nonce == presenter.view().currentNonce()
                        ) {
                            if (query != null) {
                                presenter.view().onDeepLinkQuery(query)
                            }
                            presenter.view().invokeCallback(callback, CallbackParamsFormatter.format(presenter.callbackParams))
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts as a content ready callback for the fragment.
     */
    override fun onContentReady(onReady: () -> Unit) {
        // When the toolbar was not hidden, or was already removed, nothing happens and onReady is
        // not invoked.
        if (toolbarHidden) {
            with(viewModel) {
                setIconRes(
                    getColor(resolveThemeResourceId(this@CalvaFenActivity, R.attr.actionBarBg))
                )
                setCounterRange(
                    getColor(com.cydalia.ncc.R.color.ncc_topnavi_item),
                    getColor(resolveThemeResourceId(this@CalvaFenActivity, R.attr.actionBarBg))
                )
            }

            baseBinding.toolbarLayout.toolbarIcons.visibility = View.GONE     // hide toolbar icons
            viewModel.setSubtitle("")                                  // clear toolbar subtitle

            // drop the custom action bar and the toolbar
            customActionBar?.hide()
            // Cleared after hiding, and the support action bar is detached, so the bar is not
            // shown again.
            customActionBar = null
            setSupportActionBar(null)
            findViewById<Toolbar>(R.id.action_bar)?.visibility = View.GONE

            // Reset so a second call does not repeat the teardown or invoke onReady again.
            toolbarHidden = false
            onReady.invoke()
        }
    }
}
