/*
 * Handles a tap on a quick action in the sheet. The investor type goes to a trading middle page
 * when that page is due. Any other tap launches the product through the sheet's launcher and
 * closes the sheet.
 */
package app.quickactions4

import android.content.SharedPreferences
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Objects
import app.quickactions.QuickAction
import app.quickactions.QuickActionType
import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import nb.common.config.AppVariant
import app.di6.ProductLauncher
import app.home.trading.subscribeMiddlePage
import app.transactions.ActionFunction
import koinscope.getKoinScope

internal class QuickActionClickHandler(
    private val sheet: QuickActionsBottomSheet,
) : (QuickAction) -> Unit {
    override fun invoke(quickAction: QuickAction) {
        Objects.toString(quickAction.type)
        // Nothing happens when the sheet has no activity.
        val context = sheet.activity ?: return
        val featureFlags = sheet.getKoinScope().get<FeatureFlags>()
        val preferences = sheet.getKoinScope().get<SharedPreferences>()
        // The page is due only when the flag is on and more than seven days have passed since the
        // stored hide time. A missing key reads as 0, the epoch, so the time check then passes.
        val showTradingMiddlePage = featureFlags.isEnabled(
            FeatureFlag.SAVINGS_ADVANCED_TRADING_MIDDLE_PAGE
        ) && Instant.now().isAfter(
            Instant.ofEpochMilli(
                preferences.getLong("atmp_hide_key", 0),
            ).plus(7, ChronoUnit.DAYS),
        )
        val productLauncher: ProductLauncher = sheet.quickActionsViewModel

        if (showTradingMiddlePage && quickAction.type == QuickActionType.CYDALIA_INVESTOR) {
            AddDisposableReference(sheet.disposables).invoke(sheet.subscribeMiddlePage(
                sheet.launcher,
                productLauncher,
                context,
                ActionFunction(5, sheet),
            ))
        } else {
            productLauncher.launch(
                context,
                sheet.getKoinScope().get<AppVariant>(),
                quickAction.type,
            )
            sheet.dismiss()
        }
    }
}
