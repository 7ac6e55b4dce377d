package com.cydalia.ncc

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Builds and shows the NCC snackbar on a view: a neutral, error or warning message, optionally
 * with a title, an action and a callback. [view] is the view the snackbar is shown on (Material
 * looks up the nearest CoordinatorLayout or content frame from there), or its parent or
 * grandparent ([Anchor]); nothing is shown while it is null. [duration] is a Snackbar length:
 * 0 is [Snackbar.LENGTH_LONG].
 */
class SnackbarBuilder @JvmOverloads constructor(
    private val view: View?,
    private val duration: Int = Snackbar.LENGTH_LONG
) {

    /** Which view the snackbar is attached to, counted from the view given. */
    enum class Anchor { SELF, PARENT, GRANDPARENT }

    /** The anchor levels under their older name. */
    object Level {
        @JvmField
        val SELF = Anchor.SELF

        @JvmField
        val PARENT = Anchor.PARENT

        @JvmField
        val GRANDPARENT = Anchor.GRANDPARENT
    }

    private enum class Style { DEFAULT, ERROR, WARNING }

    private var anchor = Anchor.SELF
    private var style = Style.DEFAULT
    private var messageRes = 0
    private var title: CharSequence? = null
    private var dismissible = false
    private var persistent = false
    private var actionText: CharSequence? = null
    private var actionListener: View.OnClickListener? = null
    private var snackbar: Snackbar? = null

    constructor(view: View?, anchor: Anchor) : this(view) {
        this.anchor = anchor
    }

    /** The message; setting it replaces a message resource set before. */
    var message: CharSequence? = null
        @JvmName("assignMessage") set(value) {
            field = value
            messageRes = 0
        }

    /** Same as [message]. */
    var text: CharSequence?
        get() = message
        set(value) {
            message = value
        }

    /** Same as [message]. */
    var messageText: CharSequence?
        get() = message
        set(value) {
            message = value
        }

    /** Same as [message]. */
    var content: CharSequence?
        get() = message
        set(value) {
            message = value
        }

    /** Called when the snackbar is shown and dismissed. */
    var callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null
        @JvmName("assignCallback") set

    fun setCallback(callback: BaseTransientBottomBar.BaseCallback<Snackbar>?) {
        this.callback = callback
    }

    fun setMessage(text: CharSequence?) {
        message = text
    }

    fun setMessage(@StringRes stringRes: Int) {
        message = null
        messageRes = stringRes
    }

    /** Same as [setMessage]. */
    fun message(@StringRes stringRes: Int) = setMessage(stringRes)

    /** Same as [setMessage]. */
    fun setMessageRes(@StringRes stringRes: Int) = setMessage(stringRes)

    /** Same as [setMessage]. */
    fun setText(@StringRes stringRes: Int) = setMessage(stringRes)

    /** Same as [setMessage]. */
    fun text(@StringRes stringRes: Int) = setMessage(stringRes)

    /** Same as [setMessage]. */
    fun setTextResource(@StringRes stringRes: Int) = setMessage(stringRes)

    /** Removes the message set so far. */
    fun clearMessage() {
        message = null
    }

    /** Same as [clearMessage]. */
    fun clear() = clearMessage()

    /** Bold first line, shown before the message. */
    fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setTitle(@StringRes stringRes: Int) {
        title = if (stringRes != 0) view?.context?.getString(stringRes) else null
    }

    /** Back to the neutral style; the message, title and action stay. */
    fun reset() {
        style = Style.DEFAULT
    }

    /** Same as [reset]. */
    fun prepare() = reset()

    /** Same as [reset]. */
    fun setup() = reset()

    /** Same as [reset]. */
    fun setUp() = reset()

    /** Same as [reset]. */
    fun create() = reset()

    /** Same as [reset]. */
    fun applyDefaults() = reset()

    /** Same as [reset]. */
    fun applyStyle() = reset()

    /** Same as [reset]. */
    fun applyDefaultStyle() = reset()

    /** Shows the message in the error style. */
    fun setErrorStyle() {
        style = Style.ERROR
    }

    /** Same as [setErrorStyle]. */
    fun asError() = setErrorStyle()

    /** Same as [setErrorStyle]. */
    fun error() = setErrorStyle()

    /** Same as [setErrorStyle]. */
    fun setError() = setErrorStyle()

    /** Same as [setErrorStyle]. */
    fun useErrorStyle() = setErrorStyle()

    /** Same as [setErrorStyle]. */
    fun errorStyle() = setErrorStyle()

    /** Same as [setErrorStyle]. */
    fun markAsError() = setErrorStyle()

    /** Shows the message in the warning style. */
    fun setWarningStyle() {
        style = Style.WARNING
    }

    /** The snackbar stays until the user closes it with its OK action. */
    fun setDismissible() {
        dismissible = true
    }

    /** Same as [setDismissible]. */
    fun dismissible() = setDismissible()

    /** A status banner: each snackbar shown stays until [tear] (or [dismiss]) removes it. */
    fun attach() {
        persistent = true
    }

    /** Removes the snackbar shown last. */
    fun tear() = dismiss()

    /** A retry action that calls the listener. */
    fun setAction(listener: View.OnClickListener?) {
        setAction(view?.context?.getString(R.string.ncc_retry_button), listener)
    }

    fun setAction(text: CharSequence?, listener: View.OnClickListener?) {
        actionText = text
        actionListener = listener
    }

    fun setAction(@StringRes textRes: Int, listener: View.OnClickListener?) {
        setAction(view?.context?.getString(textRes), listener)
    }

    /** Shows the snackbar and returns it; null while there is no view to show it on. */
    fun show(): Snackbar? {
        dismiss()
        val built = make() ?: return null
        built.show()
        snackbar = built
        return built
    }

    /** Shows the snackbar with an action that calls the listener (labelled retry if unset). */
    fun show(listener: View.OnClickListener?): Snackbar? {
        if (actionText == null) setAction(listener) else actionListener = listener
        return show()
    }

    /** Shows the snackbar with the default error message (error_default). */
    fun showDefault(): Snackbar? {
        setMessage(R.string.error_default)
        return show()
    }

    /** Same as [show]: shows the snackbar and returns it. */
    fun build(): Snackbar? = show()

    /** Dismisses the snackbar shown last by this builder. */
    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }

    private fun make(): Snackbar? {
        val target = anchorView() ?: return null
        val context = target.context
        var shown: CharSequence? = message
            ?: messageRes.takeIf { it != 0 }?.let { context.getString(it) }
        title?.let { shown = if (shown == null) it else "$it\n$shown" }
        val length = if (dismissible || persistent) Snackbar.LENGTH_INDEFINITE else duration
        val built = Snackbar.make(target, shown ?: "", length)
        val listener = actionListener
        if (listener != null) {
            built.setAction(actionText, listener)
        } else if (dismissible) {
            built.setAction(android.R.string.ok) { built.dismiss() }
        }
        callback?.let { built.addCallback(it) }
        applyLook(built, context)
        return built
    }

    private fun anchorView(): View? {
        var target = view
        val steps = when (anchor) {
            Anchor.SELF -> 0
            Anchor.PARENT -> 1
            Anchor.GRANDPARENT -> 2
        }
        repeat(steps) {
            val parent = target?.parent as? View ?: return target
            target = parent
        }
        return target
    }

    private fun applyLook(built: Snackbar, context: Context) {
        built.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = MAX_LINES
        when (style) {
            Style.ERROR -> {
                built.setBackgroundTint(resolveColor(context, android.R.attr.colorError, ERROR_COLOR))
                built.setTextColor(Color.WHITE)
                built.setActionTextColor(Color.WHITE)
            }
            Style.WARNING -> {
                built.setBackgroundTint(WARNING_COLOR)
                built.setTextColor(Color.BLACK)
                built.setActionTextColor(Color.BLACK)
            }
            Style.DEFAULT -> Unit
        }
    }

    private fun resolveColor(context: Context, attr: Int, fallback: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return fallback
        return if (value.resourceId != 0) {
            context.getColorStateList(value.resourceId).defaultColor
        } else {
            value.data
        }
    }

    private companion object {
        const val MAX_LINES = 5
        val ERROR_COLOR = Color.rgb(0xB0, 0x00, 0x20)
        val WARNING_COLOR = Color.rgb(0xFF, 0xC1, 0x07)
    }
}
