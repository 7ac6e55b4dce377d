package app.navigation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import app.actions.DeferredAction
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.Tracker
import app.attachments.AttachmentConsumer
import app.branches.DeviceInfo
import app.budget.select.BudgetEditPresenter
import app.chat.meeting.TextChatPresenter
import app.chat.tracking.ChatTracking
import app.chat3.TextChatFragment
import app.state.EmptyState
import app.state.ResultHolder
import jalnevik.validation.AttachmentPresenter
import app.conversation.AttachmentStore
import app.filters.ConversationFragment
import app.dialer.DialerCallback
import app.esalary.EsalaryViewModel
import app.payslip.providers.ServiceProviderItem
import adapter.ItemClickListener
import telrarix.HomeBranchFragment
import app.messages.Message
import app.ui.errors.ErrorConsumer
import app.ui.util.PermissionUtils
import app.ui.util.StringUtils
import app.ui.util.logEvent
import app.ui.util.runWhenActive
import faq.model.common.uitoolkit.R
import nb.features.esalary.ui.EsalaryFragment
import nb.features.pfm.budget.create.view.BudgetInputFragment

/**
 * Each interface method dispatches on id where it has branches; target must match the cast in that
 * branch.
 */
class ResultCallback(
    val id: Int,
    val target: Any
) : FragmentResultListener, I8.e_2<Any>,
    ItemClickListener<ServiceProviderItem?> {
  override fun accept(value: Any) {
    when (id) {
      2 -> {
        val contact = value as DeviceInfo
        val fragment = target as HomeBranchFragment
        val number = contact.getDialNumber()
        // A null or empty dial number reports the default error instead of starting a call.
        if (!StringUtils.isNullOrEmpty(number)) {
          PermissionUtils.callWithPermission(fragment.requireActivity(),
              number, null, DialerCallback(2, fragment))
          fragment.logEvent("/assistant/book-meetings/view-home-branch/pre-authenticated-call")
        } else {
          fragment.reportError(R.string.error_default, null)
        }
      }
      else -> {
        // The whole attachment map is replaced, not merged.
        @Suppress("UNCHECKED_CAST")
        val map = value as Map<Any?, Any?>
        (target as AttachmentStore).attachmentMap = map
      }
    }
  }

  override fun onItemClick(view: View, item: ServiceProviderItem?) {
    val viewModel = (target as EsalaryFragment).viewModel as EsalaryViewModel
    // A null item throws here.
    val provider = item!!
    Tracker.trackInteraction("e-salary-provider-selected",
        ComponentType.BUTTON, null, label = provider.name)
    val providerId = provider.id
    // An empty provider id becomes Option.None, so no provider is selected.
    val selection = if (providerId.length == 0) EmptyState<String>() else ResultHolder(providerId)
    viewModel.mutableProviders.value = selection
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    when (id) {
      0 -> {
        val fragment = target as NotificationsEnforcementFragment
        // Deferred until the fragment is active, because results can arrive while it is not.
        fragment.runWhenActive(DeferredAction(2, fragment))
      }
      1 -> {
        val fragment = target as BudgetInputFragment
        // A missing or empty budget id argument means the budget was just created. Any other value
        // means an existing one was edited.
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
        if (result.getBoolean("dialog_ok", false)) {
          Tracker.trackInteraction("chat-button-popup-yes",
              ComponentType.BUTTON, null, attributes = ChatTracking.attributes())
          val presenter = (target as TextChatFragment).presenter as TextChatPresenter
          presenter.startChat(true)
        }
        // The two flags are checked separately, so a result carrying both runs both branches.
        if (result.getBoolean("dialog_canceled", false)) {
          Tracker.trackInteraction("chat-button-popup-no",
              ComponentType.BUTTON, null, attributes = ChatTracking.attributes())
        }
      }
      else -> {
        val fragment = target as ConversationFragment
        // The callback intent and the attachment are required and throw if absent. The message id
        // may be null.
        val intent = result.getParcelable<Intent>("dialog_callback_data")!!
        val attachment =
          intent.getParcelableExtra<Message.Attachment>("EXTRA_ATTACHMENT_DETAILS")!!
        val messageId = intent.getStringExtra("EXTRA_MESSAGE_ID")
        if (result.getBoolean("dialog_ok")) {
          val presenter = fragment.presenter as AttachmentPresenter
          presenter.openAttachment(attachment, messageId)
        } else if (result.getBoolean("dialog_canceled")) {
          val presenter = fragment.presenter as AttachmentPresenter
          Tracker.logInteraction("Remove attachment", ComponentType.BUTTON, null)
          // Without a conversation id the service call is skipped and removePendingAttachment is
          // used instead.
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
