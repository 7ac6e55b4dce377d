package card.settings

import app.cards.ui2.CardTransactionsView
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.crypto.ServiceLocator
import app.handlers.MultiActionConsumer
import app.mvp.BasePresenter
import app.payment6.PaymentCompleteEvent
import app.security.PermissionChecker
import bank.transactions.TransactionSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class CardTransactionsPresenter(
    private val transactionsService: TransactionSource,
    private val cardService: ServiceLocator,
    val cardId: String,
    private val productCode: String,
    private val rxBus: RxBus
) : BasePresenter<CardTransactionsView>() {
    val disposables = G8.a_2()
    private val transactionTimeOut: Long = 10

    /** The account the card's transactions are queried under: the product code given at construction. */
    val accountId: String
        get() = productCode

    /** Where the card's transactions are loaded from once the card is known to be active. */
    val transactionRepository: TransactionSource
        get() = transactionsService

    /** The transaction query runs on the I/O scheduler. */
    val scheduler: Scheduler = Schedulers.io()

    /** The running loads, disposed together on [detach]. */
    val subscriptions: G8.a_2
        get() = disposables

    /**
     * Registers on the bus only while a view is attached, so onCardEvent reaches an attached view.
     */
    public override fun attach(view: CardTransactionsView) {
        super.attach(view)
        rxBus.register(this)
    }

    public override fun detach() {
        super.detach()
        disposables.e()
        // Unregisters after the view detaches, pairing with the register call in attach.
        rxBus.unregister(this)
    }

    /**
     * Every completed payment reloads the card for the cardId given at construction.
     */
    @Subscribe
    fun onCardEvent(event: PaymentCompleteEvent) {
        disposables.b(
            cardService.getRepository(cardId)
                .l(
                    PermissionChecker(this, true),
                    MultiActionConsumer(8, this)
                )
        )
    }
}
