/*
 * Collapsible text widget. Assigning text wraps it in a SpannableString and shows it in the
 * secondary view. For non-empty text it also attaches a ReadMoreLayoutListener, and it turns the
 * primary view into a click toggle between the full spanned text and collapsedText. Both
 * constructors feed the XML text and color attributes through the same observers. collapsed starts
 * true, so the first tap expands.
 */
package faq.model.common.uitoolkit.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.ncc.R as NccR
import ui.controls.ReadMoreLayoutListener
import kotlin.properties.Delegates
import faq.model.common.uitoolkit.R
import themeutils.resolveThemeResourceId
import app.ui.binding2.CollapsableTextViewBinding

class CollapsableTextView : LinearLayout {

    /**
     * Inflated as a property initializer, so the binding already exists when either constructor's
     * readAttributes fires the text and textColor observers.
     */
    val binding = CollapsableTextViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Null becomes an empty string. The layout listener is registered only for non-empty text,
     * while the primary view's click listener is set on every assignment, replacing the previous
     * one.
     */
    var text: String? by Delegates.observable(null) { _, _, new ->
        val spannableString = SpannableString(new.orEmpty())
        binding.secondaryText.run {
            spannedText = spannableString
            if (spannableString.isNotEmpty()) {
                viewTreeObserver.addOnGlobalLayoutListener(
                    ReadMoreLayoutListener(
                        this,
                        this@CollapsableTextView,
                        spannableString
                    )
                )
            }
            text = spannedText
            binding.primaryText.run {
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    if (collapsed) {
                        collapsed = false
                        binding.secondaryText.setText(spannedText, TextView.BufferType.SPANNABLE)
                    } else {
                        collapsed = true
                        binding.secondaryText.setText(collapsedText, TextView.BufferType.SPANNABLE)
                    }
                }
            }
        }
    }

    /**
     * Null is ignored and keeps the current color. readAttributes always passes a non-null value,
     * falling back to the theme's ncc_primaryText color.
     */
    var textColor: Int? by Delegates.observable(null) { _, _, new ->
        if (new != null) {
            binding.secondaryText.setTextColor(new)
        }
    }

    @JvmField
    var spannedText: SpannableString = SpannableString("")

    @JvmField
    var collapsedText: CharSequence = SpannableString("")

    @JvmField
    var collapsed = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
    }

    fun readAttributes(set: AttributeSet?) {
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        context.theme.obtainStyledAttributes(set, R.styleable.CollapsableTextView, 0, 0).run {
            try {
                text = getString(R.styleable.CollapsableTextView_text)
                textColor = getColor(
                    R.styleable.CollapsableTextView_textColor,
                    context.getColor(resolveThemeResourceId(context, NccR.attr.ncc_primaryText)),
                )
            } finally {
                recycle()
            }
        }
    }
}
