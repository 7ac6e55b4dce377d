/*
 * Implements four callback interfaces in one class and casts target to the type each branch needs,
 * so a target that does not match its kind throws ClassCastException. onItemClick uses kind 0 for
 * the payments overview, 1 for the consent list and any other value for the transaction screen.
 * apply_2 uses kind 2 for the conversation list and any other value for the personalization
 * repository. accept and onFragmentResult ignore kind and always cast target to LoadPresenter or
 * RecommendationFragment.
 */
package app.dispatch8

import adapter.ItemClickListener
import app.analytics2.InteractionEvent
import app.analytics2.Analytics
import android.os.Bundle
import android.view.View
import consent3.ConsentItem
import app.profiletab.consent.ConsentListView
import conversations.ConversationListPresenter
import app.payment.list.PaymentListEntry
import app.billing.ConfirmState
import loading.LoadPresenter
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.messages2.Conversation
import java.util.concurrent.TimeUnit
import nb.features.mmf.view.TransactionFragment
import nb.features.profiletab.consent.view.ProfileConsentSelectionFragment
import nb.features.recommendation.view.RecommendationFragment
import androidx.fragment.app.FragmentResultListener
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsRepository

// Callbacks of several screens share this class; kind selects which one runs.
class FragmentCallbacks(private val kind: Int, private val target: Any) :
    ItemClickListener<Any?>, I8.g_2<Any?, Any?>, I8.e_2<Throwable>, FragmentResultListener {

    /**
     * A null item fails the cast in kinds 0 and 1, because they cast to a non-null type.
     */
    override fun onItemClick(view: View, item: Any?) {
        when (kind) {
            0 -> {
                val listItem = item as PaymentListEntry
                val presenter = (target as PaymentsOverviewFragment).presenter
                val listType = listItem.paymentListType
                // A CONFIRMED list row is ignored here.
                if (listType != ConfirmState.CONFIRMED) {
                    (presenter.view() as PaymentsOverviewView).showListFragment(listType)
                }
            }
            1 -> {
                val consent = item as ConsentItem
                val presenter = (target as ProfileConsentSelectionFragment).presenter
                (presenter.view() as ConsentListView).showConsentDetails(consent)
            }
            else -> {
                // The day's Tink transaction loads only when the Tink repository, the shown
                // transaction and its transaction date are all non-null (the same guards as
                // TransactionDetailsPresenter.loadCategory). Otherwise the click does nothing.
                val presenter = (target as TransactionFragment).presenter
                val repository = presenter.transactionRepository
                if (repository != null) {
                    val transaction = presenter.transaction
                    if (transaction != null) {
                        val date = transaction.transactionDate
                        if (date != null) {
                            val transactions = presenter.loadFirstCategory(repository, presenter.productId, date)
                            // The first lambda hands its value to onTransactionsLoaded and the
                            // second hands its value to onTransactionsError.
                            val disposable = P8.x_2(transactions, null).l(
                                { presenter.onTransactionsLoaded(it) },
                                { presenter.onTransactionsError(it) }
                            )
                            presenter.disposables.b(disposable)
                        }
                    }
                }
            }
        }
    }

    override fun apply_2(input: Any?): Any? {
        when (kind) {
            2 -> {
                // The cast is unchecked, and remove below needs a list that supports removal.
                @Suppress("UNCHECKED_CAST") val list = input as MutableList<Conversation>
                val presenter = target as ConversationListPresenter
                if (presenter.category == Conversation.ConversationCategory.ADVISOR) {
                    // The advisor conversation is kept apart from the list.
                    val advisorConversation = list.firstOrNull { it.isAdvisor() }
                    if (advisorConversation != null) {
                        presenter.conversation = advisorConversation
                        list.remove(advisorConversation)
                    }
                }
                // This reads as (empty && has message) || advisorOnly, so a flag that is already
                // true never goes back to false. For example, a list that held only the advisor
                // conversation is empty after the removal, so the flag becomes true if that
                // conversation has a message.
                presenter.advisorOnly =
                    list.size == 0 && !presenter.conversation.message().isNullOrEmpty() || presenter.advisorOnly
                // This copies the members of the conversation, which outside the ADVISOR category
                // is whatever was set before. If there are no members, selectedMember keeps its
                // old value.
                presenter.members = ArrayList(presenter.conversation.members())
                if (presenter.members.isNotEmpty()) {
                    presenter.selectedMember = presenter.members[0]
                }
                // Returns the same list instance, without the advisor conversation if one was
                // removed.
                return list
            }
            else -> {
                val widgetType = input as SettingsEntry.WidgetType
                val loader = target as PersonalizationSettingsRepository
                // For INVESTMENTS, each result passed to the lambda is paired with the widget
                // type. Other types are passed on alone.
                return if (widgetType == SettingsEntry.WidgetType.INVESTMENTS) {
                    val source = loader.store.isPersonalizationEnabled()
                    Q8.i_2(source) { result: Any? -> F8.i_2.q(widgetType to result) }
                } else {
                    F8.i_2.q(widgetType)
                }
            }
        }
    }

    override fun accept(e: Throwable) {
        val presenter = target as LoadPresenter
        // The Throwable is ignored, and the error is shown only when the counter is exactly 1. At
        // a count of 2, nothing is shown.
        if (presenter.counter.value() == 1) {
            presenter.view().showError()
        }
    }

    /**
     * requestKey is not read. A missing key counts as false, and both flags are checked on their
     * own, so a result with both set is tracked twice.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val canceled: Boolean = result.getBoolean("dialog_canceled", false)
        val elementType = InteractionEvent.ComponentType.BUTTON
        if (canceled) {
            Analytics.trackEvent("KYC-Warning-Logout", elementType, "Log out")
            val fragment = target as RecommendationFragment
            // The callback is destroyed before logout starts.
            fragment.callback.onDestroy2()
            fragment.logoutManager().logout(LogoutMethod.USER, LogoutReason.USER_KYC_WARNING_LOGOUT)
        }
        if (result.getBoolean("dialog_ok", false)) {
            Analytics.trackEvent("KYC-Warning-OK", elementType, "OK")
        }
    }
}
