/*
 * Wraps one inflated Button inside a linear layout and sets its style, text, icon, width and touch
 * handling from attributes or constructor arguments. Each constructor first reads the attributes
 * into fields and then calls setupViews. setupViews inflates the layout chosen by type, finds the
 * inner button and reapplies the stored enabled state, text and icon. Later calls such as setText,
 * setIcon, setEnabled and setOnClickListener act on that inner button, so setupViews must have run
 * first. With the external link flag, a custom touch listener handles pressing and clicking, and
 * the link icon's tint follows the button's text color.
 */
package com.cydalia.ncc

import app.ui.insets.AccessibilityUtils
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.cydalia.ncc.internal.NccLinearLayout
import kotlin.math.roundToInt
import app.ui.widget.WeakDrawableSpan

/**
 * Button in primary, secondary, flat and flat compact styles.
 * Supported attributes: text, type, icon, full width, underline for flat styles, external link marker,
 * minimum width and margins.
 */
class NccButton : NccLinearLayout {

    /**
     * Style selector read by setupViews. 1241892330 inflates the primary layout, as does any
     * unlisted value; 1241892332 and 1241892333 are the two types that setText may underline.
     */
    public var type = 1241892330
    private var iconToLeft = false
    public var fullWidth = false
    public var noMargins = false
    public var buttonText: CharSequence? = null
    private var externalLink = false
    private var underlineFlat = false
    /**
     * -1 means no minimum was given; setupViews applies the width only when the value differs from
     * -1.
     */
    private var minWidth = -1

    /**
     * Text last passed to setText, returned by getText and the text property; it starts null
     * because buttonText is still null here.
     */
    private var displayText: CharSequence? = buttonText

    /**
     * Stored by readAttributes or setIcon so setupViews can reapply it after inflating; 0 means no
     * icon.
     */
    @DrawableRes
    private var iconRes: Int = 0

    private lateinit var button: Button
    /**
     * Button edges in its parent's coordinates, captured on ACTION_DOWN and used by handleTouch to
     * tell when the pointer leaves the button.
     */
    private var pressedBounds: Rect? = null
    /**
     * Kept outside the inner button so setupViews can apply it after inflating.
     */
    private var enabledState = true
    /**
     * Link marker drawable built by setText and tinted afterwards to match the button's text
     * color.
     */
    private var outerLinkIcon: Drawable? = null

    // Cleared when the touch leaves the button, so releasing it does not click
    var pressActive = true

