/*
 * This ItemsStore ignores writes and clears, always returns an empty list and never reports itself
 * loaded.
 */
package app.pelrivan

import app.loan.invoice.Transfer

internal class EmptyPaymentsCache : ItemsStore {

    private val payments: List<Transfer> = emptyList()

    override fun setItems(payments: List<Transfer>) {
        // do nothing
    }

    override fun getItems(): List<Transfer> = payments

    override fun isLoaded(): Boolean = false

    override fun clear() {
        // Do nothing
    }
}
