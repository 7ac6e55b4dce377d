/*
 * A standard variant of the chat button that pairs an NccButton with a separate status TextView.
 * The label hides itself whenever its text is blank, so the empty string that showConnecting sets
 * removes it from the layout.
 */
package nb.features.textchat.starttextchatbutton.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.cydalia.ncc.NccButton
import nb.features.textchat.R
import altetec.formatWaitTimeLabel
import app.ui6.ViewClickBinder

class StartTextChatStandardButton(context: Context, attrs: AttributeSet?) : StartTextChatBaseButton(context, attrs) {

    lateinit var button: NccButton
    lateinit var label: TextView

    override fun inflateLayout() {
        inflate(context, R.layout.start_text_chat_standard_button_layout, this)
        label = findViewById(R.id.start_chat_standard_button_status_label)
        button = findViewById(R.id.start_chat_standard_button)
    }

    override fun setButtonClickListener(listener: () -> Unit) {
        ViewClickBinder.bind(button, listener)
    }

    override fun setTextColor(color: Int) {
        // Resolves the resource id held in labelColor, so a raw colour int here would fail the
        // lookup.
        label.setTextColor(context.getColor(color))
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }

    override fun setStatusText(text: String) {
        label.text = text
        // Whitespace-only text also counts as blank and hides the label.
        label.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    }

    override fun setWaitingTime(waitingTime: Long) {
        // Passes true to the formatter, where the round button passes false.
        setStatusText(formatWaitTimeLabel(context, waitingTime, true))
    }
}
