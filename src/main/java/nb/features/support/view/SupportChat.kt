package nb.features.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.actions.DispatchLambda
import app.bralano.BralaNoPresenter
import app.ui.callbacks.DeferredActions
import chatview.AttachStateListener
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R as NccR
import nb.features.support.R
import nb.features.textchat.starttextchatbutton.view.StartTextChatRoundButton

/**
 * The support screens' chat widget: a start-chat button that shows itself only while the chat is
 * open, and reports every change through [visibilityChangedCallback]. With chatWidgetShowBorder a
 * separator is drawn above it. A tap anywhere on the widget starts the chat, as the button does.
 */
class SupportChat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var visibilityChangedCallback: (isVisible: Boolean) -> Unit = {}

    val chatButton: StartTextChatRoundButton

    init {
        orientation = VERTICAL
        val styled = context.obtainStyledAttributes(attrs, R.styleable.SupportChat)
        val showBorder = styled.getBoolean(R.styleable.SupportChat_chatWidgetShowBorder, false)
        styled.recycle()
        if (showBorder) {
            addView(NccSeparator(context))
        }
        chatButton = StartTextChatRoundButton(context, false, NccR.color.ncc_white, null)
        chatButton.chatStatusOpenedListener = { open, _, _, _ ->
            visibility = if (open) VISIBLE else GONE
            visibilityChangedCallback(open)
        }
        addView(chatButton)
        // hidden until the chat status arrives
        visibility = GONE
        val onClick = DispatchLambda(3, this)
        setOnClickListener { onClick(it) }
    }

    /** The screen path sent with the chat start, so the chat knows where it was opened from. */
    fun setChatStartedFrom(chatStartedFrom: String?) {
        chatButton.chatStartedFrom = chatStartedFrom
    }

    /**
     * Hides the widget and asks for the chat status again; it shows once the chat is open. A button
     * not yet attached has no presenter: it asks once it is attached.
     */
    fun resetChat() {
        visibility = GONE
        if (chatButton.isAttachedToWindow) {
            (chatButton.getPresenter() as BralaNoPresenter).refreshChatStatus(false)
        } else {
            chatButton.addOnAttachStateChangeListener(AttachStateListener(chatButton, chatButton))
        }
    }

    companion object {
        /** A tap on the widget requests the chat, as a tap on its button does. */
        @JvmStatic
        fun handleViewClick(chat: SupportChat, view: View): Any? {
            return DeferredActions(7, chat.chatButton).invoke()
        }
    }
}
