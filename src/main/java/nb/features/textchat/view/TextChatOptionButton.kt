/*
 * A padded frame around one themed chat button, whose label, enabled state, click handler and
 * trailing icon are all set through this wrapper. Every constructor adds the button and sets a top
 * padding of ncc_margin_small.
 */
package nb.features.textchat.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import app.ui6.onClick
import com.cydalia.ncc.R as NccResources
import kotlin.math.roundToInt
import nb.features.textchat.R as TextChatResources

open class TextChatOptionButton : FrameLayout {

    constructor(context: Context) : super(context) {
        // button is a property initializer, which Kotlin runs after the super call and before this
        // body, so it is already built here.
        addView(button)
        setPadding(0, resources.getDimension(NccResources.dimen.ncc_margin_small).roundToInt(), 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(button)
        setPadding(0, resources.getDimension(NccResources.dimen.ncc_margin_small).roundToInt(), 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(button)
        setPadding(0, resources.getDimension(NccResources.dimen.ncc_margin_small).roundToInt(), 0, 0)
    }

    val button = AppCompatButton(
        ContextThemeWrapper(context, TextChatResources.style.ChatbotButton),
        null,
        TextChatResources.style.ChatbotButton
    )

    /**
     * Enabled state lives on the inner button only: setEnabled leaves the frame's own flag
     * unchanged, and this getter reads the button.
     */
    final override fun isEnabled(): Boolean {
        return button.isEnabled
    }

    open fun setDisplayName(value: String) {
        button.text = value
    }

    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
    }

    fun setButtonClickListener(handler: () -> Unit) {
        button.onClick(handler)
    }

    fun setIcon(@DrawableRes icon: Int) {
        val drawable = context.getDrawable(icon)?.also {
            val iconSize = resources.getDimension(TextChatResources.dimen.text_chat_option_button_icon_size).roundToInt()
            // setCompoundDrawables draws with the drawable's own bounds, so the icon gets a square
            // of text_chat_option_button_icon_size, e.g. 24 by 24 px.
            it.setBounds(0, 0, iconSize, iconSize)
        }
        val paddingStart = resources.getDimension(NccResources.dimen.ncc_padding_small).roundToInt()

        // The icon sits at the right. A missing drawable clears it, while the paddings below still
        // apply.
        button.setCompoundDrawables(null, null, drawable, null)
        button.compoundDrawablePadding = paddingStart
        // The right padding becomes the same small padding used between the text and the icon.
        button.setPadding(
            /* left = */ button.paddingLeft,
            /* top = */ button.paddingTop,
            /* right = */ paddingStart,
            /* bottom = */ button.paddingBottom
        )
    }
}
