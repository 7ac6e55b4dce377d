package app.navigation4

import android.content.Context
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType
import io.reactivex.rxjava3.functions.Action

/**
 * Opens the payments overview, where the pending card payments are listed, inside the main
 * fragment activity. Run by the router's Completable.fromAction, so only on subscription.
 */
internal class ScreenHost(private val owner: NavigationRouter, private val context: Context) : Action {
    override fun run() {
        ActivityNavigator.startMainFragmentActivity(context, FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2)
    }
}
