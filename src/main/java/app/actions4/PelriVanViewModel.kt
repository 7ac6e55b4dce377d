/*
 * Holds the load state of a single invoice and merges a freshly fetched invoice with a known copy.
 * loadInvoice sets Loading, calls mergeInvoices with the fetched invoice first, and stores the
 * result as Loaded or Error.
 */
package app.actions4

import androidx.lifecycle.ViewModel
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import flowutil.asStateFlow
import app.loan.invoice.PelriVanV2
import app.loans3.LoansService
import scheduling.IoDispatcher

class PelriVanViewModel(
    val loansService: LoansService,
    private val dispatcher: CoroutineDispatcher = IoDispatcher
) : ViewModel() {

    sealed class InvoiceLoadState {
        data object Unloaded : InvoiceLoadState()
        data object Loading : InvoiceLoadState()
        /**
         * Holds the merged invoice, where invoiceId always comes from the first argument. For
         * example, a null paid in the fetched invoice and a set paid in the passed one yields the
         * passed paid, while a dueDate set in both keeps the fetched one.
         */
        data class Loaded(val pelriVan: PelriVanV2) : InvoiceLoadState()
        /**
         * Wraps any failure other than cancellation, from fetching or merging, through
         * ServiceError.create.
         */
        data class Error(val error: ServiceError) : InvoiceLoadState()
    }

    /**
     * Public and mutable so the loadInvoice extension can write it; readers use stateFlow.
     */
    val state: MutableStateFlow<InvoiceLoadState> =
        MutableStateFlow(InvoiceLoadState.Unloaded)
    val stateFlow: StateFlow<InvoiceLoadState> = state.asStateFlow()

    // Values missing from the first invoice are taken from the second one.
    fun mergeInvoices(one: PelriVanV2, two: PelriVanV2): PelriVanV2 =
            PelriVanV2(
                invoiceId = one.invoiceId,
                termAmount = one.termAmount ?: two.termAmount,
                paid = one.paid ?: two.paid,
                outstanding = one.outstanding ?: two.outstanding,
                dueDate = one.dueDate ?: two.dueDate,
                fromDate = one.fromDate ?: two.fromDate,
                toDate = one.toDate ?: two.toDate,
                overdraftInterest = one.overdraftInterest ?: two.overdraftInterest,
                debitInterest = one.debitInterest ?: two.debitInterest,
                installment = one.installment ?: two.installment,
                lateInterest = one.lateInterest ?: two.lateInterest,
                termFee = one.termFee ?: two.termFee,
                reminderFee = one.reminderFee ?: two.reminderFee,
                insurancePim = one.insurancePim ?: two.insurancePim,
                insurancePpi = one.insurancePpi ?: two.insurancePpi,
                insurancePpp = one.insurancePpp ?: two.insurancePpp,
                changeFee = one.changeFee ?: two.changeFee,
                establishmentFee = one.establishmentFee ?: two.establishmentFee
            )
}
