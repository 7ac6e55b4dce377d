package app.pelrivan

import app.loan.invoice.PaymentsResponse
import app.loan.invoice.Transfer
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory state of [PaymentRepositoryImpl]; lives as long as the repository and is emptied on
 * logout.
 */
class PaymentRepositoryCache {

    /** The last full payments response, null until loaded. */
    @Volatile
    var allPayments: PaymentsResponse? = null

    /** The result list of the last full load, as getPayments gave it. */
    @Volatile
    var all: List<Transfer>? = null

    /** Lists keyed by the id they were fetched for: a loan's invoices, a product's payments. */
    val byId: MutableMap<String, List<*>> = ConcurrentHashMap()

    fun clear() {
        allPayments = null
        all = null
        byId.clear()
    }
}