    /**
     * A nonzero resource is stored in iconRes and its drawable is placed on the side that
     * iconToLeft picks; 0 centers the text and removes all compound drawables. A resource that
     * resolves to null changes nothing.
     */
    public fun setIcon(@DrawableRes drawableRes: Int) {
        if (drawableRes != 0) {
            iconRes = drawableRes
            val icon = context.getDrawable(drawableRes)
            if (icon != null) {
                if (iconToLeft) setIconToLeft(icon) else setIconToRight(icon)
            }
        } else {
            button.gravity = Gravity.CENTER
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    public fun setIcon(icon: Drawable?) {
        if (icon != null) {
            if (iconToLeft) setIconToLeft(icon) else setIconToRight(icon)
        } else {
            button.gravity = Gravity.CENTER
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * With the icon on the left the text gravity is END; with the icon on the right it is START.
     */
    private fun setIconToLeft(icon: Drawable?) {
        button.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    private fun setIconToRight(icon: Drawable?) {
        button.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    /**
     * Callers pass currentTextColor, which follows the enabled and pressed states, so they call
     * this after each change to those states.
     */
    private fun setOuterLinkIconColor(@ColorInt color: Int) {
        if (externalLink) outerLinkIcon?.setTint(color)
    }

    /**
     * Mirrors the state to the inner button, which must already be assigned, and stores it for
     * setupViews. The link tint is refreshed because the text color depends on the enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabledState = enabled
        button.isEnabled = enabled
        setOuterLinkIconColor(button.currentTextColor)
    }

    /**
     * With the external link flag, handleTouch fires this listener through performClick on
     * release.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }


    /** The shown text as a property, for callers that write `text = ...`. */
    var text: CharSequence?
        @JvmName("textValue") get() = displayText
        /**
         * The JvmName renames keep these accessors from clashing with the explicit getText and
         * setText methods on the JVM.
         */
        @JvmName("assignText") set(value) = setText(value)

    /**
     * Underlines the whole text for the two flat types when underlineFlat is set. With the
     * external link flag, it then appends a space that carries the link icon. A null text gives an
     * empty label, which holds only the icon when the flag is set.
     */
    fun setText(text: CharSequence?) {
        displayText = text
        buttonText = text

        val spannable = SpannableStringBuilder(text ?: "")
        // Underline applies only to the flat and flat compact styles
        if (text != null && underlineFlat && (type == 1241892332 ||
                    type == 1241892333)
        ) {
            spannable.setSpan(UnderlineSpan(), 0, text.length, 0)
        }

        if (externalLink) {
            spannable.append(" ")
            outerLinkIcon = context.getDrawable(R.drawable.ncc_outer_link)
            if (outerLinkIcon != null) {
                // At a density of 2.0, size is 48 and inset is 8, so the bounds are (8, 8, 48,
                // 48): a 40 px square offset by 8 px.
                val size = (24f * context.resources.displayMetrics.density).roundToInt()
                val inset = (4f * context.resources.displayMetrics.density).roundToInt()
                outerLinkIcon!!.setBounds(inset, inset, size, size)
                // The span covers only the appended space, the last character.
                spannable.setSpan(
                    WeakDrawableSpan(outerLinkIcon!!),
                    spannable.length - 1,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                setOuterLinkIconColor(button.currentTextColor)
            }
        }

        button.text = spannable
    }

    fun setWidth(width: Int) {
        button.width = width
    }

    public fun getText(): CharSequence? {
        return displayText
    }

    public fun getTextString(): String? {
        return displayText?.toString()
    }


    /**
     * Reads theme defaults, then forces the primary type whatever they held, before building the
     * views.
     */
    constructor(context: Context) : super(context) {
        readAttributes(null)
        this.type = 1241892330
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        setupViews()
    }

    /**
     * Overwritten after readAttributes and before setupViews, because setupViews reads type and
     * fullWidth to pick the layout and width.
     */
    constructor(context: Context, type: Int, fullWidth: Boolean) : super(context) {
        readAttributes(null)
        this.type = type
        this.fullWidth = fullWidth
        setupViews()
    }

    fun setupViews() {
        when (type) {
            1241892330 -> View.inflate(context, R.layout.ncc_button_primary, this)
            1241892331 -> View.inflate(context, R.layout.ncc_button_secondary, this)
            1241892332 -> View.inflate(context, R.layout.ncc_button_flat, this)
            1241892333 -> View.inflate(context, R.layout.ncc_button_flat_compact, this)
            else -> View.inflate(context, R.layout.ncc_button_primary, this)
        }

        gravity = Gravity.CENTER_HORIZONTAL
        // Must be assigned before the isEnabled assignment below, since the overridden setEnabled
        // writes to button.
        button = findViewById(R.id.ncc_button)
        isEnabled = enabledState
        if (externalLink) {
            // At density 2.0 the inset is 8 px: left becomes the right padding plus 8, top drops
            // by 8 and bottom grows by 8.
            val inset = (4f * context.resources.displayMetrics.density).roundToInt()
            button.setPadding(
                button.paddingRight + inset,
                button.paddingTop - inset,
                button.paddingRight,
                button.paddingBottom + inset
            )
            // Returning true for every event keeps the button's own press and click handling from
            // seeing them; handleTouch presses and clicks it instead.
            button.setOnTouchListener { v, event ->
                handleTouch(v, event)
                true
            }
            AccessibilityUtils.setAccessibilityDelegate(button, ButtonAccessibilityDelegate(this))
        }

        // Text and icon from attributes are reapplied now that the inner button exists, so the
        // underline and link span follow the current type and flags.
        buttonText?.let { setText(it) }
        if (iconRes != 0) {
            setIcon(iconRes)
        }

        // Compute button growth limit
        val display = context.resources.displayMetrics
        // The shorter display side gives the same limit in either orientation. With 1080 x 2400 px
        // and a 48 px large margin, the limit is 1080 - 96 = 984 px.
        val width = Math.min(display.widthPixels, display.heightPixels)
        val margin = context.resources.getDimensionPixelSize(R.dimen.ncc_margin_large) * 2
        val buttonFullSizePx = width - margin

        // Set fixed width through button's width, and limit it by setting maxWidth; not for flat compact
        if (fullWidth && type != 1241892333) {
            button.width = buttonFullSizePx
        }
        button.maxWidth = buttonFullSizePx

        if (minWidth != -1) {
            // Sets both the text view's minWidth and the view's minimum measured width.
            button.minWidth = minWidth
            button.minimumWidth = minWidth
        }

        // Only the inner button is exposed to accessibility services; this wrapper is skipped.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        if (noMargins) {
            (button.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }
    }

    /**
     * With null attrs, only theme values and the defaults given here apply. The typed array is
     * recycled once every value is copied.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.NccButton, 0, 0)
        type = ta.getInt(R.styleable.NccButton_buttonType, 1241892330)
        buttonText = ta.getString(R.styleable.NccButton_buttonText)
        enabledState = ta.getBoolean(R.styleable.NccButton_android_enabled, true)
        fullWidth = ta.getBoolean(R.styleable.NccButton_fullWidth, false)
        underlineFlat = ta.getBoolean(R.styleable.NccButton_underlineFlat, false)
        externalLink = ta.getBoolean(R.styleable.NccButton_externalLink, false)
        iconToLeft = ta.getBoolean(R.styleable.NccButton_iconToLeft, false)
        iconRes = ta.getResourceId(R.styleable.NccButton_icon, 0)
        noMargins = ta.getBoolean(R.styleable.NccButton_noMargins, false)
        minWidth = ta.getDimensionPixelSize(R.styleable.NccButton_android_minWidth, -1)
        ta.recycle()
    }

    /**
     * Forwards accessibility events to the inner button
     */
    public override fun sendAccessibilityEvent(eventType: Int) {
        button.sendAccessibilityEvent(eventType)
    }

    /**
     * Until setupViews assigns button, the description stays on this layout; after that it goes to
     * the inner button.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        if (this::button.isInitialized) {
            button.contentDescription = contentDescription
        } else {
            super.setContentDescription(contentDescription)
        }
    }

    /**
     * ACTION_DOWN saves the view's bounds and presses it. ACTION_MOVE drops the press once the
     * pointer leaves those bounds. ACTION_UP clicks only if the press is still active, and
     * ACTION_CANCEL releases the press and rearms it. Each step refreshes the link tint because
     * pressing changes the text color.
     */
    fun handleTouch(v: View, event: MotionEvent) {
        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
            // The rect is in parent coordinates, so the move check adds v.left and v.top to the
            // view-local event position.
            pressedBounds = Rect(v.left, v.top, v.right, v.bottom)
            button.isPressed = true
            setOuterLinkIconColor(button.currentTextColor)
        }

        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
            if (pressActive) {
                button.isPressed = false
                setOuterLinkIconColor(button.currentTextColor)
                v.performClick()
            } else {
                // A press ended by moving out finishes without a click and rearms pressActive for
                // the next touch.
                pressActive = true
            }
        }

        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_CANCEL) {
            button.isPressed = false
            setOuterLinkIconColor(button.currentTextColor)
            pressActive = true
        }

        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_MOVE) {
            // For a view spanning left 100 to right 300, a move to local x 250 tests parent x 350.
            // That point lies outside, so the press ends and pressActive becomes false.
            if (pressedBounds != null && pressActive && !pressedBounds!!.contains(
                    v.left + event.x.toInt(),
                    v.top + event.y.toInt()
                )
            ) {
                button.isPressed = false
                setOuterLinkIconColor(button.currentTextColor)
                pressActive = false
            }
        }
    }
}
