/*
 * Handles taps for several unrelated views, choosing the action by id: saving the chosen similar
 * transactions' category, accordion and status expansion, logging back in, reloading a web page,
 * going back, and starting a meeting's text chat. Each branch casts callback to the one type it
 * needs.
 */
package app.transactions3

import android.view.View
import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.callback.LoadErrorHandler
import app.callback.SimilarTransactionsState
import app.callback.ViewModelConsumer
import app.auth.login.CustomerCache
import meeting.MeetingPresenter
import app.meeting.ui.MeetingView
import app.meeting.ui.OnlineMeetingFragment
import androidx.fragment.app.Fragment
import app.tink.model.CategorizationList
import app.tink.model.TinkTransaction
import app.tink.model.TransactionCategorization
import app.ui5.LogoutFragment
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccStatus
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.pfm.transactions.view.SimilarTransactionsFragment

class ClickHandler(
  @JvmField val id: Int,
  @JvmField val callback: Any
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (id) {
      0 -> {
        val viewModel = (callback as SimilarTransactionsFragment).similarViewModel
        val stateFlow = viewModel.state
        val value = stateFlow.value
        // The state switches to Saving at once, while value keeps the list read just before; the
        // require below then demands that list.
        stateFlow.value = SimilarTransactionsState.Saving
        require(value is SimilarTransactionsState.SimilarTransactions)
        val customData = CustomData()
        // Only checked transactions are counted for analytics and sent for recategorization.
        customData.putInt(value.transactions.filter { it.checked }.size, "wa_insight_similar_transactions")
        Analytics.trackInteraction(
          "Insights-Change-Similar-Transactions", InteractionEvent.ComponentType.BUTTON, null,
          customData = customData
        )
        val transaction = requireNotNull(viewModel.savedState.get<TinkTransaction>("tink_transaction")) as TinkTransaction
        val categoryId = transaction.categoryId
        val transactionIds = value.transactions.filter { it.checked }.map { it.transaction.transactionId }
        // All checked transaction ids get the category id of the transaction saved under
        // "tink_transaction", in a single categorization entry; success goes to ViewModelConsumer
        // and errors to LoadErrorHandler.
        val request = CategorizationList(listOf(TransactionCategorization(categoryId, transactionIds)))
        viewModel.tinkService.updateTransactionCategories(request)
          .subscribe(ViewModelConsumer(0, viewModel), LoadErrorHandler(viewModel))
      }
      // Nothing happens when no main click listener is set.
      1 -> (callback as NccAccordionView).onMainClickListener?.invoke()
      2 -> {
        val status = callback as NccStatus
        // Non-collapsible statuses ignore the click; otherwise the full text label is passed to
        // onExpand before the expansion animates.
        if (status.collapsible) {
          status.onExpand?.invoke(status.binding.fullTextLabel)
          status.animateExpansion(status.collapsible)
        }
      }
      3 -> {
        val fragment = callback as LogoutFragment
        AnalyticsSdkManager.trackAction("Log-Back-In")
        // Back to sign-in: the same step the screen takes when its logout delay has passed.
        (fragment.mvpPresenter as CustomerCache).view.logout()
      }
      // Loads the micro web app's page again in its web view.
      4 -> (callback as CalvaFenFragment).requireWebView().reload()
      5 -> (callback as Fragment).parentFragmentManager.popBackStack()
      else -> {
        val presenter = (callback as OnlineMeetingFragment).presenter as MeetingPresenter
        // With no attached view, chat is not opened and the state is unchanged, but the event is
        // still tracked.
        val meetingView = presenter.viewRef?.get() as MeetingView?
        if (meetingView != null) {
          // A pending reset is shown once before chat opens, and the flag is cleared so a later
          // click does not show it again (as OnlineMeetingFragment opens its chat).
          if (presenter.resetPending) {
            meetingView.showAccessDenied()
            presenter.resetPending = false
          }
          meetingView.openChat()
          meetingView.showLayoutPicker()
          presenter.state = MeetingPresenter.PresenterState.CHAT
        }
        Analytics.trackEvent("Text chat video meeting")
      }
    }
  }
}
