/*
 * Routes a trading quick action on a boolean. True opens AdvancedTradingMiddlePageActivity through
 * navigator. False resolves AppVariant through configSource, starts the product launch for the
 * CYDALIA_INVESTOR quick action and then calls onDone. The fields are cast only inside accept, so
 * they must be set before it runs.
 */
package app.trading

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.di6.ProductLauncher
import app.quickactions.QuickActionType
import app.transactions.ActionFunction
import func.throwing.ThrowingConsumer
import nb.common.config.AppVariant
import nb.features.home.quickactions.view.trading.AdvancedTradingMiddlePageActivity
import androidx.fragment.app.Fragment

class TradingProductsLauncher : ThrowingConsumer<Boolean> {
    @JvmField
    var navigator: Any? = null

    @JvmField
    var activity: Any? = null

    @JvmField
    var launcher: Any? = null

    @JvmField
    var configSource: Any? = null

    @JvmField
    var onDone: Any? = null

    override fun accept(hasProducts: Boolean) {
        // activity is used as the Intent context and as the launch host.
        val activity = this.activity as FragmentActivity
        if (hasProducts) {
            val intent = Intent(activity, AdvancedTradingMiddlePageActivity::class.java)
            (navigator as T2.f_2).launch(intent)
        } else {
            // onDone may be null and is then skipped. It runs only on this branch, after the
            // launch.
            val appVariant = B0.q0_2.b(configSource as Fragment).b(AppVariant::class, null, null) as AppVariant
            (launcher as ProductLauncher).launch(activity, appVariant, QuickActionType.CYDALIA_INVESTOR)
            (onDone as ActionFunction?)?.invoke()
        }
    }
}
