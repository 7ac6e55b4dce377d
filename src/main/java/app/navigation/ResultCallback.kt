/*
 * Routes three kinds of callback to the screens that create it: consumed values, e-salary list
 * clicks and fragment results. The id given at construction picks the branch, and the untyped
 * target is cast to that branch's screen or presenter, so a mismatch throws ClassCastException. In
 * accept and onFragmentResult, any id without its own branch takes the last branch.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import app.actions.LambdaDispatcher
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.Tracker
import app.attachments.AttachmentConsumer
import app.servicecenter.PhoneInfo
import app.budget.select.BudgetEditPresenter
import app.chat.meeting.TextChatPresenter
import chat.event.ChatbotEventFactory
import app.chat3.TextChatFragment
import app.state.EmptyState
import app.state.ResultHolder
import jalnevik.validation.AttachmentPresenter
import jalnevik.validation.MessagesPresenter
import nb.features.messages.view.CommunicationFilterFragment
import app.filters.ConversationFragment
import app.listeners.DeferredCallback
import app.esalary.EsalaryViewModel
import app.payslip.providers.ServiceProviderItem
import adapter.ItemClickListener
import telrarix.HomeBranchFragment
import app.messages2.Message2
import app.callbacks.ErrorConsumer
import app.ui.util.PhoneCallHelper
import app.ui.util.logEvent
import app.ui.util.runWhenActive
import faq.model.common.uitoolkit.R
import nb.features.esalary.ui.EsalaryFragment
import nb.features.pfm.budget.create.view.BudgetInputFragment

class ResultCallback(
    val id: Int,
    val target: Any
) : FragmentResultListener, I8.e_2<Any>,
    ItemClickListener<ServiceProviderItem?> {
  override fun accept(value: Any) {
    when (id) {
      2 -> {
        val contact = value as PhoneInfo
        val fragment = target as HomeBranchFragment
        val number = contact.dialNumber
        // A null or empty dial number reports the default error instead of dialling. Otherwise the
        // call goes through the permission helper with DeferredCallback id 2 for the same
        // fragment, and the pre-authenticated call is logged.
        if (!number.isNullOrEmpty()) {
          PhoneCallHelper.callWithPermission(fragment.requireActivity(),
              number, null, DeferredCallback(2, fragment))
          fragment.logEvent("/assistant/book-meetings/view-home-branch/pre-authenticated-call")
        } else {
          fragment.reportError(R.string.error_default, null)
        }
      }
      else -> {
        // The message count per filter: the whole map is replaced, not merged. It is the map
        // MessagesPresenter hands to the filter screen (its keys and counts), which nothing else
        // fills.
        @Suppress("UNCHECKED_CAST")
        val map = value as Map<CommunicationFilterFragment.Filter, Int>
        (target as MessagesPresenter).refreshMessages = map
      }
    }
  }

  /**
   * Ignores the id: every instance used as a list listener expects an EsalaryFragment target and a
   * non-null item, or the !! below throws.
   */
  override fun onItemClick(view: View, item: ServiceProviderItem?) {
    val viewModel = (target as EsalaryFragment).viewModel as EsalaryViewModel
    val provider = item!!
    Tracker.trackInteraction("e-salary-provider-selected",
        ComponentType.BUTTON, null, label = provider.name)
    val providerId = provider.id
    // Example: provider id "" is posted as EmptyState, and id "42" is posted as
    // ResultHolder("42").
    val selection = if (providerId.length == 0) EmptyState<String>() else ResultHolder(providerId)
    viewModel.mutableProviders.value = selection
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    when (id) {
      0 -> {
        val fragment = target as NotificationsEnforcementFragment
        // Answers the device-changed dialog opened by NotificationsEnforcementFragment; neither
        // the request key nor the bundle contents are read.
        fragment.runWhenActive { LambdaDispatcher(2, fragment).invoke() }
      }
      1 -> {
        val fragment = target as BudgetInputFragment
        // No budget id in the arguments means the fragment was creating a budget, so success shows
        // the confirmation with the presenter's id and name. With an id it was an edit, and the
        // modified listener receives -1 and two nulls.
        if (fragment.getArguments()?.getString("EXTRA_PFM_BUDGET_ID").isNullOrEmpty()) {
          fragment.logEvent("/insights/create-budget/success")
          val presenter = fragment.presenter as BudgetEditPresenter
          presenter.view().showConfirmation(presenter.budgetId, presenter.budgetName)
        } else {
          fragment.logEvent("/insights/edit-budget/success")
          fragment.budgetModifiedListener.onBudgetModified(-1, null, null)
        }
      }
      4 -> {
        // Both flags default to false and are checked independently, so a bundle with neither flag
        // does nothing. Only dialog_ok disconnects the agent.
        if (result.getBoolean("dialog_ok", false)) {
          Tracker.trackInteraction("chat-button-popup-yes",
              ComponentType.BUTTON, null, attributes = ChatbotEventFactory.create())
          val presenter = (target as TextChatFragment).presenter as TextChatPresenter
          presenter.disconnectAgent(true)
        }
        if (result.getBoolean("dialog_canceled", false)) {
          Tracker.trackInteraction("chat-button-popup-no",
              ComponentType.BUTTON, null, attributes = ChatbotEventFactory.create())
        }
      }
      else -> {
        val fragment = target as ConversationFragment
        // The intent and its attachment must both be present, or !! throws NullPointerException;
        // the message id may be null.
        val intent = result.getParcelable<Intent>("dialog_callback_data")!!
        val attachment =
          intent.getParcelableExtra<Message2.MessageAttachment>("EXTRA_ATTACHMENT_DETAILS")!!
        val messageId = intent.getStringExtra("EXTRA_MESSAGE_ID")
        if (result.getBoolean("dialog_ok")) {
          val presenter = fragment.presenter as AttachmentPresenter
          presenter.openAttachment(attachment, messageId)
        } else if (result.getBoolean("dialog_canceled")) {
          val presenter = fragment.presenter as AttachmentPresenter
          Tracker.logInteraction("Remove attachment", ComponentType.BUTTON, null)
          // When the conversation already has an id, the attachment is deleted on the server, with
          // AttachmentConsumer id 3 and ErrorConsumer id 6 handling the outcome. Without a
          // conversation id it is only a pending attachment and is removed locally.
          if (presenter.conversation.getId() != null) {
            val sessionId = presenter.sessionId
            val conversationId = presenter.conversation.getId()
            val attachmentId = attachment.getId()
            presenter.attachmentService.deleteAttachment(sessionId, conversationId, attachmentId)
                .l(AttachmentConsumer(3, presenter, attachment), ErrorConsumer(6, presenter))
          } else {
            presenter.removePendingAttachment()
          }
        }
      }
    }
  }
}
