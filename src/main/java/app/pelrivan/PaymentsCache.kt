/*
 * Acts as an ItemsStore by forwarding reads, writes, clears and load checks to an optional backing
 * store, or to an EmptyPaymentsCache when none is given. It also keeps in-memory lists, a date
 * window and an id map, which bus events reset. getSortedPayments merges its confirmed list with
 * the backing store's items through a chain of comparators.
 */
package app.pelrivan

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.loan.invoice.Transfer
import app.product.events.ProductEvent
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import java.time.LocalDate

class PaymentsCache(rxBus: RxBus, private val fallbackSource: ItemsStore?): ItemsStore {
    override fun setItems(payments: List<Transfer>) {
        confirmedSource.setItems(payments)
    }

    /**
     * With a null fallbackSource, writes are dropped, getItems is empty and isLoaded is false.
     */
    private val confirmedSource: ItemsStore = fallbackSource ?: EmptyPaymentsCache()

    var hasChanged: Boolean = false
    val confirmed = ArrayList<Transfer>()

    fun getSortedPayments(): List<Transfer> {
        // It appends fallbackSource rather than confirmedSource, so with no backing store only
        // confirmed gets sorted. Because sortedWith is stable, ties keep confirmed entries ahead.
        val payments = confirmed.toMutableList()
        fallbackSource?.let { payments.addAll(it.items) }

        val presenceComparator = PresenceComparator()
        val dateComparator = DateComparator(presenceComparator)
        val secondaryComparator = SecondaryComparator(dateComparator)

        // The order is: payments with no dueDate first, then dueDate ascending, then named
        // recipients before unnamed ones, then recipientName. For example, A with no date, B due
        // day 3 named Z, C due day 3 unnamed and D due day 1 sort as A, D, B, C.
        return payments.sortedWith(TertiaryComparator(secondaryComparator))
    }

    class TertiaryComparator(
        private val secondaryComparator: SecondaryComparator
    ) : Comparator<Transfer> {
        override fun compare(a: Transfer, b: Transfer): Int {
            val result = secondaryComparator.compare(a, b)
            if (result != 0) return result

            return compareValues(a.recipientName, b.recipientName)
        }
    }

    class SecondaryComparator(private val dateComparator: DateComparator) : Comparator<Transfer> {
        override fun compare(a: Transfer, b: Transfer): Int {
            val result = dateComparator.compare(a, b)
            if (result != 0) return result

            return compareValues(a.recipientName == null, b.recipientName == null)
        }
    }

    class DateComparator(private val presenceComparator: PresenceComparator) : Comparator<Transfer> {
        override fun compare(a: Transfer, b: Transfer): Int {
            val presence = presenceComparator.compare(a, b)
            if (presence != 0) return presence

            return compareValues(a.dueDate, b.dueDate)
        }
    }

    class PresenceComparator : Comparator<Transfer> {
        override fun compare(a: Transfer, b: Transfer): Int {
            // compareValues orders false before true, so a null dueDate sorts first.
            return compareValues(a.dueDate != null, b.dueDate != null)
        }
    }

    val removed = ArrayList<Transfer>()
    var fromDate: LocalDate? = null
    var toDate: LocalDate? = null
    val stopped = ArrayList<Transfer>()
    val rejected = ArrayList<Transfer>()
    val byId: HashMap<String, Transfer> = HashMap()

    /**
     * This block comes after every field initializer, so the handlers only ever run on lists that
     * are already built.
     */
    init {
        rxBus.register(this)
    }

    fun clearPayments() {
        hasChanged = false
        confirmed.clear()
    }

    @Subscribe
    fun onAccountChanged(event: LogoutEvent) {
        hasChanged = false
        confirmed.clear()
        removed.clear()
        fromDate = null
        toDate = null
        stopped.clear()
        rejected.clear()
        byId.clear()
    }

    @Subscribe
    fun onAccountReset(event: AgreementSwitchedEvent) {
        clearPayments()
        removed.clear()
        fromDate = null
        toDate = null
        stopped.clear()
        rejected.clear()
        byId.clear()
    }

    @Subscribe
    fun onPaymentsChanged(event: ProductEvent) {
        clearPayments()
    }

    override fun getItems(): List<Transfer> = confirmedSource.items

    /**
     * This clears only the backing store; the in-memory lists are reset only by clearPayments and
     * the bus handlers.
     */
    override fun clear() {
        confirmedSource.clear()
    }

    override fun isLoaded(): Boolean = confirmedSource.isLoaded()
}
