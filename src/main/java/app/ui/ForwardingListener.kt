/*
 * Forwards callbacks of several listener types to the target given at construction, cast to the
 * type each callback needs. accept branches on mode: an error from the home-branch screen, a
 * denied message permission, or a loaded message list shown according to its conversation
 * category. The other callbacks ignore mode. They handle a tapped loan repayment, a finished login
 * flow that shows a fresh LoginFragment, a collapsing home header that switches the app bar text
 * and bell label, and a confirmed dialog that deletes the budget being edited.
 */
package app.ui

import adapter.ItemClickListener
import android.os.Bundle
import android.view.View
import app.analytics2.Analytics
import app.appbar.HostViewState
import app.appbar.NavBarState
import app.appbar.applyAppBarText
import app.budget.select.ActionHandler
import app.budget.select.BudgetEditPresenter
import app.budget.select.TaskRunnable
import app.budget.select.ToggleTaskRunnable
import app.messages2.Conversation
import app.messages2.Message2
import app.loan.invoice.LoanRepayment
import app.loans.details.LoanInvoicesView
import app.loans.payment.LoanNotificationsPresenter
import app.login2.LoginFlowController
import telrarix.HomeBranchFragment
import app.owner.BaseFragment
import app.owner.EventListener
import app.ui5.LoginFragment
import accounts.widget.HomePresenter
import com.cydalia.ncc.NccTopHeaderContainer
import jalnevik.validation.AttachmentPresenter
import jalnevik.validation.MessagesPresenter
import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeScreenFragment
import nb.features.loans.view.LoanNotificationListFragment
import nb.features.messages.view.MessageListView
import nb.features.pfm.budget.create.view.BudgetInputFragment
import permissions.UserAuthorisationPermissions
import rx.android.MainSchedulers
import rx.single.ObserveOnSingle
import scheduler.Schedulers
import v2.BundleBuilder

class ForwardingListener(
    val mode: Int,
    val target: Any
) : EventListener,
    ThrowingConsumer<Any>,
    ItemClickListener<Any>,
    NccTopHeaderContainer.CollapseListener,
    LoginFlowController.CompletionCallback {

    @Throws(Throwable::class)
    override fun accept(t: Any) {
        when (mode) {
            1 -> {
                val t = t as Throwable?
                // The home-branch screen's call could not be created: its error snackbar and log.
                (target as HomeBranchFragment).reportError(R.string.error_default, t)
            }
            3 -> {
                val t = t as Throwable?
                val presenter = target as MessagesPresenter
                // The denial is recorded first, so it holds even when no view is available to hide
                // the keyboard on.
                presenter.permissionDenied = true
                val view = presenter.viewReference?.get()
                if (view != null) {
                    (view as MessageListView).hideKeyboard()
                }
                Analytics.logError("conversation_error", "failed to get new message permission", t)
            }
            else -> {
                val list = t as List<Message2>?
                val presenter = target as AttachmentPresenter
                // CHAT only lists the messages, while ADVISOR and INFORMATION rebuild the whole
                // conversation view. Any other category throws before the progress indicator is
                // hidden, which leaves it visible.
                when (presenter.category) {
                    Conversation.ConversationCategory.CHAT -> {
                        presenter.view.showMessages(list)
                    }
                    Conversation.ConversationCategory.ADVISOR, Conversation.ConversationCategory.INFORMATION -> {
                        presenter.resetState()
                        presenter.view.showBanner(
                            presenter.topicId,
                            presenter.refreshing,
                            AttachmentPresenter.isSpecial(presenter.topicId)
                        )
                        presenter.view.setRefreshing(presenter.refreshing)
                        // Opened with the current session id, and with the presenter's attachments
                        // and loading flag as they stand after resetState.
                        presenter.view.openConversation(
                            presenter.category,
                            list,
                            presenter.sessionProvider.currentSessionId(),
                            presenter.attachments,
                            presenter.loading
                        )
                    }
                    else -> {
                        throw IllegalArgumentException("not supported conversation category")
                    }
                }
                presenter.view.setProgressVisible(false)
            }
        }
    }

    override fun onItemClick(v: View, data: Any?) {
        // A null item passes this cast but fails with NullPointerException at the !! below.
        val invoice = data as LoanRepayment?
        val presenter = (target as LoanNotificationListFragment).presenter as LoanNotificationsPresenter
        (presenter.view as LoanInvoicesView).showLoan(invoice!!)
    }

    override fun onComplete() {
        val fragment = LoginFragment()
        // The error_code argument is present but null.
        fragment.setArguments(BundleBuilder.build("error_code" to null))
        // Shown as the controller's own login-error path shows it: state loss allowed, no back stack.
        (target as LoginFlowController).replaceFragment(fragment, true, false)
    }

    override fun onCollapsedChanged(collapsed: Boolean) {
        // The collapsed flag is stored in the presenter's tipsLoaded field on every change, in
        // both directions.
        val fragment = target as HomeScreenFragment
        (fragment.presenter as HomePresenter).tipsLoaded = collapsed

        val accessControl = fragment.accessControl
        if (collapsed) {
            fragment.appBarViewModel.applyAppBarText(fragment.requireContext())
            val bellHolder = fragment.notificationBellHolder
            // The bell's text changes only when a bell holder exists and the user has the
            // NOTIFICATIONS_CENTER_EVENTS_WRITE permission; collapsing hides it.
            if (bellHolder != null && accessControl.hasPermission(UserAuthorisationPermissions.Permission.NOTIFICATIONS_CENTER_EVENTS_WRITE)) {
                bellHolder.setTextVisible(false)
            }
        } else {
            // Expanding hides the nav bar, copying the existing NavBarState or creating one when
            // the state has none; every other field of the state is kept.
            fragment.appBarViewModel.state.update { state: HostViewState ->
                state.copy(
                    navBarState = state.navBarState?.copy(visible = false) ?: NavBarState(
                        visible = false
                    )
                )
            }

            val bellHolder = fragment.notificationBellHolder
            if (bellHolder != null && accessControl.hasPermission(UserAuthorisationPermissions.Permission.NOTIFICATIONS_CENTER_EVENTS_WRITE)) {
                bellHolder.setTextVisible(true)
            }
        }
    }

    override fun onFragmentResult(result: Bundle, requestKey: String) {
        // Only a true dialog_ok starts the deletion; an absent key counts as false.
        if (result.getBoolean("dialog_ok", false)) {
            val presenter = (target as BudgetInputFragment).presenter as BudgetEditPresenter
            // Save is re-enabled as soon as the dialog is confirmed, before the deletion starts.
            presenter.view.setSaveEnabled(true)
            // The budget is deleted on the IO scheduler and the outcome delivered on the main
            // thread; the progress is hidden however it ends (TaskRunnable 0), success reports the
            // deletion (ToggleTaskRunnable 0) and a failure goes to ActionHandler.
            val source = presenter.pfmService
                .deleteBudget(presenter.budgetId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            val observed = source.observeOn(MainSchedulers.main())
            val task1 = observed.doFinally { TaskRunnable(presenter, 0).run() }
                .subscribe(
                    { ToggleTaskRunnable(presenter, 0).run() },
                    ActionHandler(presenter)
                )
            presenter.subscriptions.add(task1)
        }
    }
}
