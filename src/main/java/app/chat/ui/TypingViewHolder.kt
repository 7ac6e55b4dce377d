/*
 * Binds the agent typing indicator. The item's connected flag decides between the animated bot
 * avatar and the agent avatar. The enter animation hooks are overridden so the bot's Lottie
 * animation plays and stops together with the base slide-in.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import nb.features.textchat.R
import textchat.items.ChatEvent
import textchat.items.ChatEventConnected

class TypingViewHolder(root: LinearLayout) : BaseChatViewHolder(root) {

    private val container = root.findViewById<View>(R.id.text_chat_item)
    private val botAvatar = root.findViewById<LottieAnimationView>(R.id.bot_avatar)
    private val agentAvatar = root.findViewById<ImageView>(R.id.agent_avatar)

    override fun getEnterAnimation() = R.anim.slide_in_left

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        require(item is ChatEventConnected)

        container.setPadding(
            0,
            if (previousItemType == ChatEvent.ViewType.VIEWTYPE_SELF_MESSAGE) selfPadding else otherPadding,
            0,
            0
        )

        // With animate, a connected item shows the bot avatar and a disconnected one shows the
        // agent avatar. The slide-in is scheduled only for the disconnected case.
        if (animate) {
            botAvatar.visibility = if (item.isConnected) View.VISIBLE else View.GONE
            agentAvatar.visibility = if (botAvatar.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            if (!item.isConnected) {
                container.postDelayed({
                    playEnterAnimation()
                }, 500L)
            }
        } else {
            // Without animate, both avatars become INVISIBLE rather than GONE, so they keep their
            // space in the layout while neither is drawn.
            agentAvatar.visibility = View.INVISIBLE
            botAvatar.visibility = View.INVISIBLE
        }
    }

    override fun playEnterAnimation() {
        super.playEnterAnimation()
        // Checks the view's visibility rather than the item, so after a bind without animate,
        // where both avatars are INVISIBLE, the bot animation does not play.
        if (botAvatar.visibility == View.VISIBLE) {
            botAvatar.playAnimation()
        }
    }

    override fun clearEnterAnimation() {
        if (botAvatar.visibility == View.VISIBLE) {
            botAvatar.cancelAnimation()
        }
        super.clearEnterAnimation()
    }
}
