package app.pelrivan

import func.throwing.ThrowingConsumer

/**
 * Stores the invoices of one loan in the invoice cache.
 */
public class LoanInvoicesConsumer<T>(
    public val viewModel: PaymentRepositoryImpl,
    public val loanId: String
) : ThrowingConsumer<List<T>> {

    /**
     * Stores the list under loanId as received, an empty list included.
     */
    override fun accept(loanInvoices: List<T>) {
        viewModel.cache.byId.put(loanId, loanInvoices)
    }
}
