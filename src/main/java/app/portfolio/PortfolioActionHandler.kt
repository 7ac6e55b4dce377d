/*
 * Backs three screens' flows through one class, choosing the work by entry point and mode. accept
 * turns an account and portfolio pair into header values and a flat row list, then pushes both to
 * the presenter's view. apply in mode 0 decides whether a loan can be closed and returns a
 * Completable, and in any other mode it reports whether any payment matches a confirm state.
 * receiver and argument are untyped and are cast differently on each path, so a caller must pass
 * the types that path expects.
 */
package app.portfolio

import app.billing.ConfirmState
import Hp.TinkProduct
import I8.ThrowingConsumer
import I8.ThrowingFunction
import Ih.Loan
import N8.CompletableError
import android.content.Context
import java.math.RoundingMode
import faq.model.common.uitoolkit.R
import app.pelrivan.PaymentsRepositoryImpl
import app.payment.list.PaymentItem2
import app.ui.delegates.EmptyStateItem
import app.portfolio2.InstrumentType
import app.portfolio2.Portfolio
import app.pipeline2.PackageTinkHandler
import app.loan.invoice.PaymentsResponse

// Объединённые обработчики: отображение портфеля, закрытие кредита и проверка платежей
class PortfolioActionHandler(
    val mode: Int,
    val receiver: Any?,
    val argument: Any?
) : ThrowingConsumer<Any>, ThrowingFunction<Any, Any> {

    /**
     * Expects a Pair of account and portfolio, a PackageTinkHandler (the portfolio screen's presenter) receiver and a String
     * argument; any other types fail at the casts.
     */
    override fun accept(parameter: Any) {
        val (account, portfolio) = @Suppress("UNCHECKED_CAST") (parameter as Pair<TinkProduct, Portfolio>)
        val presenter = receiver as PackageTinkHandler
        val actionItemsList = ArrayList<Any>()

        // getIdentifier returns 0 when no string has that name, so an unknown portfolio type
        // passes label id 0 to the view.
        val portfolioTypeKey = "PFM_HH_Investments_PortfolioType_${portfolio.type}"
        val portfolioTypeLabelId = presenter.stringProvider.resources.getIdentifier(portfolioTypeKey, "string", presenter.packageName)

        val view = presenter.getView()
        // Amounts are rounded half-up to two decimals, e.g. 12.345 becomes 12.35; a null
        // totalProfit stays null.
        val accountBalance = account.balance.setScale(2, RoundingMode.HALF_UP)
        val totalProfit = portfolio.totalProfit?.setScale(2, RoundingMode.HALF_UP)
        view.showAccount(
            portfolioTypeLabelId,
            argument as String,
            accountBalance,
            totalProfit
        )

        // Cash comes before all instruments as a label id followed by its amount, so the row list
        // mixes Int ids, amounts and instrument objects.
        portfolio.cashValue?.let {
            actionItemsList.add(R.string.Savings_Cash)
            actionItemsList.add(it.setScale(2, RoundingMode.HALF_UP))
        }

        // Instruments lacking a name or market value are dropped before sorting and never shown.
        val sortedInstruments = portfolio.instruments.orEmpty()
            .filter { it.name != null && it.marketValue != null }
            // sort by instrument type and name
            .sortedWith(compareBy({ it.type }, { it.name }))

        // group instruments according to their type, each group starts with its type label
        val groups = LinkedHashMap<InstrumentType, MutableList<Any>?>()
        for (instrument in sortedInstruments) {
            // A null type is filed under OTHER; because compareBy sorts nulls first, any
            // null-typed instrument creates the OTHER group before every other group.
            val type = instrument.type ?: InstrumentType.OTHER
            val existing = groups[type]
            // Every stored value is a non-null list, so for a key already present the else branch
            // always appends to it.
            val group = if (existing == null && !groups.containsKey(type)) {
                val instrumentTypeKey = "PFM_HH_Investments_InstrumentType_$type"
                mutableListOf<Any>(
                    presenter.stringProvider.resources.getIdentifier(instrumentTypeKey, "string", presenter.packageName),
                    instrument
                )
            } else {
                existing?.apply { add(instrument) }
            }
            groups[type] = group
        }
        // LinkedHashMap keeps first-insertion order, so groups appear in the sorted order of their
        // first instrument.
        for ((_, value) in groups) {
            actionItemsList.addAll(value ?: ArrayList())
        }

        // With no cash and no listed instruments, a single empty-state row is shown instead.
        if (actionItemsList.isEmpty()) {
            actionItemsList.add(EmptyStateItem(R.string.Savings_Empty_Custody))
        }

        presenter.getView().showItems(actionItemsList)
    }

    override fun apply(parameter: Any): Any {
        return when (mode) {
            0 -> {
                val product = parameter as Loan
                val loanActions = receiver as LoanActions2
                // When hasCloseLoanLink is false the result is an error Completable with the
                // message "Not supported".
                if (LoanActions.hasCloseLoanLink(product, loanActions.variant, loanActions.features)) {
                    // Only country code 2 gets a URL; for any other code url stays null and
                    // openExternalLink returns an error, so closing fails there.
                    val url = if (loanActions.variant.countryCode() == 2) {
                        "https://www.bank.example/privat/kundeservice/slik-gjor-du/avslutte-boligkreditt.html"
                    } else {
                        null
                    }
                    loanActions.openExternalLink(argument as Context, url)
                } else {
                    CompletableError(Exception("Not supported"))
                }
            }
            else -> {
                // Each result becomes a PaymentItem2, and any stops at the first match; the casts
                // of receiver and argument run inside the lambda, so with no results they are
                // never reached and the result is false.
                val response = parameter as PaymentsResponse
                val paymentItems = response.results.map { PaymentItem2(it) }
                paymentItems.any { item ->
                    val settings = argument as PaymentsRepositoryImpl
                    (receiver as ConfirmState).matches(settings.variant, item, settings.features)
                }
            }
        }
    }
}
