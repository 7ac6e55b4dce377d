package filters

import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentStatus
import nb.common.config.AppVariant

/**
 * The payment lists by confirmation state under the name the payment variants use; each hands
 * its status set to the matching [ConfirmState].
 */
enum class StatusFilter(private val state: ConfirmState) {
    CONFIRMED(ConfirmState.CONFIRMED),
    UNCONFIRMED(ConfirmState.UNCONFIRMED),
    STOPPED(ConfirmState.STOPPED),
    REJECTED(ConfirmState.REJECTED),
    UPCOMING(ConfirmState.UPCOMING);

    /** The payment statuses of this list for [variant]. */
    fun statusesFor(variant: AppVariant, features: FeatureFlags): Set<PaymentStatus> =
        state.paymentStatuses(variant, features)
}
