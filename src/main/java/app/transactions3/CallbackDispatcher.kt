/*
 * Holds two untyped objects, first and second, and casts them to whatever each callback needs. As
 * a swipe-refresh listener it reloads one account's transactions. As accept it removes one
 * attachment from a message draft. As apply_2 it merges product display groups into
 * personalization settings and republishes them to a cache. Nothing checks the pairing when the
 * object is built, so a callback given the wrong objects fails with a ClassCastException at its
 * first cast.
 */
package app.transactions3

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import jalnevik.validation.AttachmentPresenter
import app.dispute.ui.TransactionListPresenter
import app.filters.MessageListView
import app.messages2.Message2
import app.personalization.PersonalizationSettings
import app.personalization.ProductDisplayGroups
import app.personalization2.PersonalizationSettingsCache

class CallbackDispatcher : SwipeRefreshLayout.OnRefreshListener,
    I8.e_2<Any>,
    I8.g_2<Any, Any> {
    val kind: Int
    val first: Any
    val second: Any

    constructor(kind: Int, first: Any, second: Any) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun onRefresh() {
        val fragment = first as SingleAccountTransactionsFragment
        val presenter = fragment.presenter as TransactionListPresenter
        val productId = fragment.productId
        // A reload starts only when the presenter is idle, so repeated pulls during a load just
        // clear the spinner. isLoading is set before the calls, which blocks re-entry.
        if (!presenter.isLoading) {
            presenter.isLoading = true
            presenter.tinkService.deleteCredential(productId)
            presenter.loadTransactions(productId, true)
        }
        (second as SwipeRefreshLayout).isRefreshing = false
        Analytics.trackInteraction("pull-to-refresh", InteractionEvent.ComponentType.OTHER, null)
    }


    override fun accept(remove: Any) {
        val attachmentPresenter: AttachmentPresenter = this.first as AttachmentPresenter
        val item: Message2.Item = this.second as Message2.Item
        // The item is removed first so that the saved draft, the redrawn list and the send button
        // all see the shorter list. hasChanges is raised before updateSendButton reads it.
        attachmentPresenter.attachments.remove(item)
        attachmentPresenter.draftStore.save(attachmentPresenter.attachments)
        (attachmentPresenter.getView() as MessageListView)
            .showAttachments(attachmentPresenter.attachments, attachmentPresenter.attachmentConfig)
        attachmentPresenter.hasChanges = true
        attachmentPresenter.getView().updateSendButton(
            attachmentPresenter.canSend,
            attachmentPresenter.hasChanges,
            attachmentPresenter.isSending,
        )
    }

    /**
     * Copies the non-empty display groups onto the supplied settings and publishes them to the cache.
     *
     * @param inputValue Personalization settings.
     * @return The same personalization settings.
     */
    override fun apply_2(inputValue: Any): Any {
        val input = inputValue as PersonalizationSettings
        val displayGroups = input.result.productDisplayGroups
        val settings = first as ProductDisplayGroups
        // Only non-empty groups overwrite. For example, with 2 accounts and 0 cards in first,
        // accounts is replaced and the existing cards are kept.
        if (settings.accounts.size > 0) {
            displayGroups.accounts = settings.accounts
        }
        if (settings.cards.size > 0) {
            displayGroups.cards = settings.cards
        }
        if (settings.loans.size > 0) {
            displayGroups.loans = settings.loans
        }
        if (settings.custodies.size > 0) {
            displayGroups.custodies = settings.custodies
        }

        val personalizationSettingsCache: PersonalizationSettingsCache =
            second as PersonalizationSettingsCache
        // A new d9.f_2 is stored as cachedFlow before onSuccess is called with the merged input,
        // so the instance held by the cache is the one that receives it.
        val subject = d9.f_2<PersonalizationSettings>()
        personalizationSettingsCache.cachedFlow = subject
        subject.onSuccess(input)

        return input
    }


}
