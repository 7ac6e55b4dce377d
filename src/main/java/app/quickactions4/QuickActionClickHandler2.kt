/*
 * Handles a tap on a quick action: while the fragment is attached to an activity, it either opens
 * the advanced trading middle page or hands the action type to the fragment's ProductLauncher. The
 * choice rests on a feature flag, a hide time stored in SharedPreferences and the action type.
 */
package app.quickactions4

import android.content.SharedPreferences
import app.common.features.FeatureFlags
import app.home.trading.subscribeMiddlePage
import java.time.Instant
import java.time.temporal.ChronoUnit
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.quickactions.QuickAction
import app.quickactions.QuickActionType
import koinscope.getKoinScope

class QuickActionClickHandler2(
    private val receiver: QuickActionsFragment,
) : Function1<QuickAction, Unit> {
    
    override fun invoke(action: QuickAction) {
        val actionToString = action.type.toString()

        receiver.getActivity()?.let { activity ->
            val featureFlags = receiver.getKoinScope().get<FeatureFlags>()
            
            val prefs = receiver.getKoinScope().get<SharedPreferences>()

            // This is true only when the flag is on and more than seven days have passed since the
            // time stored under atmp_hide_key. A missing key reads as 0, so the page then counts
            // as available.
            val hasMiddlePage = featureFlags.isEnabled(FeatureFlag.SAVINGS_ADVANCED_TRADING_MIDDLE_PAGE) &&
                Instant.now().isAfter(
                    Instant.ofEpochMilli(prefs.getLong("atmp_hide_key", 0)).plus(7, ChronoUnit.DAYS),
                )

            val featureConfig = receiver.featureConfig.value

            // Only CYDALIA_INVESTOR goes to the middle page; other actions, or a hidden page,
            // launch directly.
            if (hasMiddlePage && action.type == QuickActionType.CYDALIA_INVESTOR) {
                receiver.subscribeMiddlePage(receiver.upsellLauncher, featureConfig, activity, null)
                SubscriptionForwarder(receiver.disposables)
            } else {
                val appVariant = receiver.getKoinScope().get<AppVariant>()
                featureConfig.launch(activity, appVariant, action.type)
            }
        }
    }
}
