/*
 * Drives a RecyclerView over a list of chat events, turning each event's view type code into a
 * layout and view holder and binding each holder with facts taken from its neighbouring items.
 * Callers change the list through addItem, removeItem or remove, removeWaitItem and setItems.
 * These keep the tracked special items (waitItem, pushPromptItem, typingItem) and the RecyclerView
 * notifications in step with the list. Enter animations are flagged when a position is bound
 * beyond the highest one bound so far, and are played or cleared as holders attach and detach.
 */
package adapter2

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import ui.textchat.binding.FeedbackCheckboxBinding
import ui.textchat.binding.TextChatMessageAgentBinding
import chat.event.ChatbotEventFactory
import textchat.items.AgentJoinedItem
import textchat.items.AgentMessageItem
import textchat.items.ChatEvent
import textchat.items.ChatEventConnected
import textchat.items.EnablePushNotificationItem
import textchat.items.OnlineMeetingAgentMessageItem
import textchat.items.SelfMessageItem
import textchat.items.WaitIndicatorItem
import nb.features.textchat.adapter.items.WaitOptionsItem
import startchat.AgentMessage
import nb.features.textchat.R
import nb.features.textchat.view.TextChatAgentTypingIndicator
import app.chat.ui.AgentMessageViewHolder
import app.chat.ui.AgentMessageViewHolder2
import app.chat.ui.BaseChatViewHolder
import app.chat.ui.ButtonsViewHolder
import app.chat.ui.ChatMessageViewHolder
import app.chat.ui.InfoViewHolder
import app.chat.ui.SmallInfoViewHolder
import app.chat.ui.TypingViewHolder
import app.chat.ui.UserMessageViewHolder
import app.chat.ui.WaitMessageHolder
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.cydalia.ncc.NccButton

/**
 * showSenderName reaches only the self-message holders, and animate is copied into each holder's
 * shouldAnimate the first time its position is bound.
 */
