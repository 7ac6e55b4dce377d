/*
 * A list row view that shows a main text line, with an optional number, sub text, right text,
 * switch or select control, or icon, depending on a layout type. Each constructor sets the layout
 * type either from XML attributes in readAttributes or from an argument, then calls setupLayout.
 * setupLayout inflates the matching row layout into this view and binds the child views that
 * layout has. Values are kept in backing fields, so a value read before inflation or set later is
 * pushed onto whichever child exists. Children that the chosen layout lacks stay null, and their
 * setters only store the value.
 */
package com.cydalia.ncc

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import app.ui2.CheckableAccessibilityDelegate
import com.cydalia.ncc.internal.NccLinearLayout
import spans.UrlClickableSpan

@Suppress("TooManyFunctions")
class NccSingleTextItem : NccLinearLayout {

    /**
     * Cached checked state; itemChecked refreshes it from the control whenever one exists.
     */
    private var itemCheckedValue = false
    /**
     * Cached enabled state of the control; setEnabled also reads it to keep a control disabled
     * through itemEnabled from being enabled again.
     */
    private var itemEnabledValue = true
    private var itemPressableValue = true
    /**
     * Row container that receives padding and background; in the plain text layout it is the
     * primary TextView itself.
     */
    lateinit var cellView: View
    private lateinit var primaryTextItem: TextView
    /**
     * Public for reading but only assigned by setupLayout, so it stays null in layouts with no
     * number view.
     */
    var numberItem: TextView? = null
        private set
    private var subTextItem: TextView? = null
    private var rightTextItem: TextView? = null
    private var controlItem: CompoundButton? = null
    private var iconImageItem: ImageView? = null
    private var primaryTextValue: CharSequence? = null
    private var numberTextValue: CharSequence? = null
    private var subTextValue: CharSequence? = null
    private var rightTextValue: CharSequence? = null
    private var airySpacing = false
    /**
     * Records whether the extra airy padding is currently added, so setAirySpacing can take it off
     * before applying the new setting.
     */
    private var airyPaddingApplied = false
    private var disabledAlpha: Float = 0.0f
        get() {
            // Zero means not yet resolved, so the theme lookup runs on first read; 0.5 is used
            // when the theme lacks ncc_disabledAlpha.
            if (field == 0.0f) {
                val typedValue = TypedValue()
                val resolved = contextObject.theme.resolveAttribute(
                    R.attr.ncc_disabledAlpha, typedValue, true
                )
                field = if (resolved) typedValue.float else 0.5f
            }
            return field
        }
    private var wrapText = true
    private var iconRes = 0
    private var iconContentDescriptionRes = 0
    private var containsLink = false
        set(value) {
            field = value
            // readAttributes sets this after it has read primaryTextValue, so the description
            // built here already includes the primary text.
            if (value) updateContentDescription()
        }
    private var rightIcon = false
    private var iconContainer: ViewGroup? = null
    private var tintIcon = true
    private var customBackgroundRes: Int = 0
    var numberTextIconTint = true
        /**
         * The JvmName keeps the generated property setter from clashing on the JVM with the
         * explicit setNumberTextIconTint function.
         */
        @JvmName("assignNumberTextIconTint") set

    /**
     * The XML constructors read attributes before inflating, so setupLayout sees the XML values.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        contextObject = context
        readAttributes(attrs)
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
        super(context, attrs, defStyle) {
        contextObject = context
        readAttributes(attrs)
        setupLayout()
    }

    /**
     * Programmatic constructor with no attributes; every value except layoutType keeps its field
     * default.
     */
    constructor(context: Context, layoutType: Int) : super(context) {
        contextObject = context
        this.layoutType = layoutType
        rightIcon = false
        setupLayout()
    }

    constructor(context: Context, layoutType: Int, rightIcon: Boolean) : super(context) {
        contextObject = context
        this.layoutType = layoutType
        this.rightIcon = rightIcon
        setupLayout()
    }

