/*
 * A round variant of the chat button that draws everything on a single NccRoundButton. Status text
 * and waiting time share the button's sublabel, so whichever is set last replaces the other. It
 * also implements ChatView by storing the launch source, the status listener and the click
 * listener in the base class fields.
 */
package nb.features.textchat.starttextchatbutton.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import catalog.product.ChatView
import com.cydalia.ncc.NccRoundButton
import nb.features.textchat.R
import altetec.formatWaitTimeLabel
import app.ui6.ViewClickBinder

class StartTextChatRoundButton : StartTextChatBaseButton, ChatView {

    /**
     * Assigned in inflateLayout during base construction. Every hook below depends on that having
     * run.
     */
    lateinit var button: NccRoundButton

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, useCaching: Boolean, @ColorRes labelColor: Int, chatEntranceId: String?) : super(context, useCaching, labelColor, chatEntranceId)

    override fun inflateLayout() {
        inflate(context, R.layout.start_text_chat_round_button_layout, this)
        button = findViewById(R.id.start_chat_round_button)
    }

    override fun setChatStartedFrom(chatFrom: String?) {
        chatStartedFrom = chatFrom
    }

    override fun setChatStatusOpenedListener(listener: (Boolean, String?, Boolean, Boolean) -> Unit) {
        chatStatusOpenedListener = listener
    }

    override fun setChatClickListener(listener: () -> Unit) {
        chatClickListener = listener
    }

    override fun setButtonClickListener(listener: () -> Unit) {
        // The base constructor binds its DeferredActions callback here, right after inflation.
        ViewClickBinder.bind(button, listener)
    }

    override fun setTextColor(color: Int) {
        // Receives the colour resource id held in labelColor, unresolved.
        button.setRoundButtonLabelColor(color)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }

    override fun setStatusText(text: String) {
        button.setSublabelText(text)
    }

    override fun setWaitingTime(waitingTime: Long) {
        // Passes false as the third argument, where the standard button passes true.
        setStatusText(formatWaitTimeLabel(context, waitingTime, false))
    }
}
