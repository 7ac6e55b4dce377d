/*
 * Hosts the card activation screen in Compose and passes it a callback that builds a new
 * ActionHandler for this fragment and invokes it each time it is called.
 */
package app.cards.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cards3.CardActivationScreen
import app.fragment.TopHeaderFragment
import app.owner.ComposeView2

class CardComposeFragment : TopHeaderFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView2.render(this) {
        CardActivationScreen(
            { app.notifications3.ActionHandler(8, this@CardComposeFragment).invoke() }
        )
    }
}
