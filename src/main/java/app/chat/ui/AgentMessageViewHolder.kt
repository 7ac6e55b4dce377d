/*
 * Binds an agent-joined chat event into a message row: an optional join banner, the agent's name
 * and role, the message text, option buttons and thumb-up/down feedback. Chatbot messages get HTML
 * formatting and an animated bot avatar. Adviser messages get plain text with autolinking and a
 * static avatar. The feedback toggles are rebuilt on each bind with listeners that hold this
 * holder and the item, and applyFeedback writes a chosen rating back to the item and reports it.
 * When requested, the base enter animation starts half a second after bind, with the bot avatar
 * animating alongside it.
 */
package app.chat.ui

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.chat3.ChatOpenAppButton
import app.formatting.HtmlFormatter
import app.model.AdditionalMessageFeedbackData
import app.model.MessageFeedback
import com.airbnb.lottie.LottieAnimationView
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.textchat.R
import nb.features.textchat.view.TextChatOptionButton
import textchat.items.AgentJoinedItem
import textchat.items.ChatEvent

class AgentMessageViewHolder(root: ConstraintLayout) : BaseChatViewHolder(root) {

    private val container = root.findViewById<View>(R.id.text_chat_item)
    private val joinedText = root.findViewById<TextView>(R.id.joined_text)
    private val agentName = root.findViewById<TextView>(R.id.agent_name)
    private val agentType = root.findViewById<TextView>(R.id.agent_type)
    private val chatMessage = root.findViewById<TextView>(R.id.chat_message)
    private val agentAvatar = root.findViewById<ImageView>(R.id.agent_avatar)
    private val botAvatar = root.findViewById<LottieAnimationView>(R.id.bot_avatar)
    private val optionButtons = root.findViewById<LinearLayout>(R.id.option_buttons)
    private val feedbackLayout = root.findViewById<LinearLayout>(R.id.feedback_layout)
    @JvmField val thumbUpCheckBox: CheckBox = root.findViewById(R.id.checkbox_thumb_up)
    @JvmField val thumbDownCheckBox: CheckBox = root.findViewById(R.id.checkbox_thumb_down)

    override fun getEnterAnimation() = R.anim.slide_in_left

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        // Any other event type fails with IllegalArgumentException, so only agent-joined items may
        // be routed to this holder.
        require(item is AgentJoinedItem)

        val showWelcomeMessage = item.showWelcomeMessage
        val name = item.name
        if (showWelcomeMessage) {
            joinedText.visibility = View.VISIBLE
            joinedText.text = container.context.getString(UiToolkitR.string.Chat_Agent_joins, name)
        } else {
            joinedText.visibility = View.GONE
        }
        agentName.text = name

        val isChatBot = item.isChatBot
        val agentTypeText = container.context.getString(
            if (isChatBot) UiToolkitR.string.TextChat_VirtualAdviser_Title else UiToolkitR.string.TextChat_CustomerAdviser_Title
        )
        agentType.text = agentTypeText

        // Link movement is set in both branches, so links in either the formatted HTML or the
        // autolinked text respond to taps.
        chatMessage.movementMethod = LinkMovementMethod.getInstance()
        val displayText = if (isChatBot) {
            // The autolink mask is cleared for bot text, so only links present in the formatted
            // HTML are active. A recycled row that last showed adviser text would otherwise keep
            // its mask.
            chatMessage.autoLinkMask = 0
            HtmlFormatter.formatHtml(chatMessage.context, item.message)
        } else {
            chatMessage.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
            item.message
        }
        chatMessage.text = displayText

        botAvatar.visibility = if (isChatBot) View.VISIBLE else View.GONE
        // The agent avatar is always the opposite of the bot avatar, so exactly one of the two is
        // shown.
        agentAvatar.visibility = if (botAvatar.isVisible) View.GONE else View.VISIBLE

