/*
 * Click listener that runs one fixed action per actionId on target, with branches 0 to 8 and a
 * fallback that runs a ScheduledAction's task. Each branch casts target to its own type, so a
 * mismatched id and target throw ClassCastException on click. The branches post a fragment result,
 * run runnables, confirm a dialog, finish an activity, open the chat screen from its service,
 * reload a product, or build and show a message filter screen from the presenter's current
 * filters.
 */
package app.actions

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.base.BaseView
import app.listeners.TaggedTaskRunnable
import app.base.PayNowAction
import app.loans.details.LoanNextPaymentFragment
import app.productstore.ProductDetailViewModel
import catalog.product.CatalogProductFragment
import chat.event.ChatbotEventFactory
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import jalnevik.validation.MessagesPresenter
import adapter.ScheduledAction
import telrarix.TelraRixFragment
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.messages.view.CommunicationHistoryFragment
import nb.features.messages.view.MessageListView
import nb.features.textchat.TextChatActivity
import nb.features.textchat.TextChatBackgroundService
import products.view.ProductButtonItem

class ClickActionListener(
    @JvmField val actionId: Int,
    @JvmField val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                Analytics.trackInteraction(
                    "edit-account-information",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                // Posts these values under "REQUEST_SUMMARY" on the parent fragment manager, and
                // only a result listener registered for that key there receives them.
                val replacements = bundleOf("RESULT_OK" to 15000, "EXTRA_EDIT_PAGE_NUMBER" to 0)
                val parentFragmentManager = (target as CrossBorderSummaryFragment).parentFragmentManager
                parentFragmentManager.setFragmentResult("REQUEST_SUMMARY", replacements)
            }
            1 -> (target as TaggedTaskRunnable).run()
            // Notifies the dialog's confirm handling with the fixed arguments -1 and true.
            2 -> (target as NccFullScreenConfirmationDialog).notifyConfirmButtonClicked(-1, true)
            3 -> (target as TelraRixFragment).requireActivity().finish()
            4 -> {
                val isInitialized = TextChatBackgroundService.isRunning
                Analytics.trackInteraction("Maximize chat", InteractionEvent.ComponentType.BUTTON, null, ChatbotEventFactory.create())
                val textChatBackgroundService = target as TextChatBackgroundService
                // The intent is started from a service context, not an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is required. chatBotAvailable passes the service's
                // current value to the chat screen.
                val canceled = Intent(textChatBackgroundService.applicationContext, TextChatActivity::class.java).apply {
                    putExtra("chatBotAvailable", textChatBackgroundService.chatBotAvailable)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                textChatBackgroundService.startActivity(canceled)
            }
            5 -> (target as ProductButtonItem).onPressed.invoke()
            6 -> {
                val parentFragment = target as LoanNextPaymentFragment
                val listener = PayNowAction(5, parentFragment)
                listener.run()
            }
            7 -> {
                val messagesPresenter = target as CommunicationHistoryFragment
                val presenter = messagesPresenter.presenter as MessagesPresenter
                Analytics.tracker.trackSelector("Select filter")
                // Copies all topics, or an empty list when there are none, and sorts them
                // case-insensitively. For example, ["b", "A", "c"] becomes ["A", "b", "c"].
                val result = ArrayList(presenter.allTopics ?: emptyList()).apply {
                                sortWith(String.CASE_INSENSITIVE_ORDER)
                            }
                // Every collection is copied into a new ArrayList for the arguments. The type keys
                // and their item counts are two separate lists taken from the same map, in that
                // map's iteration order.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "EXTRA_FILTER_SELECTED_TYPES" to ArrayList(presenter.filters),
                    "EXTRA_FILTER_ALL_TYPES" to ArrayList(
                        presenter.refreshMessages.keys
                    ),
                    "EXTRA_FILTER_ALL_TYPES_ITEM_COUNT" to ArrayList(
                        presenter.refreshMessages.values
                    ),
                    "EXTRA_FILTER_ALL_TOPICS" to ArrayList(result),
                    "EXTRA_FILTER_SELECTED_TOPICS" to ArrayList(presenter.ids),
                    "EXTRA_FILTER_SELECTED_DATE_AFTER" to presenter.fromDate,
                    "EXTRA_FILTER_SELECTED_DATE_BEFORE" to presenter.toDate
                )
                val communicationFilterFragment = CommunicationFilterFragment()
                communicationFilterFragment.setArguments(bundleOf(*pairs))
                // The filter is shown only when the view reference still yields a view, which must
                // then be a MessageListView.
                val view2Reference = presenter.viewReference?.get() as BaseView?
                if (view2Reference != null) {
                    (view2Reference as MessageListView).showAttachment(communicationFilterFragment)
                }
            }
            8 -> {
                val productDetailViewModel = target as CatalogProductFragment
                val viewModel = productDetailViewModel.presenter as ProductDetailViewModel
                viewModel.loadProduct()
            }
            else -> {
                // Fallback for any other id: runs the ScheduledAction's task when one is set, and
                // does nothing when it is null.
                val task = (target as ScheduledAction).task
                task?.run()
            }
        }
    }
}
