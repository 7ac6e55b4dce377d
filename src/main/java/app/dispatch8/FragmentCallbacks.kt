package app.dispatch8

import adapter.ItemClickListener
import analytics.AnalyticsElement
import analytics.FirebaseLogger
import android.os.Bundle
import android.view.View
import consents.Consent
import consentselection.ConsentSelectionView
import conversations.ConversationListPresenter
import listitems.ListTypeItem
import lists.ListType
import loading.LoadPresenter
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.messages2.Conversation
import messaging.ConversationType
import java.util.concurrent.TimeUnit
import nb.features.mmf.view.TransactionFragment
import nb.features.profiletab.consent.view.ProfileConsentSelectionFragment
import nb.features.recommendation.view.RecommendationFragment
import results.ResultListener
import app.ui.util.StringUtils
import widgetconfig.Widget
import widgets.WidgetLoader

// Callbacks of several screens share this class; kind selects which one runs.
class FragmentCallbacks(private val kind: Int, private val target: Any) :
    ItemClickListener<Any?>, I8.g_2<Any?, Any?>, I8.e_2<Throwable>, ResultListener, L.a_2<Void?, Any?> {

    /**
     * kind 0 handles overview list rows, kind 1 handles consents, and any other kind handles
     * transaction rows.
     */
    override fun onItemClick(view: View, item: Any?) {
        when (kind) {
            0 -> {
                val listItem = item as ListTypeItem
                val presenter = (target as OverviewFragment).presenter
                val listType = listItem.listType
                // An OPEN list row is ignored here.
                if (listType != ListType.OPEN) {
                    (presenter.view() as OverviewView).showList(listType)
                }
            }
            1 -> {
                val consent = item as Consent
                val presenter = (target as ProfileConsentSelectionFragment).presenter
                (presenter.view() as ConsentSelectionView).showConsentDetails(consent)
            }
            else -> {
                // Transactions load only when selection, period and the period's date are all
                // non-null. Otherwise the click does nothing.
                val presenter = (target as TransactionFragment).presenter
                val selection = presenter.selection
                if (selection != null) {
                    val period = presenter.period
                    if (period != null) {
                        val date = period.toLocalDate()
                        if (date != null) {
                            val transactions = presenter.transactionsFor(selection, presenter.productId, date)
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

    /**
     * kind 2 treats the input as the conversation list. Any other kind treats it as a
     * Widget.WidgetType.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST") val list = input as MutableList<Conversation>
                val presenter = target as ConversationListPresenter
                if (presenter.category == ConversationType.ConversationCategory.ADVISOR) {
                    // The advisor conversation is kept apart from the list.
                    val advisorConversation = list.firstOrNull { it.isAdvisor() }
                    // Only the first advisor conversation is moved out. The list is changed in
                    // place and the same list is returned.
                    if (advisorConversation != null) {
                        presenter.conversation = advisorConversation
                        list.remove(advisorConversation)
                    }
                }
                // Parsed as (empty && has message) || previous. Once advisorOnly is true, it stays
                // true.
                presenter.advisorOnly =
                    list.size == 0 && !StringUtils.isEmpty(presenter.conversation.message()) || presenter.advisorOnly
                presenter.members = ArrayList(presenter.conversation.members())
                if (presenter.members.isNotEmpty()) {
                    // The first member is preselected. With no members, selectedMember keeps its
                    // previous value.
                    presenter.selectedMember = presenter.members[0]
                }
                return list
            }
            else -> {
                val widgetType = input as Widget.WidgetType
                val loader = target as WidgetLoader
                return if (widgetType == Widget.WidgetType.INVESTMENTS) {
                    val source = loader.repository.investments()
                    Q8.i_2(source) { result: Any? -> widgetType to result }
                } else {
                    F8.i_2.q(widgetType)
                }
            }
        }
    }

    override fun accept(e: Throwable) {
        val presenter = target as LoadPresenter
        // The error is shown only when the counter's value is exactly 1.
        if (presenter.counter.value() == 1) {
            presenter.view().showError()
        }
    }

    override fun apply(input: Void?): S6.b_2<Any?> {
        val request = K7.o_2()
        val pipeline = target as app.camera3.D_2.h_2
        val executor = pipeline.e
        // The constant is in nanoseconds. Here it becomes milliseconds for the timeout.
        val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(app.camera3.D_2.h_2.g)
        val listener = app.camera3.D_2.f_2(request)
        val control = pipeline.a
        control.p(listener)
        val removeListener = X.G_2(2, control, listener)
        val listenerExecutor = control.c
        val future = listener.b
        // When the future completes, the listener is removed from control on control's executor.
        future.addListener(removeListener, listenerExecutor)
        return androidx.concurrent.futures.b_2.a(L.g_2(future, executor, timeoutMillis))
    }

    override fun onResult(result: Bundle, requestKey: String) {
        // Missing keys read as false. Cancel and OK are checked separately, so a result holding
        // both logs both and still logs out.
        val canceled: Boolean = result.getBoolean("dialog_canceled", false)
        val elementType = AnalyticsElement.AnalyticsElementType.BUTTON
        if (canceled) {
            FirebaseLogger.logAnalyticsForElement("KYC-Warning-Logout", elementType, "Log out")
            val fragment = target as RecommendationFragment
            fragment.callback.onDestroy2()
            fragment.logoutManager().logout(LogoutReason.USER_KYC_WARNING_LOGOUT, LogoutMethod.USER)
        }
        if (result.getBoolean("dialog_ok", false)) {
            FirebaseLogger.logAnalyticsForElement("KYC-Warning-OK", elementType, "OK")
        }
    }
}
