/*
 * On any Throwable it accepts, launches the CYDALIA_INVESTOR quick action with the AppVariant
 * looked up for the session fragment.
 */
package app.home.trading

import androidx.fragment.app.FragmentActivity
import app.transactions.ActionFunction
import app.di6.ProductLauncher
import app.quickactions.QuickActionType
import nb.common.config.AppVariant
import androidx.fragment.app.Fragment

class InvestorClassificationErrorHandler<T>(
    private val quickActionsFactory: ProductLauncher,
    private val activity: FragmentActivity,
    private val session: Fragment,
    private val finishLaunch: ActionFunction?
) : I8.e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        quickActionsFactory.launch(
            activity,
            B0.q0_2.b(session).b(AppVariant::class, null, null) as AppVariant,
            QuickActionType.CYDALIA_INVESTOR
        )
        // Runs after the launch, and is skipped when finishLaunch is null.
        finishLaunch?.invoke()
    }
}
