/*
 * Runs one of several behaviours picked by kind, from 0 to 9 plus a final branch for every other
 * value. The behaviours track analytics and navigate back, finish screens, show a fragment's
 * message, load a page of card transactions, pass a result on, or parse JSON into the tracker's
 * pending data. Each branch casts target, and for some kinds o as well, to the type it needs, so
 * pairing a kind with the wrong object throws ClassCastException. Kind and target are fixed at
 * construction and never change.
 */
package app.analytics2

import android.os.Bundle
import app.mellenix.ui.BankDetailsView
import app.common.result.ResultHolder
import app.einvoice4.EInvoiceAddFragment
import insights.overview.TransactionsPagerFragment
import app.transactions4.TransactionQueryParams
import bank.transactions.CardTransactionsMapper
import bank.transactions.TransactionSourceImpl
import faq.model.common.uitoolkit.GenericListFragment
import nb.features.welleza.ui.contactinformation.ContactInformationSummaryFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.notification.view.NotificationActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class CallbackHandler(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Returns null for kind 0, a Boolean for kind 7, the transaction call's result for kind 5 and
     * Unit for every other branch. Any kind outside 0 to 9, negative ones included, takes the else
     * branch.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // o must be a non-null String here; a null o makes the cast throw.
                val json = o as String
                val tealiumTracker = target as TealiumTracker
                // The parsed map replaces pendingData outright and is not merged into it.
                tealiumTracker.pendingData =
                    Gson().fromJson(json, TypeToken.get(LinkedHashMap::class.java) as TypeToken<MutableMap<String, Any>>)
                null
            }
            1 -> {
                val bankDetailsView = target as BankDetailsView
                // The provider id of the enrolment, as the details screen's continue click labels it.
                val provider =
                    bankDetailsView.viewModel.providerState.value.providerId
                // The back event is tracked before the back stack is popped.
                AnalyticsSdkManager.trackAction("enrol-click-to-pay-terms-back", label = "provider: $provider")
                bankDetailsView.parentFragmentManager.popBackStack()
                Unit
            }
            2 -> {
                (target as NotificationActivity).finish()
                Unit
            }
            3 -> {
                // A null result shows the default content, while a result whose content is null
                // leaves the screen unchanged.
                val resultHolder = o as ResultHolder?
                val fragment = target as ContactInformationSummaryFragment
                if (resultHolder == null) {
                    fragment.contentHelper.showDefault()
                } else {
                    val message = resultHolder.content() as String?
                    if (message != null) {
                        val errorSnek = fragment.contentHelper
                        errorSnek.message = message
                        errorSnek.show()
                    }
                }
                Unit
            }
            4 -> {
                (target as Function0<*>?)?.invoke()
                Unit
            }
            5 -> {
                val transactionQueryParams = o as TransactionQueryParams
                val transactionSourceImpl = target as TransactionSourceImpl
                // Pages are 1-based with a page size of 30. No offset or 0 gives page 1, and offsets 30
                // and 45 both give page 2.
                val page = (transactionQueryParams.offset ?: 0) / 30 + 1
                transactionSourceImpl.api.getCardTransactions(
                    transactionSourceImpl.cardPrefix,
                    transactionQueryParams.productId,
                    page,
                    30
                ).j(CardTransactionsMapper)
            }
            6 -> {
                AnalyticsSdkManager.trackAction("Back")
                (target as EInvoiceAddFragment).parentFragmentManager.popBackStack()
                Unit
            }
            7 -> {
                val argName = o as String
                val bundle = (target as Bundle)
                // The result is negated before it is returned.
                !r3.b_2.a(bundle, argName)
            }
            8 -> {
                AnalyticsSdkManager.trackAction("Back")
                (target as GenericListFragment).requireActivity().finish()
                Unit
            }
            9 -> {
                (target as CalvaFenFragment).handleResult(o as String?)
                Unit
            }
            else -> {
                // Tracks first and then pops, as kinds 1 and 6 do.
                AnalyticsSdkManager.trackElementAction(
                    "Insights-Back-TransactionList",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                (target as TransactionsPagerFragment).parentFragmentManager.popBackStack()
                Unit
            }
        }
    }
}
