package app.offers

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.ncc.NccButton

/**
 * A banner (shown in the activity's banner_layout through [BannerViews]) with a message and one
 * action button; a tap on the button goes to [clickListener].
 */
class OfferBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The banner's views. */
    class Binding(val message: TextView, val actionButton: NccButton)

    val binding: Binding

    /** Handles the action button; null leaves the button without effect. */
    var clickListener: OnClickListener? = null

    init {
        orientation = VERTICAL
        val message = TextView(context)
        val actionButton = NccButton(context)
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(actionButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        actionButton.setOnClickListener { clickListener?.onClick(it) }
        binding = Binding(message, actionButton)
    }

    fun setMessage(text: CharSequence?) {
        binding.message.text = text
    }

    fun setActionText(text: CharSequence?) {
        binding.actionButton.setText(text)
    }
}
