/*
 * Inflates the search header layout into this container and builds its binding by looking up each
 * required child in turn, throwing with the ID of the first one that is absent. The init block
 * then fills in the title, marks it as a heading for accessibility and routes taps on the search
 * field through ClickDispatcher kind 0 to the given callback. As the header collapses,
 * applyCollapseProgress fades the three parts together and hands the title to the compact header
 * once they are fully transparent.
 */
package app.cydalia.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.actions.CallbackInvoker
import app.support.faq2.SupportHeaderBinding
import app.ui.insets.AccessibilityUtils
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccTopHeaderContainer
import nb.features.support.R

/**
 * Header container that hosts a header title and a clickable search field.
 *
 * As it collapses, the title and the search parts fade out and the title is shown
 * in the compact header instead.
 */
internal class SupportHeaderWithSearch(
    context: Context,
    headerTitle: String,
    searchInputClickedListener: CallbackInvoker,
) : NccTopHeaderContainer(context) {

    /**
     * Declared before init, so the binding is built and attached before the init block reads it.
     */
    private val binding3 = LayoutInflater.from(context)
        .inflate(R.layout.support_header_with_search, this, false)
        .let { root ->
            addView(root)
            var missingId = R.id.buffer
            val buffer = ViewBindings.findChildViewById<View>(root, missingId)
            if (buffer != null) {
                missingId = R.id.overlap
                val overlap = ViewBindings.findChildViewById<View>(root, missingId)
                if (overlap != null) {
                    missingId = R.id.support_header_search_field
                    val searchField = ViewBindings.findChildViewById<NccInputField>(root, missingId)
                    if (searchField != null) {
                        missingId = R.id.support_header_search_title
                        val searchTitle = ViewBindings.findChildViewById<TextView>(root, missingId)
                        if (searchTitle != null) {
                            missingId = R.id.support_header_title
                            val title = ViewBindings.findChildViewById<TextView>(root, missingId)
                            if (title != null) {
                                return@let SupportHeaderBinding(
                                    root as ConstraintLayout,
                                    buffer,
                                    overlap,
                                    searchField,
                                    searchTitle,
                                    title,
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId),
            )
        }
    /**
     * Starts at -1, outside the values 1 - percent takes for percent from 0 to 1, so the first
     * such call always applies.
     */
    private var lastAlpha = -1f

    init {
        preferredHeight = 1
        collapsing = true
        binding3.supportHeaderTitle.text = headerTitle
        AccessibilityUtils.setHeading(binding3.supportHeaderTitle, true)
        // ClickDispatcher kind 0 calls invoke on the callback for each tap.
        binding3.supportHeaderSearchField.setInputFieldClickListener(ClickDispatcher(0, searchInputClickedListener))
    }

    override fun applyCollapseProgress(percent: Float) {
        super.applyCollapseProgress(percent)
        // For percent 0.25 the three views get alpha 0.75; at percent 1 the alpha is 0 and the
        // header title moves to title.
        val invertedPercent = 1f - percent
        if (invertedPercent == lastAlpha) {
            return // Avoiding triggering even when there is no change
        }
        lastAlpha = invertedPercent
        with(binding3) {
            supportHeaderTitle.alpha = invertedPercent
            supportHeaderSearchTitle.alpha = invertedPercent
            supportHeaderSearchField.alpha = invertedPercent
            // title is cleared at every other alpha, so the compact title shows only when the
            // header is fully collapsed.
            title = if (invertedPercent == 0f) supportHeaderTitle.text else null
        }
    }
}
