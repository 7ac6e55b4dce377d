package app.accounts

import G8.a_2
import accounts.view.AccountRecentsView
import app.actions.DateAndListCallback
import app.common.features.FeatureFlags
import app.mvp.BasePresenter
import app.transactions.TransactionLoader
import app.transactions4.Transaction2
import app.ui.callbacks.ComposableSlot
import app.welleza.summary.ActionFunction
import bank.transactions.TransactionSource
import org.koin.java.KoinJavaComponent

/**
 * Presenter of an account's latest-transactions card. [transactionLoader] fetches the transactions
 * of the account its state names; the pages it delivers are collected in [items] and handed to the
 * view.
 */
class TransactionPresenter(transactionService: TransactionSource) : BasePresenter<AccountRecentsView>() {
    /** The loader's subscriptions; the fragment clears them when its view goes. */
    val disposables = a_2()

    /** The transactions loaded so far, in list order. */
    val items = ArrayList<Transaction2>()

    /** Read by the row click handlers, which choose between details and the subtransaction list. */
    val features: Lazy<FeatureFlags> = KoinJavaComponent.inject(FeatureFlags::class.java)

    /** Its callbacks clear or fill [items] and then call back into this presenter. */
    val transactionLoader = TransactionLoader(
        transactionService,
        disposables,
        ActionFunction(1, this),
        ComposableSlot(this),
        DateAndListCallback(1, this)
    )

    /**
     * A load has finished: the view shows [items]. [canLoadMore] tells whether older transactions
     * exist; this card shows only the latest ones, so it asks for no further page.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadMore(canLoadMore: Boolean) {
        view.showTransactions(items)
    }
}
