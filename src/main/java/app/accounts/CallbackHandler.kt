package app.accounts

import address.Beneficiary
import app.analytics2.Analytics
import app.budget.detail.BudgetTransactionsPresenter
import app.chat.meeting.TextChatPresenter
import app.tink.model.TinkTransactionCategories
import app.transactions5.TransactionDetailsPresenter
import chat.event.ChatbotEventFactory

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on (the
 * counterpart of [CallbackHandler2]).
 */
class CallbackHandler(val kind: Int, val target: Any?) : I8.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            4 -> {
                // The question suggestions for the typed text could not be loaded: the error is
                // logged and no suggestions are shown.
                Analytics.logException(
                    o as Throwable,
                    "chat_error",
                    "Failed to load question suggestions",
                    null,
                    ChatbotEventFactory.create()
                )
                (target as TextChatPresenter).view.showSuggestions(emptyList())
            }
            3 -> {
                // The transaction categories arrived: the budget details keep them to name a
                // transaction's category when it is opened (TransactionMapper).
                (target as BudgetTransactionsPresenter).categories = o as TinkTransactionCategories
            }
            9 -> {
                // The beneficiaries arrived: the details list is built again with them, so the
                // create-contact button can be enabled.
                @Suppress("UNCHECKED_CAST")
                val presenter = target as TransactionDetailsPresenter
                presenter.beneficiaries = ArrayList(o as List<Beneficiary>)
                presenter.refreshDetails()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
