package app.config.filters

import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.dispatch8.PaymentsOverviewView
import app.factories.NumberFormats
import app.loan.invoice.Transfer
import app.mvp.BasePresenter
import app.payment.list.PaymentItem
import app.payment.list.PaymentListEntry
import app.products.CurrencyUtils
import app.ui6.ResourceStringProvider
import data.repo.TransactionRepository
import G8.a_2
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import permissions.UserAuthorisationPermissions
import java.math.BigDecimal
import java.time.LocalDate
import java.time.chrono.ChronoLocalDate
import java.util.ArrayList
import java.util.HashMap
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst

class PaymentListPresenter(
        val paymentService: TransactionRepository,
        val variant: AppVariant,
        val userAuthorisationPermissions: UserAuthorisationPermissions,
        val features: FeatureFlags
) : BasePresenter<PaymentsOverviewView>() {

    val paymentItems = ArrayList<PaymentListEntry>()
    val stoppedPaymentTabEnabled: Boolean = features.isEnabled(FeatureFlag.PAYMENT_STOPPED_PAYMENT_TAB)

    val disposables = a_2()

    var payeeNameResolver: ResourceStringProvider? = null

    override fun destroy() {
        disposables.e()
    }

    /**
     * A payment group was tapped: the list of its payments (rejected, stopped, unconfirmed or
     * upcoming) opens; the confirmed group has no list of its own.
     */
    fun onPaymentClicked(item: PaymentListEntry) {
        if (item.paymentListType != ConfirmState.CONFIRMED) {
            view.showListFragment(item.paymentListType)
        }
    }

    /**
     * Appends one entry per call; an empty list adds nothing.
     */
    fun addPaymentGroup(confirmState: ConfirmState, items: ArrayList<PaymentItem>) {
        if (items.isEmpty())
            return

        // Totals are summed per item currency. For example, 10.00 and 5.50 in one currency give
        // one key holding 15.50; two currencies give two keys and no total.
        val amountsByCurrency = HashMap<String, BigDecimal>()
        for (item in items) {
            val amount = item.amount
            if (amount == null) {
                amountsByCurrency.clear() // don't calculate the totals if any of the amounts is missing
                break
            }
            val currency = (item as? Transfer)?.currency ?: ""
            amountsByCurrency[currency] = amountsByCurrency[currency]?.add(amount)
                    ?: amount
        }

        // A total is shown only when every amount is present and all share one currency;
        // otherwise it is empty.
        val formattedTotalAmount = if (amountsByCurrency.size == 1)
            NumberFormats.formatAmount(null, amountsByCurrency.values.elementAt(0)) else ""

        val currencies = ArrayList(amountsByCurrency.keys)
        // Set only for a single currency that is not the variant's default currency.
        val singleOtherCurrency = if (currencies.size == 1 && !CurrencyUtils.isDefaultCurrency(currencies[0], variant))
            currencies[0] else null

        // For example, three items give "<title> (3)".
        val title = String.format(
                "%s (%s)",
                payeeNameResolver?.getString(confirmState.titleRes),
                NumberFormats.formatInteger(items.size)
        )

        val dateRange = if (!items.isEmpty()) {
            val formatter = DateFormatter.getInstance()
            if (items.size == 1) {
                val dueDate = items[0].dueDate
                if (dueDate != null) formatter.format(dueDate, false).toString() else ""
            } else {
                // nullsFirst puts any missing due date first, so a single null date leaves the
                // range empty.
                val sortedItems = items
                        .sortedWith(compareBy<PaymentItem, LocalDate?>(nullsFirst(naturalOrder<ChronoLocalDate>())) { it.dueDate })
                val firstDueDate = sortedItems.first().dueDate
                val lastDueDate = sortedItems.last().dueDate
                if (firstDueDate != null && lastDueDate != null) {
                    // Equal first and last dates show one date instead of a range.
                    if (firstDueDate == lastDueDate) formatter.format(firstDueDate, false).toString()
                    else "${formatter.format(firstDueDate, false)} - ${formatter.format(lastDueDate, false)}"
                } else ""
            }
        } else ""

        val isFailedGroup = confirmState == ConfirmState.REJECTED || confirmState == ConfirmState.STOPPED || confirmState == ConfirmState.UNCONFIRMED
        paymentItems.add(PaymentListEntry(confirmState, title, dateRange, formattedTotalAmount, singleOtherCurrency, isFailedGroup))
    }
}