        // Buttons left from the previous bind of this recycled row are removed before the new
        // options are added.
        optionButtons.removeAllViews()
        optionButtons.visibility = if (item.options.isEmpty()) View.GONE else View.VISIBLE
        item.options.forEach { option ->
            val displayName = checkNotNull(option.displayName)
            // URL options get an open-app button and other options get the text chat option
            // button. Both receive the same setup below.
            val button = if (option.isUrl()) {
                ChatOpenAppButton(optionButtons.context)
            } else {
                TextChatOptionButton(optionButtons.context)
            }

            button.setDisplayName(displayName)
            button.setButtonClickListener { ChatOptionAction(option, button, item, 0).invoke() }
            // Once the item is marked selected, every option button is disabled, so no second
            // choice can be made.
            button.isEnabled = !item.isSelected
            if (option.isVisited()) {
                button.setIcon(NccR.drawable.ncc_confirmation_check_icon)
            }
            optionButtons.addView(button)
        }

        // Top padding is selfPadding when the row above is the user's own message, and
        // otherPadding in every other case.
        container.setPadding(
            0,
            if (previousItemType == ChatEvent.ViewType.VIEWTYPE_SELF_MESSAGE) selfPadding else otherPadding,
            0,
            0
        )

        // Only the join banner text is read as the row's content description. Without the banner
        // the description is cleared to null, so a recycled row does not keep an old one.
        container.contentDescription = if (showWelcomeMessage) joinedText.text else null

        // Feedback is hidden when an agent typing row follows, when the item has no intent id, or
        // when its intent id equals storyPaneUid. In every other case it is shown.
        if (nextItemType == ChatEvent.ViewType.VIEWTYPE_AGENT_TYPING || item.intentId == null || item.intentId == storyPaneUid) {
            feedbackLayout.visibility = View.GONE
        } else {
            feedbackLayout.visibility = View.VISIBLE

            // The old listeners are removed first. Otherwise, setting the checked state from the
            // item below would fire them and record the feedback again.
            thumbUpCheckBox.setOnCheckedChangeListener(null)
            thumbDownCheckBox.setOnCheckedChangeListener(null)

            // Helpful checks only thumb up and not helpful checks only thumb down. Any other
            // value, null included, clears both.
            when (item.messageFeedback) {
                MessageFeedback.MESSAGE_HELPFUL -> {
                    thumbUpCheckBox.isChecked = true
                    thumbDownCheckBox.isChecked = false
                }
                MessageFeedback.MESSAGE_NOT_HELPFUL -> {
                    thumbUpCheckBox.isChecked = false
                    thumbDownCheckBox.isChecked = true
                }
                else -> {
                    thumbUpCheckBox.isChecked = false
                    thumbDownCheckBox.isChecked = false
                }
            }

            thumbDownCheckBox.isEnabled = item.isEnabled
            thumbUpCheckBox.isEnabled = item.isEnabled

            thumbUpCheckBox.setOnCheckedChangeListener(
                HelpfulToggleListener(this, item)
            )

            thumbDownCheckBox.setOnCheckedChangeListener(
                NotHelpfulToggleListener(this, item)
            )
        }

        // The enter animation starts 500 ms after bind. Whether it plays still depends on
        // shouldAnimate and isAnimating in the base class.
        if (animate) {
            container.postDelayed({
                playEnterAnimation()
            }, 500)
        }
    }

    override fun playEnterAnimation() {
        super.playEnterAnimation()
        // The bot avatar is visible only for chatbot items, so only those rows play its animation.
        if (botAvatar.isVisible) {
            botAvatar.playAnimation()
        }
    }

    override fun clearEnterAnimation() {
        if (botAvatar.isVisible) {
            botAvatar.cancelAnimation()
        }
        super.clearEnterAnimation()
    }

    companion object {

        @JvmStatic
        fun applyFeedback(feedback: MessageFeedback, item: AgentJoinedItem) {
            val intentId = requireNotNull(item.intentId)
            item.messageFeedback = feedback

            item.agentRecord?.invoke(AdditionalMessageFeedbackData(intentId, feedback.value))
        }
    }
}
