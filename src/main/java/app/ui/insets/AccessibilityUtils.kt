package app.ui.insets

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.cydalia.ncc.R

/**
 * Accessibility and window-insets helpers for views, handing the work to AndroidX's [ViewCompat].
 */
object AccessibilityUtils {

    /** Marks [view] as a heading (or not) for accessibility services. */
    @JvmStatic
    fun setAccessibilityHeading(view: View, isHeading: Boolean) {
        ViewCompat.setAccessibilityHeading(view, isHeading)
    }

    /** Same as [setAccessibilityHeading]. */
    @JvmStatic
    fun setHeading(view: View, isHeading: Boolean) = setAccessibilityHeading(view, isHeading)

    /** Same as [setAccessibilityHeading]. */
    @JvmStatic
    fun setHeadingForAccessibility(view: View, isHeading: Boolean) = setAccessibilityHeading(view, isHeading)

    /** With [noHeader] true, [view] is announced as plain text rather than as a heading. */
    @JvmStatic
    fun accessibilityNoHeader(view: View, noHeader: Boolean) = setAccessibilityHeading(view, !noHeader)

    /** Lets [view] take the system window insets (as fitsSystemWindows). */
    @JvmStatic
    fun applyInsets(view: View, fitsSystemWindows: Boolean) {
        view.fitsSystemWindows = fitsSystemWindows
    }

    /** Applies [insets] to [view] itself and returns what is left for its children. */
    @JvmStatic
    fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        ViewCompat.onApplyWindowInsets(view, insets)

    /** Dispatches [insets] to [child] and returns the insets it reports back. */
    @JvmStatic
    fun childInsets(child: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        ViewCompat.dispatchApplyWindowInsets(child, insets)

    /** Speaks [text] for [view], followed by the "open link in external browser" hint. */
    @JvmStatic
    fun appendOpenLinkDescription(view: View, text: String) {
        // A period is added only if missing, e.g. "Pay" becomes "Pay. " followed by the hint.
        view.contentDescription = "${if (text.endsWith('.')) text else "$text."} " +
            view.resources.getString(R.string.ncc_open_link_in_external_browser)
    }

    /** Speaks [text] for [view] instead of its visible content. */
    @JvmStatic
    fun setAccessibilityText(view: View, text: String?) {
        view.contentDescription = text
    }

    /** Speaks the string [labelResId] for [view]. */
    @JvmStatic
    fun setContentDescription(view: View, @StringRes labelResId: Int) {
        view.contentDescription = view.context.getString(labelResId)
    }

    /** Announces the description of [view], or its text, right away. */
    @JvmStatic
    fun announce(view: View) {
        val text = view.contentDescription ?: (view as? TextView)?.text
        if (!text.isNullOrEmpty()) {
            view.announceForAccessibility(text)
        }
    }

    /** Sets the accessibility [delegate] of [view]. */
    @JvmStatic
    fun setAccessibilityDelegate(view: View, delegate: AccessibilityDelegateCompat?) {
        ViewCompat.setAccessibilityDelegate(view, delegate)
    }

    /** Same as [setAccessibilityDelegate]. */
    @JvmStatic
    fun setDelegate(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    /** Same as [setAccessibilityDelegate]. */
    @JvmStatic
    fun applyDelegate(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    /** Same as [setAccessibilityDelegate]; the delegate describes the label of [view]. */
    @JvmStatic
    fun setAccessibilityLabel(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    /** Replaces [action] of [view] with one read out as [label] that runs [command]. */
    @JvmStatic
    fun replaceAccessibilityAction(
        view: View,
        action: AccessibilityActionCompat,
        label: CharSequence?,
        command: AccessibilityViewCommand?,
    ) {
        ViewCompat.replaceAccessibilityAction(view, action, label, command)
    }

    /** Makes [view] a single stop for screen readers. */
    @JvmStatic
    fun setAccessibilityFocusable(view: View, focusable: Boolean) {
        ViewCompat.setScreenReaderFocusable(view, focusable)
    }

    /** Gives the screen shown in [view] the title that accessibility services announce. */
    @JvmStatic
    fun setScreenTitle(view: View, title: CharSequence?) {
        ViewCompat.setAccessibilityPaneTitle(view, title)
    }

    /** The insets controller of the window that holds [view], or null when it is not attached. */
    @JvmStatic
    fun getController(view: View): StatusBarController? =
        ViewCompat.getWindowInsetsController(view)?.let { StatusBarController(it) }

    /** Reads the elevation that a view adds to its children's shadows. */
    object OffsetCalculator {

        /** The elevation of [view] in pixels. */
        @JvmStatic
        fun getOffset(view: View): Float = ViewCompat.getElevation(view)
    }
}
