/*
 * Inflates one of several two-button layouts into this linear layout, chosen by type, and exposes
 * each button's text, enabled state and click listener. The XML constructors read attributes into
 * fields and then call setupViews. setupViews finds both buttons, gives them equal widths and
 * applies the stored enabled states and texts. The text setters underline text only on buttons
 * that the flat layouts use, and only when the matching flag is set. Setters that touch leftButton
 * or rightButton need setupViews to have run first.
 */
package com.cydalia.ncc

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import com.cydalia.ncc.internal.NccLinearLayout

/**
 * Pair of side-by-side buttons in selectable style combinations.
 * Supported attributes: type, texts, enabled states and underline for flat buttons
 */
class NccButtonPair : NccLinearLayout {

    /**
     * Assigned by setupViews; reading either one before then throws, as with any uninitialized
     * lateinit property.
     */
    private lateinit var leftButton: Button
    private lateinit var rightButton: Button
    /**
     * Layout selector read by setupViews; the default 1827911370 and any unlisted value inflate
     * the primary-primary layout.
     */
    public var type = 1827911370
    /**
     * Texts as last set, including any underline span; returned by the getters.
     */
    private var leftButtonText: CharSequence? = null
    private var rightButtonText: CharSequence? = null
    /**
     * Applied by setupViews; setLeftButtonEnabled and setRightButtonEnabled change only the
     * buttons, not these fields.
     */
    private var leftButtonEnabled = true
    private var rightButtonEnabled = true
    private var underlineFlatLeft = false
    private var underlineFlatRight = false

    public fun getLeftButtonText(): CharSequence? {
        return leftButtonText;
    }

    public fun getRightButtonText(): CharSequence? {
        return rightButtonText
    }

    public fun getLeftButtonTextString(): String? {
        return getLeftButtonText()?.toString()
    }

    public fun getRightButtonTextString(): String? {
        return getRightButtonText()?.toString()
    }

    public fun setLeftButtonEnabled(isEnabled: Boolean) {
        leftButton.isEnabled = isEnabled
    }

    public fun setRightButtonEnabled(isEnabled: Boolean) {
        rightButton.isEnabled = isEnabled
    }

    public fun setLeftButtonOnClickListener(listener: OnClickListener?) {
        leftButton.setOnClickListener(listener)
    }

    public fun setRightButtonOnClickListener(listener: OnClickListener?) {
        rightButton.setOnClickListener(listener)
    }

    /**
     * Builds a SpannableString underlined end to end only when the type is one of the two layouts
     * with a flat left button and underlineFlatLeft is set. Otherwise it stores the text as given,
     * null included.
     */
    public fun setLeftButtonText(leftText: CharSequence?) {
        // Left button is flat in the flat-flat and flat-primary styles
        if (leftText != null
            && (type == 1827911373
                    || type == 1827911374)
            && underlineFlatLeft
        ) {
            val string = SpannableString(leftText)
            string.setSpan(UnderlineSpan(), 0, leftText.length, 0)
            this.leftButtonText = string
        } else {
            this.leftButtonText = leftText
        }
        leftButton.text = leftButtonText
    }

    /**
     * Same rule as the left setter, but only the single flat-flat type qualifies, gated by
     * underlineFlatRight.
     */
    public fun setRightButtonText(rightText: CharSequence?) {
        // Right button is flat only in the flat-flat style
        if (rightText != null
            && (type == 1827911373)
            && underlineFlatRight
        ) {
            val string = SpannableString(rightText)
            string.setSpan(UnderlineSpan(), 0, rightText.length, 0)
            this.rightButtonText = string
        } else {
            this.rightButtonText = rightText
        }
        rightButton.text = rightButtonText
    }

    /**
     * Reads no attributes and inflates nothing, so leftButton and rightButton stay unassigned
     * until setupViews is called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        setupViews()
    }

    /**
     * Inflates the layout for type into this view, then sizes both buttons and applies the stored
     * states and texts.
     */
    fun setupViews() {
        when (type) {
            1827911370 -> View.inflate(
                context,
                R.layout.ncc_button_pair_primary_primary,
                this
            )
            1827911371 -> View.inflate(
                context,
                R.layout.ncc_button_pair_secondary_primary,
                this
            )
            1827911372 -> View.inflate(
                context,
                R.layout.ncc_button_pair_secondary_secondary,
                this
            )
            1827911373 -> View.inflate(
                context,
                R.layout.ncc_button_pair_flat_flat,
                this
            )
            1827911374 -> View.inflate(
                context,
                R.layout.ncc_button_pair_flat_primary,
                this
            )
            else -> View.inflate(context, R.layout.ncc_button_pair_primary_primary, this)
        }

        gravity = Gravity.CENTER_HORIZONTAL
        leftButton = findViewById(R.id.button_left)
        rightButton = findViewById(R.id.button_right)

        // Set buttons width
        val display = context.resources.displayMetrics
        // Each button gets half of the shorter display side minus two large margins and one small
        // margin. With 1080 px, a 48 px large margin and a 24 px small margin, that is (1080 - 96
        // - 24) / 2 = 480 px; integer division drops any odd pixel.
        val width = Math.min(display.widthPixels, display.heightPixels)
        val margin = context.resources.getDimensionPixelSize(R.dimen.ncc_margin_large) * 2
        val margin2 = context.resources.getDimensionPixelSize(R.dimen.ncc_margin_small)
        val buttonWidth = width - margin - margin2
        val buttonSingleWidth = buttonWidth / 2

        leftButton.width = buttonSingleWidth
        rightButton.width = buttonSingleWidth

        leftButton.isEnabled = leftButtonEnabled
        rightButton.isEnabled = rightButtonEnabled

        // Reapplied through the setters so the underline rule uses the current type.
        leftButtonText?.let { setLeftButtonText(it) }
        rightButtonText?.let { setRightButtonText(it) }
    }

    /** Whether the left button is enabled once [setupViews] runs (before that, only stored). */
    var leftButtonActive: Boolean
        get() = leftButtonEnabled
        set(value) {
            leftButtonEnabled = value
        }

    /** Whether the right button is enabled once [setupViews] runs (before that, only stored). */
    var rightButtonActive: Boolean
        get() = rightButtonEnabled
        set(value) {
            rightButtonEnabled = value
        }

    /** Reads type, texts and enabled states from [attrs] (the theme defaults for null), as the XML constructors do. */
    fun initializeAttributes(attrs: AttributeSet?) = readAttributes(attrs)

    /**
     * With null attrs, only theme values and the defaults given here apply. The typed array is
     * recycled after every value is copied into fields.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.NccButtonPair, 0, 0)
        type =
            ta.getInt(R.styleable.NccButtonPair_buttonPairType, 1827911370)
        leftButtonText = ta.getString(R.styleable.NccButtonPair_leftButtonText)
        rightButtonText = ta.getString(R.styleable.NccButtonPair_rightButtonText)
        leftButtonEnabled = ta.getBoolean(R.styleable.NccButtonPair_leftButtonEnabled, true)
        rightButtonEnabled = ta.getBoolean(R.styleable.NccButtonPair_rightButtonEnabled, true)
        underlineFlatLeft = ta.getBoolean(R.styleable.NccButtonPair_underlineFlatLeft, false)
        underlineFlatRight = ta.getBoolean(R.styleable.NccButtonPair_underlineFlatRight, false)
        ta.recycle()
    }

}
