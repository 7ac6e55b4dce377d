/*
 * Wires the advanced trading middle page. registerMiddlePageLauncher registers an activity-result
 * launcher whose results go to InvestorClassificationResultHandler, and its T2.f_2 result is the
 * type subscribeMiddlePage takes as advancedTradingMiddlePageLauncher. subscribeMiddlePage takes
 * the DeeplinkNavigator subscriptions, hands them to a TradingProductsLauncher and gives
 * Throwables to InvestorClassificationErrorHandler.
 */
package app.home.trading

import androidx.fragment.app.FragmentActivity
import app.transactions.ActionFunction
import app.actions.CommonActionRunner
import app.di6.ProductLauncher
import app.trading.TradingProductsLauncher
import savings.unsupported.DeeplinkNavigator
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts

fun Fragment.subscribeMiddlePage(
    advancedTradingMiddlePageLauncher: T2.f_2,
    quickActionsLauncher: ProductLauncher,
    activity: FragmentActivity,
    finishLaunch: ActionFunction?
): M8.g_2 = S8.w_2(
    (B0.q0_2.b(this).b(DeeplinkNavigator::class, null, null) as DeeplinkNavigator).subscriptions()
        .n(c9.a_2.b),
    E8.b_2.a()
).l(
    TradingProductsLauncher().apply {
        navigator = advancedTradingMiddlePageLauncher
        this.activity = activity
        launcher = quickActionsLauncher
        // configSource is the receiver fragment, while activity is the separate parameter.
        configSource = this@subscribeMiddlePage
        onDone = finishLaunch
    }, InvestorClassificationErrorHandler<Any>(
        quickActionsLauncher,
        activity,
        this,
        finishLaunch
    )
)

/**
 * AndroidX requires registerForActivityResult to be called before the fragment is STARTED, so call
 * this during creation and not from a click.
 */
fun Fragment.registerMiddlePageLauncher(
    finishLaunch: CommonActionRunner?,
    quickActionsLauncher: ProductLauncher
): T2.f_2 = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    InvestorClassificationResultHandler(
        finishLaunch,
        quickActionsLauncher,
        this
    )
)
