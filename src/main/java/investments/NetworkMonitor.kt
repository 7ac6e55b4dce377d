package investments

import android.content.Context
import app.navigation7.NavigationParameters
import io.reactivex.rxjava3.core.Completable

/**
 * The investment funds launcher, bound in Koin under this name when the investments feature is
 * present (callers take it as optional): opens the fund screens a navigation target names. Each
 * call completes once the screen is started.
 */
interface NetworkMonitor {
    fun registerInvestmentFund(context: Context, navigationParameters: NavigationParameters): Completable

    fun viewInvestmentFund(context: Context, navigationParameters: NavigationParameters): Completable

    fun openInvestmentFundOverview(context: Context, navigationParameters: NavigationParameters): Completable

    fun openIndexedInvestmentFund(context: Context, navigationParameters: NavigationParameters): Completable
}
