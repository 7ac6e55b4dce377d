/*
 * Builds a panel view from an inflated binding layout and exposes its title, description, icon,
 * close button, checkbox and call-to-action button as properties. Each property is backed by an
 * observable delegate whose callback writes the new value into the matching child view, and some
 * callbacks also show or hide that view. applyAttributes assigns these properties from XML and
 * then isEnabled, so the overridden setEnabled restyles the children and attaches the CTA click
 * listener. When containsLink is true, the accessibility description is built from the title, the
 * description and a link string.
 */
package com.cydalia.ncc

import carousel.binding.PanelBinding
import com.cydalia.ncc.internal.NccFrameLayout
import colors.ColorStateLists
import clicks.ClickListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import kotlin.properties.Delegates

class NccPanel : NccFrameLayout {

    /**
     * Inflated with the panel as parent during property initialization. The delegates below read
     * their initial values from binding, so this must be declared first.
     */
    private val binding: PanelBinding = PanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initial value is the layout's text converted to a plain String, so any spans are
     * dropped. The callback runs only when the property is assigned, not at construction.
     */
    private val titleProperty = Delegates.observable<CharSequence?>(
        initialValue = binding.titleText.text?.toString(),
        onChange = { _, _, v ->
            binding.titleText.run {
                text = v
                // A null or empty title hides the text view, and any non-empty value shows it
                // again.
                isVisible = !v.isNullOrEmpty()
            }
        }
    )

    private val descriptionProperty = Delegates.observable<CharSequence?>(
        initialValue = binding.descriptionText.text?.toString(),
        onChange = { _, _, v ->
            binding.descriptionText.run {
                text = v
                isVisible = !v.isNullOrEmpty()
            }
        }
    )

    private val iconProperty = Delegates.observable<Drawable?>(
        initialValue = binding.cardImage.drawable,
        onChange = { _, _, d ->
            binding.cardImage.run {
                setImageDrawable(d)
                // Assigning a null drawable both clears the image and hides the view.
                isVisible = d != null
            }
        }
    )

    /**
     * Defaults to the ncc_panel_image_size dimension. Any new value is applied to both width and
     * height, so the icon stays square.
     */
    private val iconSizeProperty = Delegates.observable(
        initialValue = resources.getDimensionPixelSize(R.dimen.ncc_panel_image_size),
        onChange = { _, _, iconSize ->
            binding.cardImage.updateLayoutParams {
                width = iconSize
                height = iconSize
            }
        }
    )

    private val closeableProperty = Delegates.observable(false) { _, _, v ->
        binding.closeButton.isVisible = v
    }

    private val checkableProperty = Delegates.observable(false) { _, _, v ->
        binding.checkbox.isVisible = v
    }
    /**
     * Writing isChecked triggers the listener installed through setOnCheckListener when the state
     * actually changes.
     */
    private val checkedProperty = Delegates.observable(false) { _, _, v ->
        binding.checkbox.isChecked = v
    }

    private val ctaTextProperty = Delegates.observable<CharSequence?>(
        initialValue = binding.ctaButton.text?.toString(),
        onChange = { _, _, text ->
            val label = text
            binding.ctaButton.run {
                // A null or empty label is set as is and the block returns early. Visibility and
                // the panel's click listener are left untouched.
                if (label == null || label.isEmpty()) {
                    setText(label)
                    return@run
                }
                // The underline covers the whole label. For example, "Open" gets a span from 0 to
                // 4 with no flags.
                val spannableString = SpannableString(label)
                spannableString.setSpan(
                    UnderlineSpan(), 0, label.length, 0
                )
                // Showing a CTA label removes any click listener on panelView.
                binding.panelView.setOnClickListener(null)
                isVisible = true
                setText(spannableString)
            }
        }
    )