internal class TextChatAdapter(
  context: Context,
  private val showSenderName: Boolean,
  private val animate: Boolean
) : RecyclerView.Adapter<BaseChatViewHolder>() {

  /** The agent-typing item (ChatEventConnected is AgentTypingItem); TextChatFragment sets and reads it. */
  var waitItem: ChatEventConnected? = null
  /** The waiting-for-adviser indicator; TextChatFragment sets and reads it. */
  var pushPromptItem: WaitIndicatorItem? = null
  /**
   * setItems sets this to the last EnablePushNotificationItem in the new list, or to null when the
   * list has none.
   */
  var typingItem: EnablePushNotificationItem? = null
  /** The wait options offered while the chat waits for an adviser; TextChatFragment sets and reads it. */
  var waitOptions: WaitOptionsItem? = null
  /** [waitOptions], under the name the chat callbacks (SwitchFunction0) use. */
  var pendingItem: ChatEvent?
    get() = waitOptions
    set(value) {
      // Null clears waitOptions; a non-null value that is not a WaitOptionsItem makes the cast
      // throw ClassCastException.
      waitOptions = value as WaitOptionsItem?
    }
  /**
   * Backs every adapter position; changes made to it outside this class's methods send no
   * notification to the RecyclerView.
   */
  val items = ArrayList<ChatEvent>()
  /**
   * Highest position bound so far; it starts at -1 so position 0 qualifies, and setItems resets
   * it.
   */
  private var lastAnimatedPosition: Int = -1

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int {
    // The enum's code is the RecyclerView view type, and onCreateViewHolder maps it back to the
    // enum.
    return items[position].viewType.code
  }

  override fun onBindViewHolder(viewHolder: BaseChatViewHolder, position: Int) {
    val item = items[position]

    // Position 0 has no predecessor, so it receives its own type as the previous one.
    val previousType = if (position > 0) items[position - 1].viewType else item.viewType

    val nextItem = items.getOrNull(position + 1)
    // Null unless the next item is an AgentMessageItem.
    val nextMessageAgentId = (nextItem as? AgentMessageItem)?.intentId
    // The last row receives VIEWTYPE_COMPOSED_MESSAGE as its next type.
    val nextType = if (position < items.size - 1) items[position + 1].viewType else ChatEvent.ViewType.VIEWTYPE_COMPOSED_MESSAGE

    // Positions bound in order 0, 1, 2 each set the flag; rebinding position 1 afterwards leaves
    // the holder's shouldAnimate as it already was.
    if (lastAnimatedPosition < position) {
      lastAnimatedPosition = position
      viewHolder.shouldAnimate = animate
    }

    // True when no later agent message or connect event is at or after this item's time
    val chatEventsAfter = items.slice(position + 1 until items.size)
      .filter { it is AgentMessageItem || it is ChatEventConnected }
    // Example: an item with timestamp 100 followed only by an agent message at 90 gives true, and
    // one at 100 gives false. The slice is rebuilt on every bind, so each bind scans all later
    // items.
    val agentMessageAndAfter = chatEventsAfter.find { it.timestamp >= item.timestamp } == null
    viewHolder.bind(item, previousType, nextType, nextMessageAgentId, agentMessageAndAfter)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseChatViewHolder {
    val inflater = LayoutInflater.from(viewGroup.context)
    // first throws NoSuchElementException when no enum value has this code.
    return when (ChatEvent.ViewType.values().first { it.code == viewType }) {
      ChatEvent.ViewType.VIEWTYPE_AGENT_JOINED -> {
        val view = inflater.inflate(R.layout.text_chat_agent_joined, viewGroup, false)
        // Every required child view must be present in the inflated layout
        var id = R.id.agent_avatar
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
          id = R.id.agent_name
          if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.agent_type
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
              id = R.id.bot_avatar
              if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                id = R.id.chat_bubble
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                  id = R.id.chat_message
                  if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.feedback_layout
                    val feedbackLayout = ViewBindings.findChildViewById<View>(view, id)
                    if (feedbackLayout != null) {
                      // Binding also checks the feedback layout's own children; the returned
                      // binding is not kept.
                      FeedbackCheckboxBinding.bind(feedbackLayout)
                      id = R.id.joined_text
                      if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.option_buttons
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                          // The layout root must be a ConstraintLayout, or the cast throws.
                          return AgentMessageViewHolder(view as ConstraintLayout)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached when any lookup above returns null; getResourceName gives the full
        // package:type/name form of that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
      // Uses the same binding as VIEWTYPE_COMPOSED_MESSAGE; only the holder class differs.
      ChatEvent.ViewType.VIEWTYPE_AGENT_JOINED_COMPOSED -> AgentMessageViewHolder2(
        TextChatMessageAgentBinding.inflate(inflater, viewGroup).root
      )
      ChatEvent.ViewType.VIEWTYPE_MESSAGE_SELF -> {
        val view = inflater.inflate(R.layout.text_chat_message_self, viewGroup, false)
        var id = R.id.chat_message
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
          id = R.id.error_message
          if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.message_background
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
              id = R.id.sent
              if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                // This is the only holder that receives showSenderName.
                return UserMessageViewHolder(view as LinearLayout, showSenderName)
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
      ChatEvent.ViewType.VIEWTYPE_INFO_TEXT -> {
        val view = inflater.inflate(R.layout.text_chat_info_text, viewGroup, false)
          ?: throw NullPointerException("rootView")
        // For this type the whole layout root is the TextView.
        InfoViewHolder(view as TextView)
      }
      ChatEvent.ViewType.VIEWTYPE_SMALL_INFO_TEXT -> {
        val view = inflater.inflate(R.layout.text_chat_small_info_item, viewGroup, false)
          ?: throw NullPointerException("rootView")
        SmallInfoViewHolder(view as TextView)
      }
      ChatEvent.ViewType.VIEWTYPE_TYPING_INDICATOR -> {
        val view = inflater.inflate(R.layout.text_chat_agent_typing, viewGroup, false)
        var id = R.id.agent_avatar
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
          id = R.id.bot_avatar
          if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
            // The root is cast before the last check, so a root other than a LinearLayout throws
            // ClassCastException, not the missing-view error.
            val root = view as LinearLayout
            id = R.id.typing_indicator
            if (ViewBindings.findChildViewById<TextChatAgentTypingIndicator>(view, id) != null) {
              return TypingViewHolder(root)
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
      // The fallback next type that onBindViewHolder gives to the last row.
      ChatEvent.ViewType.VIEWTYPE_COMPOSED_MESSAGE -> ChatMessageViewHolder(
        TextChatMessageAgentBinding.inflate(inflater, viewGroup).root
      )
      ChatEvent.ViewType.VIEWTYPE_WAIT_INDICATOR -> {
        val view = inflater.inflate(R.layout.text_chat_wait_indicator, viewGroup, false)
        var id = R.id.wait_indicator_animation
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
          id = R.id.wait_message
          if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            // Both the animation and the message text must exist before the holder is built.
            return WaitMessageHolder(view as LinearLayout)
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
      ChatEvent.ViewType.VIEWTYPE_ENABLE_PUSH_NOTIFICATIONS -> {
        val view = inflater.inflate(R.layout.text_chat_enable_push_notifications, viewGroup, false)
        var id = R.id.negative_button
        if (ViewBindings.findChildViewById<NccButton>(view, id) != null) {
          id = R.id.positive_button
          if (ViewBindings.findChildViewById<NccButton>(view, id) != null) {
            // Requires both the negative and the positive button.
            return ButtonsViewHolder(view as LinearLayout)
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
      else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }
  }

  override fun onViewAttachedToWindow(holder: BaseChatViewHolder) {
    // Paired with clearEnterAnimation below, so the animation runs only while the holder is
    // attached.
    holder.playEnterAnimation()
  }

  override fun onViewDetachedFromWindow(holder: BaseChatViewHolder) {
    holder.clearEnterAnimation()
  }

  /**
   * Example: with items [A, W] and W as pushPromptItem, adding message S with removeWaitIndicator
   * true gives [A, S, W]; with false it gives [A, S] while pushPromptItem still refers to W. An
   * AgentJoinedItem J gives [A, J] and clears pushPromptItem.
   */
  fun addItem(item: ChatEvent, removeWaitIndicator: Boolean) {
    if (pushPromptItem != null) {
      // No notification here, because the full refresh at the end of this branch covers the
      // removal.
      removeItem(pushPromptItem!!, false)
      if (item is AgentJoinedItem) {
        items.add(item)
        pushPromptItem = null
        // The chatbot or agent label is part of the event name here, whereas the message event
        // below passes it as value.
        Analytics.trackInteraction(
          "Advisor joins chat: ${if (item.isChatBot) "chatbot" else "agent"}",
          componentType = InteractionEvent.ComponentType.OTHER,
          customData = ChatbotEventFactory.create()
        )
      } else if (item is AgentMessageItem) {
        items.add(item)
        pushPromptItem = null
        Analytics.trackInteraction(
          "Advisor message received",
          InteractionEvent.ComponentType.OTHER,
          value = if (item.isChatBot) "chatbot" else "agent",
          customData = ChatbotEventFactory.create()
        )
      } else {
        items.add(item)
        if (removeWaitIndicator) items.add(pushPromptItem!!)
      }
      // Positions may have shifted in several places, so the whole list is refreshed.
      notifyDataSetChanged()
    } else {
      items.add(item)
      // Earlier rows compute nextMessageAgentId and agentMessageAndAfter from later agent
      // messages, so a new agent message needs every row rebound.
      if (item is AgentMessageItem) {
        notifyDataSetChanged()
      } else notifyItemInserted(items.size - 1)
    }
  }

  /**
   * Does nothing when waitItem is null; otherwise the last AgentMessageItem is rebound, because
   * its agentMessageAndAfter counts ChatEventConnected items after it.
   */
  fun removeWaitItem() {
    waitItem?.let { item ->
      removeItem(item, true)
      val positionToRemove = items.indexOfLast { it is AgentMessageItem }
      if (positionToRemove >= 0) notifyItemChanged(positionToRemove)
    }
  }

  /**
   * Notifies the adapter about the first item that holds the given message
   */
  fun removeMessage(message: AgentMessage) {
    // A match is either a SelfMessageItem or an OnlineMeetingAgentMessageItem whose message equals
    // the given one; the list is left unchanged and only that row is rebound.
    for (i in 0 until items.size) {
      val item: ChatEvent = items[i]
      if (item is SelfMessageItem && item.message == message) {
        notifyItemChanged(i)
        break
      } else if (item is OnlineMeetingAgentMessageItem && item.message == message) {
        notifyItemChanged(i)
        break
      }
    }
  }

  fun removeItem(item: ChatEvent, notify: Boolean) {
    // indexOf compares with equals and returns the first match, so later duplicates stay in the
    // list.
    val index = items.indexOf(item)
    if (index >= 0) {
      items.removeAt(index)
      // Callers pass false when they refresh the whole list themselves afterwards.
      if (notify) notifyItemRangeRemoved(index, 1)
    }
  }

  /** [removeItem], under the name the chat callbacks use. */
  fun remove(item: ChatEvent, notify: Boolean) = removeItem(item, notify)

  fun setItems(items: List<ChatEvent>) {
    // Reset so that rows of the new list can be flagged for animation again as they are bound.
    lastAnimatedPosition = -1
    this.items.clear()
    this.items.addAll(items)
    // Each tracked field takes the last matching item, for example W2 from [X, W1, Y, W2], or null
    // when none matches.
    pushPromptItem = this.items.findLast { it is WaitIndicatorItem } as? WaitIndicatorItem
    waitItem = this.items.findLast { it is ChatEventConnected } as? ChatEventConnected
    typingItem = this.items.findLast { it is EnablePushNotificationItem } as? EnablePushNotificationItem
    // The list may differ entirely, so no finer-grained notification is attempted.
    notifyDataSetChanged()
  }
}
