/*
 * Loads one invoice for a view model, publishing Loading, then either Loaded with the fetched copy
 * filled in from the given one, or Error.
 */
package app.actions4

import nb.common.networking.rest.ServiceError
import app.loan.invoice.PelriVanV2
import app.actions4.PelriVanViewModel.InvoiceLoadState
import kotlin.coroutines.cancellation.CancellationException

suspend fun PelriVanViewModel.loadInvoice(
    loanId: String,
    pelriVan: PelriVanV2
) {
    state.value = InvoiceLoadState.Loading

    try {
        val fetchedInvoice: PelriVanV2 =
            loansService.fetchInvoice(loanId, pelriVan.invoiceId)
        val mergedInvoice: PelriVanV2 = mergeInvoices(fetchedInvoice, pelriVan)
        state.value = InvoiceLoadState.Loaded(mergedInvoice)
    } catch(t: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of being reported as an Error
        // state.
        if (t is CancellationException) throw t
        val error: ServiceError = ServiceError.create(t)
        state.value = InvoiceLoadState.Error(error)
    }
}