    /**
     * When true, ncc_outer_link goes in the right-hand compound slot. When false, all four slots
     * are set to 0, which removes every compound drawable.
     */
    private val ctaToExternalAppProperty = Delegates.observable(
        initialValue = false,
        onChange = { _, _, toExternal ->
            binding.ctaButton.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (toExternal) R.drawable.ncc_outer_link else 0, 0
            )
        }
    )


    /**
     * This constructor does not run applyAttributes, and it does not call setEnabled itself.
     */
    constructor(context: Context) : super(context) {
        updateContentDescription()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    /**
     * This sets a tint to all compound drawables of the CTA button.
     */
    private fun setCtaButtonIconColor(@ColorRes colorRes: Int) {
        // compoundDrawables has four slots, and empty ones are skipped. mutate() keeps the tint
        // from reaching other users of the same drawable state. The tint is only applied when
        // setEnabled runs, so a drawable added later stays untinted until setEnabled is called
        // again.
        binding.ctaButton.compoundDrawables.forEach {
            it?.mutate()?.setTintList(ColorStateLists.colorStateList(getContext(), colorRes))
        }
    }

    /**
     * Applies the [attrs] to the [NccPanel].
     */
    fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.NccPanel
            ).apply {
                // Each assignment below fires its delegate callback even if the value is
                // unchanged. recycle() in finally releases the TypedArray even if a lookup throws.
                try {
                    icon = getDrawable(R.styleable.NccPanel_icon)
                    iconSize = getDimensionPixelSize(
                        R.styleable.NccPanel_iconSize,
                        resources.getDimensionPixelSize(R.dimen.ncc_panel_image_size)
                    )
                    title = getString(R.styleable.NccPanel_title)
                    description = getString(R.styleable.NccPanel_description)
                    closeable = getBoolean(R.styleable.NccPanel_closeable, false)
                    checkable = getBoolean(R.styleable.NccPanel_checkable, false)
                    checked = getBoolean(R.styleable.NccPanel_checked, false)
                    // Set after title and description, so if the setter rebuilds the content
                    // description, it already uses them.
                    containsLink = getBoolean(R.styleable.NccPanel_containsLink, false)
                    ctaText = getString(R.styleable.NccPanel_ctaLabel)
                    ctaToExternalApp = getBoolean(R.styleable.NccPanel_ctaToExternalApp, false)
                    // Defaults to true. It calls the overridden setEnabled, which is what attaches
                    // the CTA click listener.
                    isEnabled = getBoolean(R.styleable.NccPanel_android_enabled, true)
                } finally {
                    recycle()
                }
            }
        }
        updateContentDescription()
    }

    /**
     * Setting this to false leaves any existing contentDescription in place.
     */
    var containsLink: Boolean = false
        set(value) {
            field = value
            if (value) {
                updateContentDescription()
            }
        }

    fun updateContentDescription() {
        if (containsLink) {
            // For example, title "Offer" and description "Save now" produce "Offer, Save now, "
            // followed by the ncc_link string. A null title appears as "null".
            contentDescription =
                "$title, $description, ${resources.getString(com.cydalia.ncc.R.string.ncc_link)}"
        }
    }

    var title by titleProperty
    var description by descriptionProperty
    var icon by iconProperty
    var iconSize by iconSizeProperty
    var closeable by closeableProperty
    var checkable by checkableProperty
    var checked by checkedProperty
    var ctaText by ctaTextProperty
    var ctaToExternalApp by ctaToExternalAppProperty

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Resolved once and reused for the close icon, the CTA text and icon, and the title.
        val disabledColor = context.getColor(R.color.ncc_disabled_element)

        binding.run {

            card.isEnabled = enabled
            panelView.isEnabled = enabled
            checkbox.isEnabled = enabled

            closeButton.run {
                if (enabled) {
                    val enabledTypedValue = TypedValue()
                    context.theme.resolveAttribute(
                        R.attr.ncc_headerText,
                        enabledTypedValue,
                        true
                    )
                    // The attribute's raw data is used directly as the tint color. mutate() keeps
                    // the tint on this image only.
                    drawable.mutate().setTint(enabledTypedValue.data)
                } else {
                    drawable.mutate().setTint(disabledColor)
                }

                isEnabled = enabled
                isClickable = enabled
                isFocusable = enabled
            }

            ctaButton.run {
                if (enabled) {
                    setTextColor(
                        context.getColor(
                            R.color.ncc_flat_button_text_light
                        )
                    )

                    setCtaButtonIconColor(com.cydalia.ncc.R.color.ncc_flat_button_text_light)

                    // onCtaClicked is read when the click happens, so assigning it after
                    // setEnabled still takes effect.
                    setOnClickListener(ClickListenerAdapter { onCtaClicked?.invoke(this) })
                } else {
                    setTextColor(disabledColor)
                    setCtaButtonIconColor(R.color.ncc_disabled_element)
                    setOnClickListener(null)
                }

                isEnabled = enabled
                isClickable = enabled
                isFocusable = enabled
            }

            titleText.run {
                if (enabled) {
                    val typedValue = TypedValue()
                    context.theme.resolveAttribute(R.attr.ncc_panelHeaderText, typedValue, true)
                    // Unlike the close button, the title color comes from the attribute's
                    // resourceId rather than its raw data.
                    setTextColor(context.getColor(typedValue.resourceId))
                } else {
                    setTextColor(disabledColor)
                }
            }
            descriptionText.isEnabled = enabled
        }


    }

    /**
     * OnCheckedChangeListener for the checkbox.
     */
    fun setOnCheckListener(block: ((CompoundButton, Boolean) -> Unit)?) {
        // Passing null removes the checkbox listener.
        binding.checkbox.setOnCheckedChangeListener(block?.let { CompoundButton.OnCheckedChangeListener(it) })
    }

    /**
     * Only called once setEnabled(true) has attached the CTA listener.
     */
    var onCtaClicked: (View.() -> Unit)? = null

    /**
     * OnClickListener for the close button.
     */
    fun setOnCloseListener(block: (View.() -> Unit)?) {
        // Passing null removes the close button's listener.
        binding.closeButton.setOnClickListener(block?.let { View.OnClickListener(it) })
    }

}
