/*
 * Builds a tappable, checkable button from an inflated layout that holds a background frame, an
 * image, a label, a sublabel and a badge. Every constructor first calls bindViews, which fills the
 * two lateinit bindings. The XML constructors then call applyAttributes, which writes through
 * those bindings. Checked state, tint and most setters are passed on to the child views rather
 * than kept on this layout. setEnabled dims the background, label and sublabel together.
 */
package com.cydalia.ncc

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import carousel.binding.CardSettingsComposables
import carousel.binding.RoundButtonBinding
import com.cydalia.ncc.internal.CheckableImageView
import com.cydalia.ncc.internal.NccLinearLayout

open class NccRoundButton : NccLinearLayout, Checkable {

    /**
     * Holds the badge text view; bindViews assigns it, so it must run before anything reads this
     * field.
     */
    lateinit var badgeBinding: RoundButtonBinding

    /**
     * Assigned only in bindViews once every required child is found; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CardSettingsComposables

    /**
     * Checked state is stored on the checkable image, not on this layout, so toggle and setChecked
     * both go through the image.
     */
    final override fun isChecked(): Boolean = binding.roundButtonImage.isChecked

    override fun setChecked(checked: Boolean) {
        binding.roundButtonImage.setChecked(checked)
    }

    constructor(context: Context) : super(context) {
        bindViews(context)
        // Without attributes, this constructor applies the same default tint that applyAttributes
        // uses when applyTint is left at its default of true.
        binding.roundButtonImage.setColorFilter(context.getColor(R.color.ncc_light_icon), PorterDuff.Mode.SRC_IN)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews(context)
        // bindViews must come first because applyAttributes writes through binding and
        // badgeBinding.
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindViews(context)
        applyAttributes(context, attrs)
    }

    final override fun toggle() {
        binding.roundButtonImage.toggle()
    }

    fun clearImageTint() {
        binding.roundButtonImage.clearColorFilter()
    }