    /**
     * Assigned in every constructor body before any method that reads it runs.
     */
    private val contextObject: Context

    var layoutType: Int = 0
        private set

    /**
     * This explicit setter and the property setters with JvmName below give Java callers a plain
     * setX method without a JVM signature clash.
     */
    fun setSwitchOnCheckedListener(value: CompoundButton.OnCheckedChangeListener?) {
        switchOnCheckedListener = value
    }

    @set:JvmName("assignSwitchOnCheckedListener")
    var switchOnCheckedListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value
            // When the layout has no control, the listener is only stored; setupLayout does not
            // attach it later.
            controlItem?.apply {
                setOnCheckedChangeListener(field)
                field?.let {
                    // A non-null listener also makes the icon container focusable, where that
                    // container exists.
                    iconContainer?.isFocusable = true
                }
            }
        }

    fun setPrimaryText(value: CharSequence?) {
        primaryText = value
    }

    @set:JvmName("assignPrimaryText")
    var primaryText: CharSequence?
        get() = primaryTextValue
        set(value) {
            primaryTextValue = value
            // primaryTextItem is lateinit, so this setter works only after setupLayout has run.
            primaryTextItem.text = value
            // Refreshes the link content description, which includes the primary text.
            updateContentDescription()
        }

    fun setNumberText(value: CharSequence?) {
        numberText = value
    }

    @set:JvmName("assignNumberText")
    var numberText: CharSequence?
        get() = numberTextValue
        set(value) {
            numberTextValue = value
            numberItem?.text = value
        }

    var subText: CharSequence?
        get() = subTextValue
        set(value) {
            subTextValue = value
            subTextItem?.text = value
        }

    var rightText: CharSequence?
        get() = rightTextValue
        set(value) {
            rightTextValue = value
            rightTextItem?.text = value
        }

    fun isItemEnabled(): Boolean = itemEnabled

    fun isItemChecked(): Boolean = itemChecked

    var itemEnabled: Boolean
        get() {
            // When a control exists, its own isEnabled state wins and the cached value is updated
            // to match.
            controlItem?.run {
                itemEnabledValue = isEnabled
                return isEnabled
            }
            return itemEnabledValue
        }
        set(value) {
            itemEnabledValue = value
            controlItem?.run {
                // Clickable follows enabled, so a disabled control also ignores touches.
                isEnabled = value
                isClickable = value
            }
        }

    fun setItemChecked(value: Boolean) {
        itemChecked = value
    }

    @set:JvmName("assignItemChecked")
    var itemChecked: Boolean
        get() {
            controlItem?.run {
                // The user may have toggled the control directly, so the cache is synced before it
                // is returned.
                itemCheckedValue = isChecked
            }
            return itemCheckedValue
        }
        set(value) {
            itemCheckedValue = value
            controlItem?.isChecked = value
        }

    /**
     * The base is the view's top padding without any airy extra, and the bottom padding is set to
     * the same value.
     * For example, a top padding of 16px with ncc_padding_small of 8px gives 24px top and bottom
     * when airy.
     */
    fun setAirySpacing(value: Boolean) {
        airySpacing = value
        // Called with true twice in a row, a 16px top padding goes to 24px, and the second call
        // takes off 8px and adds it back, so it stays at 24px instead of 32px.
        cellView.let { view ->
            var verticalPadding = view.paddingTop
            val extraPadding = resources.getDimensionPixelSize(R.dimen.ncc_padding_small)
            if (airyPaddingApplied) {
                verticalPadding -= extraPadding
            }
            if (airySpacing) {
                verticalPadding += extraPadding
            }
            airyPaddingApplied = airySpacing
            view.setPadding(
                view.paddingLeft,
                verticalPadding,
                view.paddingRight,
                verticalPadding
            )
        }
    }

    var itemPressable: Boolean
        get() = itemPressableValue
        set(value) {
            itemPressableValue = value
            // A nonzero custom background takes priority; otherwise itemPressableId picks the
            // pressable or plain theme background from itemPressableValue.
            cellView.setBackgroundResource(
                when (customBackgroundRes) {
                    UNSET_VALUE -> itemPressableId
                    else -> customBackgroundRes
                }
            )
        }

    fun setCustomItemPressableId(value: Int) {
        customItemPressableId = value
    }

    @set:JvmName("assignCustomItemPressableId")
    var customItemPressableId: Int
        get() = customBackgroundRes
        set(value) {
            customBackgroundRes = value
            // Setting 0 (UNSET_VALUE) goes back to the theme-derived background from
            // itemPressableId.
            cellView.setBackgroundResource(
                when (customBackgroundRes) {
                    UNSET_VALUE -> itemPressableId
                    else -> customBackgroundRes
                }
            )
        }

    var iconContentDescription: Int
        get() = iconContentDescriptionRes
        set(value) {
            iconContentDescriptionRes = value
            // Zero means no description, and it leaves any existing description unchanged.
            if (iconContentDescriptionRes != 0) {
                iconContainer?.let {
                    iconContainer?.contentDescription = contextObject.getString(value)
                }
            }
        }

    fun setIconItem(value: Int) {
        iconItem = value
    }

    @set:JvmName("assignIconItem")
    var iconItem: Int
        get() = iconRes
        set(value) {
            iconRes = value
            iconImageItem?.let { imageView ->
                if (iconRes != 0) {
                    imageView.setImageResource(iconRes)
                    // Reapplied here so a description set before the icon, or read from XML, is
                    // applied once the icon view exists.
                    if (iconContentDescriptionRes != 0) {
                        iconContainer?.let {
                            iconContainer?.contentDescription =
                                contextObject.getString(iconContentDescriptionRes)
                        }
                    }
                    if (tintIcon) {
                        val tv = TypedValue()
                        contextObject.theme.resolveAttribute(R.attr.ncc_textItemIconColor, tv, true)
                        // mutate() gives this view its own drawable state, so the tint does not
                        // spread to other users of the same resource.
                        imageView.drawable.mutate().setTint(tv.data)
                    }
                }
            }
        }

    fun setNumberTextIconTint(value: Boolean) {
        numberTextIconTint = value
    }

    fun clearIconTint() {
        iconImageItem?.let {
            // Clearing tintIcon stops a later iconItem assignment from tinting the icon again.
            it.drawable.setTintList(null)
            tintIcon = false
        }
    }

    fun setNumberIcon(drawableId: Int) {
        numberItem?.apply {
            // With tinting, the drawable is loaded and tinted with ncc_textItemIconColor; a
            // drawableId of 0 produces null, which removes the start drawable.
            if (numberTextIconTint) {
                val tv = TypedValue()
                contextObject.theme.resolveAttribute(R.attr.ncc_textItemIconColor, tv, true)
                val drawable: Drawable? =
                    if (drawableId != 0) contextObject.getDrawable(drawableId)?.apply {
                        mutate().setTint(tv.data)
                    } else null
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                // Untinted path: the framework loads the resource as it is, and an id of 0 also
                // clears the start drawable.
                setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            }
        }
    }

    fun updateContentDescription() {
        // Only rows flagged as containing a link get a spoken suffix, for example "Terms" becomes
        // "Terms, " followed by the ncc_link string.
        if (containsLink) {
            contentDescription =
                "$primaryText, ${resources.getString(R.string.ncc_link)}"
        }
    }

    fun setCellViewBackground(drawable: Drawable?) {
        cellView.background = drawable
    }

    fun setUrlClickHandler(callback: (String) -> Unit) {
        primaryTextItem.run {
            // A lambda wrapper is passed to each span instead of the caller's function itself.
            val callbackDispatcher: (String) -> Unit = { url -> callback(url) }

            // Replace every URLSpan with a clickable span that reports the URL to the callback
            val spannableString = SpannableStringBuilder.valueOf(text)
            // getSpans returns a copy as an array, so spans can be removed while the loop
            // iterates.
            val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            for (span in urlSpans) {
                // The new span covers the same range as the URLSpan it replaces; removing the
                // URLSpan leaves only the callback handler on that text.
                spannableString.setSpan(
                    UrlClickableSpan(callbackDispatcher, span, this),
                    spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.removeSpan(span)
            }
            // The text is set again because the builder may be a new copy of the original text.
            text = spannableString
            // Without LinkMovementMethod, the TextView does not send taps to clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The icon fades to the theme's disabled alpha instead of switching enabled state.
        iconImageItem?.alpha = if (enabled) 1.0f else disabledAlpha
        primaryTextItem.isEnabled = enabled
        numberItem?.isEnabled = enabled
        subTextItem?.isEnabled = enabled
        rightTextItem?.isEnabled = enabled
        // Enabling the row does not re-enable a control that itemEnabled turned off; disabling the
        // row always disables the control.
        if (enabled && !itemEnabledValue) return
        controlItem?.run {
            isEnabled = enabled
            isClickable = enabled
        }
    }

    fun setIconDrawable(icon: Drawable?) {
        // A null drawable is ignored, so this cannot clear the icon.
        if (icon != null) {
            iconImageItem?.setImageDrawable(icon)
        }
    }

    // Inflates the layout for the layoutType attribute value; unknown values use the plain text layout
    private fun setupLayout() {
        // Each branch must assign cellView and primaryTextItem, because both are lateinit and used
        // by the calls after the when block.
        when (layoutType) {
            1163752690 -> inflatePrimaryText()
            1163752691 -> {
                // Number layout: primary text plus the number view.
                View.inflate(contextObject, R.layout.ncc_single_text_number, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                numberItem = findViewById(R.id.number_item)
                primaryTextItem.text = primaryTextValue
                numberItem?.text = numberTextValue
            }
            1163752692 -> {
                // The switch and select layouts both bind their control as controlItem and attach
                // an accessibility delegate that is given this row.
                View.inflate(contextObject, R.layout.ncc_single_text_switch, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                controlItem = findViewById(R.id.switch_item)
                primaryTextItem.text = primaryTextValue
                controlItem?.isChecked = itemCheckedValue
                controlItem?.accessibilityDelegate = CheckableAccessibilityDelegate(this)
            }
            1163752693 -> {
                View.inflate(contextObject, R.layout.ncc_single_text_select, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                controlItem = findViewById(R.id.select_item)
                primaryTextItem.text = primaryTextValue
                controlItem?.isChecked = itemCheckedValue
                controlItem?.accessibilityDelegate = CheckableAccessibilityDelegate(this)
            }
            1163752694 -> {
                // The subtext layout also binds a switch, so itemChecked applies here too.
                View.inflate(contextObject, R.layout.ncc_single_text_subtext, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                controlItem = findViewById(R.id.switch_item)
                subTextItem = findViewById(R.id.subtext_item)
                primaryTextItem.text = primaryTextValue
                controlItem?.isChecked = itemCheckedValue
                subTextItem?.text = subTextValue
            }
            1163752695 -> {
                // rightIcon chooses between the right-side and left-side icon layouts.
                View.inflate(
                    contextObject,
                    if (rightIcon) {
                        R.layout.ncc_single_text_right_icon
                    } else {
                        R.layout.ncc_single_text_left_icon
                    },
                    this
                )
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                controlItem = findViewById(R.id.icon_item)
                iconImageItem = findViewById(R.id.icon_image_item)
                iconContainer = findViewById(R.id.icon_container)
                primaryTextItem.text = primaryTextValue
                // These icon layouts contain a control view that is always hidden, but it is still
                // bound, so itemEnabled and switchOnCheckedListener act on it.
                controlItem?.visibility = View.GONE
                // Goes through the iconItem setter so the stored icon, its tint and its
                // description are applied to the new views.
                iconItem = iconRes
            }
            1163752696 -> {
                // Larger-icon variant of the previous case, with the same binding.
                View.inflate(
                    contextObject,
                    if (rightIcon) {
                        R.layout.ncc_single_text_right_icon_big
                    } else {
                        R.layout.ncc_single_text_left_icon_big
                    },
                    this
                )
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                controlItem = findViewById(R.id.icon_item)
                iconImageItem = findViewById(R.id.icon_image_item)
                iconContainer = findViewById(R.id.icon_container)
                controlItem?.visibility = View.GONE
                primaryTextItem.text = primaryTextValue
                iconItem = iconRes
            }
            1163752697 -> {
                // Left icon together with a number view; the number text is restored from
                // numberTextValue.
                View.inflate(contextObject, R.layout.ncc_single_text_left_icon_right_number, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                controlItem = findViewById(R.id.icon_item)
                iconImageItem = findViewById(R.id.icon_image_item)
                iconContainer = findViewById(R.id.icon_container)
                numberItem = findViewById(R.id.number_item)
                controlItem?.visibility = View.GONE
                primaryTextItem.text = primaryTextValue
                numberItem?.text = numberTextValue
                iconItem = iconRes
            }
            1163752698 -> {
                // Error layout: primary text and an icon, with no control.
                View.inflate(contextObject, R.layout.ncc_single_text_error, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                iconImageItem = findViewById(R.id.icon_image_item)
                iconContainer = findViewById(R.id.icon_container)
                primaryTextItem.text = primaryTextValue
                iconItem = iconRes
            }
            1163752699 -> {
                View.inflate(contextObject, R.layout.ncc_single_text_paragraph_icon, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                iconImageItem = findViewById(R.id.icon_image_item)
                iconContainer = findViewById(R.id.icon_container)
                // This layout always wraps, whatever the wrapText attribute said.
                wrapText = true
                primaryTextItem.text = primaryTextValue
                iconItem = iconRes
            }
            1163752700 -> {
                // Right text layout: primaryText and rightText are shown in separate views.
                View.inflate(contextObject, R.layout.ncc_single_text_right_text, this)
                cellView = findViewById(R.id.cell_container)
                primaryTextItem = findViewById(R.id.primary_text)
                rightTextItem = findViewById(R.id.right_text)
                primaryTextItem.text = primaryTextValue
                rightTextItem?.text = rightTextValue
            }
            else -> inflatePrimaryText()
        }
        // Replays the stored state onto the newly inflated views; each of these calls needs
        // cellView or primaryTextItem.
        setAirySpacing(airySpacing)
        itemPressable = itemPressableValue
        itemEnabled = itemEnabledValue
        setWrapText(wrapText)
    }

    private fun inflatePrimaryText() {
        View.inflate(contextObject, R.layout.ncc_single_text, this)
        primaryTextItem = findViewById(R.id.primary_text)
        // With no container in this layout, padding and background go straight onto the TextView.
        cellView = primaryTextItem
        primaryTextItem.text = primaryTextValue
    }

    fun setWrapText(wrapBool: Boolean) {
        wrapText = wrapBool
        // Wrapping removes the line limits; without wrapping, the primary text is one line with an
        // end ellipsis and the sub text is cut to two lines.
        primaryTextItem.let {
            if (wrapBool) {
                it.maxLines = Integer.MAX_VALUE
                it.isSingleLine = false
                it.ellipsize = null
                subTextItem?.let { subTextView ->
                    subTextView.maxLines = Integer.MAX_VALUE
                    subTextView.isSingleLine = false
                    subTextView.ellipsize = null
                }
            } else {
                it.maxLines = 1
                it.isSingleLine = true
                it.ellipsize = TextUtils.TruncateAt.END
                subTextItem?.let { subTextView ->
                    subTextView.maxLines = 2
                    subTextView.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Reads attributes given directly in XML only; the default style attribute and default
        // style resource are both 0.
        val a = contextObject.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NccSingleTextItem, 0, 0
        )

        try {
            // A missing or unrecognised layoutType ends in the plain text layout, because
            // setupLayout also falls back to it.
            layoutType = a.getInt(R.styleable.NccSingleTextItem_layoutType, 1163752690)
            primaryTextValue = a.getString(R.styleable.NccSingleTextItem_primaryText)
            numberTextValue = a.getString(R.styleable.NccSingleTextItem_numberText)
            subTextValue = a.getString(R.styleable.NccSingleTextItem_subText)
            rightTextValue = a.getString(R.styleable.NccSingleTextItem_rightText)
            itemEnabledValue = a.getBoolean(R.styleable.NccSingleTextItem_itemEnabled, true)
            itemCheckedValue = a.getBoolean(R.styleable.NccSingleTextItem_itemChecked, false)
            airySpacing = a.getBoolean(R.styleable.NccSingleTextItem_airySpacing, false)
            itemPressableValue = a.getBoolean(R.styleable.NccSingleTextItem_itemPressable, true)
            customBackgroundRes =
                a.getResourceId(R.styleable.NccSingleTextItem_itemCustomBackground, 0)
            iconRes = a.getResourceId(R.styleable.NccSingleTextItem_icon, 0)
            iconContentDescriptionRes =
                a.getResourceId(R.styleable.NccSingleTextItem_iconContentDescription, 0)
            wrapText = a.getBoolean(R.styleable.NccSingleTextItem_wrapText, true)
            rightIcon = a.getBoolean(R.styleable.NccSingleTextItem_rightIcon, false)
            tintIcon = a.getBoolean(R.styleable.NccSingleTextItem_tintIcon, true)
            containsLink = a.getBoolean(R.styleable.NccSingleTextItem_containsLink, false)
        } finally {
            // TypedArray must be recycled even if a read throws, hence the finally block.
            a.recycle()
        }
    }

    val itemPressableId: Int
        get() {
            val tv = TypedValue()
            contextObject.theme.resolveAttribute(
                R.attr.ncc_textItemBackgroundDrawable,
                tv,
                true
            )
            var backgroundDrawable = tv.resourceId
            // A custom background overrides both theme choices.
            if (customBackgroundRes != 0) {
                return customBackgroundRes
            }
            // A row that is not pressable uses the plain background colour resource instead of the
            // pressable drawable.
            if (!itemPressableValue) {
                val typedValue = TypedValue()
                contextObject.theme.resolveAttribute(
                    R.attr.ncc_textItemBackgroundColor,
                    typedValue,
                    true
                )
                backgroundDrawable = typedValue.resourceId
            }
            return backgroundDrawable
        }

    companion object {
        fun create(context: Context, text: String?): NccSingleTextItem {
            // 1163752690 is the value that setupLayout maps to the plain single text layout.
            return NccSingleTextItem(context, 1163752690).apply {
                primaryText = text
                setAirySpacing(false)
            }
        }

        /**
         * JvmStatic lets Java call this on the class without going through Companion.
         */
        @JvmStatic
        fun createWithIcon(
            context: Context,
            text: CharSequence?,
            iconId: Int
        ): NccSingleTextItem {
            // rightIcon false selects the left icon layout; iconItem is set after primaryText so
            // the icon is tinted and described on the views that already exist.
            return NccSingleTextItem(context, 1163752695, false).apply {
                primaryText = text
                setAirySpacing(false)
                iconItem = iconId
            }
        }

        /**
         * Matches the 0 default of customBackgroundRes, so no custom background means the theme
         * background is used.
         */
        private const val UNSET_VALUE = 0
    }
}
