/*
 * Builds own-transfer reservations for the loaded card and decides whether a card qualifies for
 * own transfer. requestOwnTransfer does nothing until card is set, which OwnTransferCardHandler
 * does before calling it.
 */
package app.cards2

import app.card.display.CardEligibility
import app.card2.Card
import app.cards3.UsageAreaView
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.presenter.BasePresenter
import app.rx.DisposableBag
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import java.math.BigDecimal
import java.time.LocalDate

class OwnTransferPresenter(val features: FeatureFlags,
                           val apiService: ServiceLocator,
                           val variant: AppVariant) : BasePresenter<UsageAreaView>() {
    var card: Card? = null
    val disposables = DisposableBag()

    override fun destroy() {
        disposables.dispose()
    }

    /**
     * The reservation uses the card id, a zero price and today's date. Due modification is reset
     * when the options carry modification permissions, normalize then runs, and autoApply is set
     * last.
     */
    fun requestOwnTransfer(apply: Boolean) {
        val current: Card = card ?: return
        val builder = Reservation.Builder()
        builder.kind = PaymentType.OWN_TRANSFER
        builder.productId = current.id
        builder.price = BigDecimal.ZERO
        builder.date = LocalDate.now()
        val permissions = builder.options
        if (permissions != null) {
            val schedule = permissions.modificationPermissions
            if (schedule != null) {
                schedule.resetDue()
            }
        }
        builder.normalize()
        builder.autoApply = apply
        val reservation = Reservation(builder)
        view().showTransfer(reservation, apply)
    }

    /**
     * Requires the CARD_OWN_TRANSFER flag, the transfer-from-credit permission, known balances,
     * and a card that is neither blocked nor closed.
     */
    fun canOwnTransfer(card: Card): Boolean {
        return features.isEnabled(FeatureFlag.CARD_OWN_TRANSFER)
                && card.permissions.transferFromCredit && card.balances != null && !CardEligibility.isBlockedOrClosed(card)
    }
}
