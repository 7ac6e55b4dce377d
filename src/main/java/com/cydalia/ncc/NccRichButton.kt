/*
 * Builds a tappable row holding an icon and two text lines, inflated through a generated binding
 * when the view is created. Clicks on the container are wrapped in a RichClickForwarder before
 * being registered. setEnabled spreads the state to the container, the icon and both lines, and
 * dims the icon. The text setters all go through applyText, which hides a line whose text is blank
 * and applies that line's text style.
 */
package com.cydalia.ncc

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import carousel.binding.RichButtonBinding
import click.RichClickForwarder
import com.cydalia.ncc.internal.NccLinearLayout

class NccRichButton : NccLinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The initializer runs during construction, inflating the layout with this view as its parent.
     */
    val binding = RichButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Built lazily on first use, after the binding exists.
     */
    private val lineTextViews: Array<TextView> by lazy {
        arrayOf(
            binding.firstLineText,
            binding.secondLineText
        )
    }

    /**
     * Read once, on the first setEnabled call.
     */
    private val disabledAlpha by lazy {
        ResourcesCompat.getFloat(resources, R.dimen.ncc_disabled_alpha)
    }

    fun setOnRichClickListener(onClickListener: View.OnClickListener) {
        binding.container.setOnClickListener(RichClickForwarder(onClickListener))
    }

    /**
     * The state goes to the child views listed here; the layout's own enabled flag is not passed
     * to super.
     */
    override fun setEnabled(isEnabled: Boolean) {
        arrayOf(
            binding.container,
            binding.icon
        ).plus(lineTextViews).forEach { view ->
            view.isEnabled = isEnabled
        }

        // Only the icon is dimmed; the text lines rely on their own enabled-state styling.
        binding.icon.alpha = if (!isEnabled) disabledAlpha else 1f
    }

    fun setIcon(resId: Int) {
        binding.icon.apply {
            // The icon is made visible on each call; nothing in this class hides it again.
            visibility = View.VISIBLE
            setImageResource(resId)
        }
    }

    fun setIconColorFilter(@ColorInt iconColour: Int) {
        // SRC_IN tints the icon's opaque pixels with the color while keeping its shape.
        binding.icon.setColorFilter(iconColour, PorterDuff.Mode.SRC_IN)
    }

    fun setFirstLineText(text: SpannableString) {
        applyText(binding.firstLineText, spannableText = text, isPrimaryText = true)
    }

    fun setFirstLineString(text: String) {
        applyText(binding.firstLineText, text = text, isPrimaryText = true)
    }

    fun setSecondLineText(text: SpannableString) {
        applyText(binding.secondLineText, spannableText = text, isPrimaryText = false)
    }

    private fun applyText(
        view: TextView,
        text: String = "",
        spannableText: SpannableString? = null,
        isPrimaryText: Boolean
    ) {
        // A spannable text takes precedence over the plain one
        val displayText: CharSequence = spannableText ?: text
        // Blank includes whitespace-only text. Such text hides the line and leaves its previous
        // text in place.
        if (!displayText.isBlank()) {
            view.visibility = View.VISIBLE
            view.text = displayText
        } else {
            view.visibility = View.GONE
        }
        // The style is applied whether or not the line is shown: a large style for the first line
        // and a medium secondary style for the second.
        view.setTextAppearance(
            if (isPrimaryText) R.style.NccText_Large_Regular
            else R.style.NccText_Medium_Regular_Secondary
        )
    }
}
