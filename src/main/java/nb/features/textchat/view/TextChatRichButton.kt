/*
 * A padded, tappable row of up to three text lines, with optional left and right icons and a
 * card-status badge. Callers fill the lines through applyLineText, enable or disable all parts
 * together, and set the badge from a card lifecycle string.
 */
package nb.features.textchat.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.payments.accounts.CardLifecycleState
import app.ui.widgets.LabeledValueRow
import app.ui.widgets.styleFor
import app.ui6.onClick
import com.cydalia.ncc.R as NccResources
import kotlin.math.roundToInt
import nb.features.textchat.R as TextChatResources
import ui.textchat.binding.TextChatRichButtonBinding

class TextChatRichButton : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val binding: TextChatRichButtonBinding =
        TextChatRichButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The three line views in order, used by centerLineTexts and setEnabled.
     */
    private val lineTextViews by lazy { 
        arrayOf(binding.firstLineText, binding.secondLineText, binding.thirdLineText)
    }

    init {
        setPadding(0, resources.getDimension(NccResources.dimen.ncc_margin_small).roundToInt(), 0, 0)
    }

    fun centerLineTexts() {
        lineTextViews.forEach {
            it.gravity = Gravity.CENTER
        }
    }

    fun setButtonClickListener(handler: () -> Unit) {
        // Clicks attach to the inner container, not to this frame.
        binding.richButtonContainer.onClick(handler)
    }

    fun setCardStatus(cardStatusString: String) {
        val lifecycleState = runCatching {
            // uppercase() uses the invariant locale, so "active" matches ACTIVE; a string with no
            // matching constant throws inside runCatching and yields null.
            CardLifecycleState.valueOf(cardStatusString.uppercase())
        }.getOrNull()
        // The badge shows only for a known state other than ACTIVE; styleFor supplies the label
        // string, background colour and text colour.
        val style = lifecycleState?.takeIf { it != CardLifecycleState.ACTIVE }?.styleFor()
        binding.badge.apply {
            isVisible = style != null
            setContent {
                if (style != null) {
                    LabeledValueRow.showLabeledValue(
                        label = stringResource(style.first),
                        textColor = colorResource(style.third),
                        backgroundColor = colorResource(style.second),
                    )
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        (binding.run { listOf(richButtonContainer, rightIcon, leftIcon.icon) } + lineTextViews).forEach {
            it.isEnabled = enabled
        }
    }

    fun setLeftIcon(@DrawableRes iconRes: Int) {
        binding.leftIcon.apply {
            // Showing a left icon also shows its badge.
            badge.isVisible = true
            icon.apply {
                isVisible = true
                setImageResource(iconRes)
            }
        }
    }

    /** Hides both icons (and the left icon's badge), for options that show none. */
    fun hideIcons() {
        binding.leftIcon.apply {
            badge.isVisible = false
            icon.isVisible = false
        }
        binding.rightIcon.isVisible = false
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        binding.rightIcon.apply {
            isVisible = true
            setImageResource(iconRes)
        }
    }

    companion object {
        fun applyLineText(textView: TextView, text: String, isPrimary: Boolean) {
            // Blank text, e.g. "  ", hides the view without replacing its old text; the primary or
            // secondary style is applied either way.
            if (text.isNotBlank()) {
                textView.isVisible = true
                textView.text = text
            } else {
                textView.isGone = true
            }
            textView.setTextAppearance(
                if (isPrimary) TextChatResources.style.RichButtonPrimary
                else TextChatResources.style.RichButtonSecondary
            )
        }
    }
}
