/*
 * Entry point for incoming IAV requests, run without the usual authentication gate so that it can
 * handle its own session check. With a logged-in, unlocked session it shows the verification
 * fragment once. Otherwise it posts a copy of itself on the bus, asks for a login and closes.
 */
package nb.features.cards.view

import android.content.Intent
import android.os.Bundle
import app.cards3.CardVerificationFragment
import app.common.bus.RxBus
import app.events.ActivityIntentEvent
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.cards.R
import org.koin.android.ext.android.get
import session.SessionManager

class CardIavActivity : NbUiToolkitActivity() {
    /**
     * Returning false lets the activity start while logged out or locked. The check below then
     * decides what happens.
     */
    override fun requiresAuthentication() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card3)
        val sessionManager: SessionManager = get()
        if (sessionManager.isLoggedIn() && !sessionManager.isLocked()) {
            // Adds the fragment only on first creation, because the fragment manager restores it
            // after recreation.
            if (savedInstanceState == null) {
                val fragment = CardVerificationFragment()
                supportFragmentManager.addFragmentAndCommit(fragment)
            }
        } else {
            val bus: RxBus = get()
            // Only `EXTRA_TEXT` is copied into the new intent. Any other extras on the incoming
            // intent are dropped.
            val intent = Intent(this, CardIavActivity::class.java).apply {
                putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(Intent.EXTRA_TEXT))
            }
            // The event is posted before the login request and before `finish()` closes this
            // instance.
            bus.post(ActivityIntentEvent(intent))
            sessionManager.requestLogin()
            finish()
        }
    }
}
