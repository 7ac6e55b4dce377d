/*
 * Acts as a trampoline from widget clicks into savings micro web apps. With a logged-in, unexpired
 * session it opens, on first creation only, the instrument, search or following web app chosen by
 * the intent extras. Otherwise it rebuilds an intent to itself carrying the same choice, posts it
 * on the RxBus as an ActivityIntentEvent, requests login and finishes.
 */
package nb.features.platformwidget.savings.watchlistwidget

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.bus.RxBus
import app.common.features.MicroWebAppsUrlFactory
import app.compose.core.KoinScopes
import app.events.ActivityIntentEvent
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import session.SessionManager

class WatchlistLinkActivity : NbUiToolkitActivity() {

    /**
     * Returns false so the base activity does not enforce login; onCreate checks the session
     * itself.
     */
    override fun requiresAuthentication(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View.NO_ID)

        val scope = KoinScopes.getKoinScope(this)
        val sessionManager = scope.get<SessionManager>()
        if (sessionManager.isLoggedIn() && !sessionManager.isExpired()) {
            // Skipped on recreation so a configuration change does not add the web app fragment a
            // second time.
            if (savedInstanceState == null) {
                // Extras are checked in order: instrument id, then search flag, then following
                // flag; with none set, nothing opens. For example, instrument id 123 opens
                // savings/instrument/123.
                if (intent.hasExtra("com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA")) {
                    intent.getStringExtra("com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA")?.let {
                        openWebapp("savings/instrument/" + it)
                    }
                } else if (intent.getBooleanExtra("com.cydalia.nb.WATCHLIST_FIND_INVESTMENTS_MWA_EXTRA", false)) {
                    openWebapp("savings/search")
                } else if (intent.getBooleanExtra("com.cydalia.nb.WATCHLIST_FOLLOWING_MWA_EXTRA", false)) {
                    openWebapp("savings/following")
                }
            }
            return
        }

        // Only one choice is carried over: the instrument id if present, else the first of the two
        // flags that is present, put back as true even if its original value was false.
        scope.get<RxBus>().also { bus ->
            val watchlistIntent =
                Intent(this@WatchlistLinkActivity, WatchlistLinkActivity::class.java)
            if (intent.hasExtra("com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA")) {
                watchlistIntent.putExtra(
                    "com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA",
                    intent.getStringExtra("com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA"),
                )
            } else {
                listOf(
                    "com.cydalia.nb.WATCHLIST_FIND_INVESTMENTS_MWA_EXTRA",
                    "com.cydalia.nb.WATCHLIST_FOLLOWING_MWA_EXTRA",
                ).find { intent.hasExtra(it) }?.also {
                    watchlistIntent.putExtra(it, true)
                }
            }
            bus.post(ActivityIntentEvent(watchlistIntent))
        }

        // The login opens and this activity closes without showing anything.
        sessionManager.requestLogin()
        finish()
    }

    /**
     * Builds the micro web app fragment with a base URL from the fragment's Koin scope, the given
     * web app path and fullscreen as the string true, then adds and commits it.
     */
    fun openWebapp(webapp: String) {
        val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment()
        fragment.arguments = Bundle().also { bundle ->
            bundle.putString("baseurl",
                KoinScopes.getKoinScope(fragment).get<MicroWebAppsUrlFactory>().baseUrl())
            bundle.putString("webapp", webapp)
            bundle.putString("fullscreen", "true")
        }

        FragmentTransactions.addFragmentAndCommit(supportFragmentManager, fragment)
    }
}
