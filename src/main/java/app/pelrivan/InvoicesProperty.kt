package app.pelrivan

import app.loan.invoice.PelriVanBatch
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for accessing the invoices of a loan invoice batch.
 */
public object InvoicesProperty : PropertyReference1Impl(
    PelriVanBatch::class.java,
    "invoices",
    "getInvoices()Ljava/util/List;",
    0
) {
    /**
     * The receiver must be a PelriVanBatch; any other receiver, null included, makes the cast
     * fail.
     */
    override fun get(receiver: Any?): Any? {
        val batch = receiver as PelriVanBatch
        return batch.invoices
    }
}
