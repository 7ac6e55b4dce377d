/*
 * Shows an image card in the text chat with rounded corners and a details area, and serves as
 * Picasso's load callback. A failed load switches the card to its error layout of icon and text.
 */
package nb.features.textchat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cydalia.ncc.R as NccResources
import kotlin.math.roundToInt
import ui.textchat.binding.TextChatImageCardBinding

class TextChatImageCard : FrameLayout, com.squareup.picasso.Callback {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated with this frame as parent before the init block runs, and that block needs
     * binding.image.
     */
    val binding = TextChatImageCardBinding.inflate(LayoutInflater.from(context), this)

    val topPadding = resources.getDimension(NccResources.dimen.ncc_margin_x_small).roundToInt()

    init {
        setPadding(0, topPadding, 0, 0)

        val cornerRadius = resources.getDimension(NccResources.dimen.ncc_margin_medium)
        binding.image.apply {
            // Rebuilds the image's shape so that all four corners use ncc_margin_medium as their
            // radius.
            shapeAppearanceModel = shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(cornerRadius)
                .build()
        }
    }

    fun showError(exception: Exception?) {
        // Error state: details and image are hidden, the error icon and text are shown, and the
        // card stops taking clicks.
        listOf(binding.details, binding.image).forEach { it.isGone = true }
        listOf(binding.errorIcon, binding.errorText).forEach { it.isVisible = true }
        binding.card.isClickable = false

        if (exception != null) {
            // A relayout is posted only when an exception is given; showError(null) just swaps the
            // views.
            post { requestLayout() }
        }
    }

    /** The image arrived (Picasso); the card is shown as it is. */
    override fun onSuccess() {
    }

    /** The image could not be loaded (Picasso): the card shows its error state. */
    override fun onError(e: Exception) {
        showError(e)
    }

    fun setImageContentDescription(value: String) {
        binding.image.contentDescription = value
    }

    override fun setOnClickListener(value: View.OnClickListener?) {
        // Clicks go to the inner card, so the isClickable = false set in showError governs them.
        binding.card.setOnClickListener(value)
    }

    fun setTitle(value: String) {
        binding.details.topTextItem.apply {
            setTextAppearance(NccResources.style.NccText_Large_Bold)
            text = value
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
