package app.pelrivan

import app.loan.invoice.Transfer

internal class EmptyPaymentsCache : ItemsStore {

    private val payments: List<Transfer> = emptyList()

    override fun setItems(payments: List<Transfer>) {
        // do nothing
    }

    override val items: List<Transfer> = payments

    override val isLoaded: Boolean = false

    override fun clear() {
        // Do nothing
    }
}