    /**
     * Inflates the layout into this view, then looks up each required child in a fixed order.
     * missingViewId always holds the id of the lookup in progress, so the final throw names the
     * first absent view. For example, if the label is absent, the throw reports
     * round_button_label.
     */
    fun bindViews(context: Context) {
        inflate(context, R.layout.ncc_round_button, this)
        // Id of the view being looked up, reported if it is missing
        var missingViewId = R.id.ncc_round_button_layout
        // The outer RelativeLayout is only checked for presence; it is not kept in the binding.
        if (ViewBindings.findChildViewById<RelativeLayout>(this, missingViewId) != null) {
            missingViewId = R.id.round_button_background
            val roundButtonBackground = ViewBindings.findChildViewById<FrameLayout>(this, missingViewId)
            if (roundButtonBackground != null) {
                missingViewId = R.id.round_button_image
                val roundButtonImage = ViewBindings.findChildViewById<CheckableImageView>(this, missingViewId)
                if (roundButtonImage != null) {
                    missingViewId = R.id.round_button_label
                    val roundButtonLabel = ViewBindings.findChildViewById<TextView>(this, missingViewId)
                    if (roundButtonLabel != null) {
                        missingViewId = R.id.round_button_sublabel
                        val roundButtonSublabel = ViewBindings.findChildViewById<TextView>(this, missingViewId)
                        if (roundButtonSublabel != null) {
                            binding = CardSettingsComposables(
                                this,
                                roundButtonBackground,
                                roundButtonImage,
                                roundButtonLabel,
                                roundButtonSublabel
                            )
                            val badgeId = R.id.badge
                            // The badge is checked after the main binding is built and throws at
                            // once, so binding may already be set when this fails.
                            val badge = ViewBindings.findChildViewById<TextView>(this, badgeId)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + resources.getResourceName(badgeId)
                                )
                            badgeBinding = RoundButtonBinding(this, badge)
                            minimumWidth = resources.getDimensionPixelSize(R.dimen.ncc_round_button_layout_min_width)
                            orientation = VERTICAL

                            //Accessibility
                            isFocusable = true
                            // Returning here is the only way to skip the throw below.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingViewId))
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Uses no default style attribute or style resource, so values come only from the XML
        // attributes and the theme. The finally block recycles the array even if a setter throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NccRoundButton, 0, 0)
        try {
            setText(a.getString(R.styleable.NccRoundButton_imageLabel))
            setSublabelText(a.getString(R.styleable.NccRoundButton_imageSublabel))
            // An unset imageSource yields resource id 0.
            binding.roundButtonImage.setImageResource(a.getResourceId(R.styleable.NccRoundButton_imageSource, 0))

            val backgroundDrawable = a.getResourceId(R.styleable.NccRoundButton_imageBackground, 0)
            // A value of 0 means the attribute was not given, so the layout's own background
            // stays.
            if (backgroundDrawable != 0) {
                binding.roundButtonBackground.setBackgroundResource(backgroundDrawable)
            }

            val hideLabel = a.getBoolean(R.styleable.NccRoundButton_hideImageLabel, false)
            binding.roundButtonLabel.visibility = if (hideLabel) View.GONE else View.VISIBLE

            // Tinting is on unless turned off; the color falls back to ncc_light_icon when
            // tintColor is absent.
            val applyTint = a.getBoolean(R.styleable.NccRoundButton_applyTint, true)
            if (applyTint) {
                val tintColor =
                    a.getColor(R.styleable.NccRoundButton_tintColor, context.getColor(R.color.ncc_light_icon))
                binding.roundButtonImage.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            }

            // Goes through the overridden setEnabled, whose equality check makes the default of
            // true a no-op on a fresh, enabled view.
            isEnabled = a.getBoolean(R.styleable.NccRoundButton_android_enabled, true)

            // Defaults to two lines, applied to both the label and the sublabel.
            setMaxLines(a.getInt(R.styleable.NccRoundButton_android_maxLines, 2))

            // When showBadge is false, the badge is hidden even if badgeText is set.
            if (a.getBoolean(R.styleable.NccRoundButton_showBadge, false)) {
                badgeBinding.label.text = a.getString(R.styleable.NccRoundButton_badgeText)
                badgeBinding.label.visibility = View.VISIBLE
            } else {
                badgeBinding.label.visibility = View.GONE
            }

            binding.roundButtonImage.contentDescription =
                a.getString(R.styleable.NccRoundButton_imageContentDescription)
        } finally {
            a.recycle()
        }
    }

    fun getImageView(): ImageView = binding.roundButtonImage


    /**
     * Returns null when the label has no text object.
     */
    fun getText(): String? {
        return binding.roundButtonLabel.text?.toString()
    }

    fun setBadgeText(text: String?) {
        badgeBinding.label.text = text
    }

    fun setBadgeVisible(isVisible: Boolean) {
        badgeBinding.label.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        // Returning early skips reapplying alpha and child states when nothing changes.
        if (enabled == isEnabled) {
            return
        }

        super.setEnabled(enabled)
        // This assignment re-enters setEnabled, which returns at the equality check because super
        // has already stored the value.
        isEnabled = enabled

        // Disabled children are drawn at 60% opacity. The image itself only gets its enabled flag
        // and keeps full alpha.
        val alpha = if (enabled) 1f else 0.6f
        binding.roundButtonBackground.alpha = alpha
        binding.roundButtonBackground.isEnabled = enabled

        binding.roundButtonImage.isEnabled = enabled

        binding.roundButtonLabel.isEnabled = enabled
        binding.roundButtonLabel.alpha = alpha

        binding.roundButtonSublabel.isEnabled = enabled
        binding.roundButtonSublabel.alpha = alpha
    }

    fun setImageBackground(@DrawableRes resId: Int) {
        binding.roundButtonBackground.setBackgroundResource(resId)
    }

    fun setImageContentDescription(@StringRes stringId: Int) {
        binding.roundButtonImage.contentDescription = resources.getString(stringId)
    }

    fun setImageSource(@DrawableRes resId: Int) {
        binding.roundButtonImage.setImageResource(resId)
    }

    fun setMaxLines(maxLines: Int) {
        binding.roundButtonLabel.maxLines = maxLines
        binding.roundButtonSublabel.maxLines = maxLines
    }

    fun setRoundButtonLabelColor(@ColorRes color: Int) {
        // Resolves the color resource once and applies it to both text views.
        context.getColor(color).let {
            binding.roundButtonLabel.setTextColor(it)
            binding.roundButtonSublabel.setTextColor(it)
        }
    }

    fun setSublabelText(text: String?) {
        // Only the sublabel hides itself for null or empty text; setText never changes the label's
        // visibility.
        binding.roundButtonSublabel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.roundButtonSublabel.text = text
    }

    fun setText(text: String?) {
        binding.roundButtonLabel.text = text
    }

    fun setText(@StringRes stringId: Int) {
        // Resolves the string resource and hands it to the String overload.
        setText(resources.getString(stringId))
    }
}
