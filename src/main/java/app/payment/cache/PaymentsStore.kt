/*
 * Holds in-memory payment state: a list of transfers with a loaded flag, one active Reservation
 * and one selected Transfer. Reservations are treated as immutable, so each field setter copies
 * the active one through Reservation.Builder, changes one field and stores the new instance. The
 * store registers itself on the bus when constructed. Agreement-switch, logout and
 * products-updated events each wipe all four pieces of state.
 */
package app.payment.cache

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.product.events.ProductsUpdatedEvent as ProductsResetEvent
import app.pelrivan.ItemsStore

class PaymentsStore(rxBus: RxBus) : ItemsStore, PresenterView {
    private var loaded: Boolean = false
    private var transaction: Reservation? = null
    private var selectedPayment: Transfer? = null
    private val payments = ArrayList<Transfer>()

    init {
        rxBus.register(this)
    }

    /**
     * This appends rather than replaces, and it marks the store loaded even for an empty list.
     * Calling it twice with [p1] leaves [p1, p1], so a reload needs clear() first to avoid
     * duplicates.
     */
    override fun setItems(items: List<out Transfer>) {
        this.payments.addAll(items)
        this.loaded = true
    }

    /**
     * Does nothing while there is no active transaction; the same holds for every builder-based
     * setter below.
     */
    override fun setCaption(t: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.caption = t
            this.transaction = Reservation(builder)
        }
    }

    /**
     * Drops only the transaction and the selection and keeps the loaded payments; clear() does the
     * opposite.
     */
    override fun clearTransaction() {
        this.transaction = null
        this.selectedPayment = null
    }

    override fun setApproved(t0: Boolean) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.approved = t0
            this.transaction = Reservation(builder)
        }
    }

    override fun clear() {
        this.loaded = false
        this.payments.clear()
    }

    /**
     * Returns a new list, so callers cannot change the store's backing list through it.
     */
    override fun getItems(): List<Transfer> {
        return this.payments.toList()
    }

    override fun setGroup(t: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.group = t
            this.transaction = Reservation(builder)
        }
    }

    override fun setReference(t: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.reference = t
            this.transaction = Reservation(builder)
        }
    }

    override fun getActiveTransaction(): Reservation? {
        return this.transaction
    }

    override fun isLoaded(): Boolean {
        return this.loaded
    }

    override fun setActiveTransaction(obj: Reservation?) {
        this.transaction = obj
    }

    override fun setHeadline(t: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.headline = t
            this.transaction = Reservation(builder)
        }
    }

    override fun getSelectedPayment(): Transfer? {
        return this.selectedPayment
    }

    override fun setSelectedPayment(newValue: Transfer?) {
        this.selectedPayment = newValue
    }

    override fun setOwner(t: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.owner = t
            this.transaction = Reservation(builder)
        }
    }

    /**
     * The bank code is stored in the reservation's summary field.
     */
    override fun updateBankCode(bankCode: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.summary = bankCode
            this.transaction = Reservation(builder)
        }
    }

    override fun setFooter(t: String?) {
        transaction?.let {
            val builder = Reservation.Builder(it)
            builder.footer = t
            this.transaction = Reservation(builder)
        }
    }

    /**
     * All three handlers perform the same full reset and differ only in the event that triggers
     * them.
     */
    @Subscribe
    fun onSessionReset(event: AgreementSwitchedEvent) {
        this.transaction = null
        this.selectedPayment = null
        this.payments.clear()
        this.loaded = false
    }

    @Subscribe
    fun onPaymentsReset(event: LogoutEvent) {
        this.transaction = null
        this.selectedPayment = null
        this.payments.clear()
        this.loaded = false
    }

    @Subscribe
    fun onAccountReset(event: ProductsResetEvent) {
        this.transaction = null
        this.selectedPayment = null
        this.payments.clear()
        this.loaded = false
    }
}
