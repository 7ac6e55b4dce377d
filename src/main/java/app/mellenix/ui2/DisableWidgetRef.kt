/*
 * Callable bound to a MelleNixPromoFragment that logs a dismiss interaction, then stores false
 * under a per-card preference key so the promo widget stays dismissed for that card.
 */
package app.mellenix.ui2

import android.content.SharedPreferences
import app.analytics2.Analytics
import app.analytics2.InteractionEvent

class DisableWidgetRef(
    arity: Int,
    val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : Function0<Unit> {
    override
    fun invoke(): Unit {
        // Any receiver other than MelleNixPromoFragment throws ClassCastException.
        val melleNixPromoFragment = receiver as MelleNixPromoFragment
        Analytics.trackInteraction("card-enrol-promo-click-to-pay-dismiss", InteractionEvent.ComponentType.BUTTON, null)
        val viewModel = melleNixPromoFragment.enrolmentViewModel
        val sPref: SharedPreferences? = viewModel.preferences
        if (sPref != null) {
            val edit = sPref.edit()
            if (edit != null) {
                // Key is the prefix plus the current card id, e.g. id "42" gives
                // "SHOW_CLICK_TO_PAY_V2_PROMO_WIDGET42"; a null at any step skips the write
                // silently.
                val putBoolean = edit.putBoolean("SHOW_CLICK_TO_PAY_V2_PROMO_WIDGET" + viewModel.cardDataFlow.value.id, false)
                if (putBoolean != null) {
                    putBoolean.apply()
                }
            }
        }


    }
}
