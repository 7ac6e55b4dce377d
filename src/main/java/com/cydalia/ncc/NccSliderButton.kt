/*
 * Implements a slide-to-confirm control: a thumb dragged across a track either springs back or,
 * past a threshold, collapses into a progress spinner and fires a callback. Construction inflates
 * the layout, resolves its views into a ConsentOutcome binding and reads XML attributes into
 * fields. onFinishInflate pushes those fields into the views and installs an accessibility
 * delegate that presents the control as a Button. Touch handling shares three fields: ACTION_DOWN
 * sets dragging, dragStartX and fullWidth, and ACTION_MOVE and ACTION_UP read them. completeSwipe
 * runs the completion animations, and the companion helpers apply each animator frame to the thumb
 * position or container width.
 */
package com.cydalia.ncc

import com.cydalia.ncc.R as NccResources
import app.ui.insets.AccessibilityUtils
import androidx.core.view.AccessibilityDelegateCompat
import binding.ConsentOutcome
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import kotlin.properties.Delegates

class NccSliderButton : RelativeLayout {
    /**
     * Gates only the start of a drag on ACTION_DOWN; completeSwipe clears it, and only the
     * slide-back branch of ACTION_UP sets it again.
     */
    private var swipeEnabled = true
    private var binding: ConsentOutcome? = null
    /**
     * Resolved from the theme on first use, so the theme lookup happens only once the control is
     * first enabled or disabled.
     */
    private val disabledAlpha by lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.disabledAlpha, typedValue, true)
        typedValue.float
    }
    private var dragging = false
    private var dragStartX = 0f
    /**
     * Container width recorded when a drag starts; the release threshold and the completion
     * targets are both measured against it.
     */
    private var fullWidth = 0

    private var iconResId: Int = 0
    private var tintColor: Int = 0

    /**
     * binding is still null when this initializer runs, so title starts null; each later
     * assignment is copied into titleText, once the binding exists.
     */
    var title: String? by Delegates.observable(binding?.titleText?.text?.toString()) { _, _, newValue ->
        binding?.titleText?.text = newValue
    }
    /**
     * Plain fields, unlike title: their texts reach the views only in onFinishInflate.
     */
    var success: String = ""
    var failure: String = ""
    var onSwipe: (() -> Unit)? = null

    /**
     * Both constructors take attributes, so the control is built from XML and bindView runs before
     * any other method here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindView(attrs)
    }

    fun bindView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(NccResources.layout.ncc_slider_button, this)
        // Every view of the layout must be present; the first missing id is reported.
        var missingId = NccResources.id.failure_image
        run {
            // Some views are only checked for presence and never kept in the binding.
            if (ViewBindings.findChildViewById<ImageView>(this, missingId) == null) return@run
            missingId = NccResources.id.failure_layout
            if (ViewBindings.findChildViewById<RelativeLayout>(this, missingId) == null) return@run
            missingId = NccResources.id.failure_text
            val failureText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run
            missingId = NccResources.id.ncc_slider_button_layout
            if (ViewBindings.findChildViewById<RelativeLayout>(this, missingId) == null) return@run
            missingId = NccResources.id.progress_indicator
            val progressIndicator = ViewBindings.findChildViewById<ProgressBar>(this, missingId) ?: return@run
            missingId = NccResources.id.result_container_layout
            val resultContainer = ViewBindings.findChildViewById<FrameLayout>(this, missingId) ?: return@run
            missingId = NccResources.id.success_image
            if (ViewBindings.findChildViewById<ImageView>(this, missingId) == null) return@run
            missingId = NccResources.id.success_layout
            if (ViewBindings.findChildViewById<RelativeLayout>(this, missingId) == null) return@run
            missingId = NccResources.id.success_text
            val successText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run
            missingId = NccResources.id.thumb_image
            val thumbImage = ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@run
            missingId = NccResources.id.thumb_layout
            val thumbLayout = ViewBindings.findChildViewById<LinearLayout>(this, missingId) ?: return@run
            missingId = NccResources.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run

            binding = ConsentOutcome(this, failureText, progressIndicator, resultContainer, successText, thumbImage,
                thumbLayout, titleText)
            if (attrs != null) {
                val typedArray = context.theme.obtainStyledAttributes(attrs, NccResources.styleable.NccSliderButton, 0, 0)
                try {
                    // A missing string attribute keeps the field's current value rather than
                    // setting null.
                    title = typedArray.getString(NccResources.styleable.NccSliderButton_title_text) ?: title
                    success = typedArray.getString(NccResources.styleable.NccSliderButton_success_text) ?: success
                    failure = typedArray.getString(NccResources.styleable.NccSliderButton_failure_text) ?: failure
                    // 0 means no icon and no tint; onFinishInflate skips both then, so a tint
                    // color whose value is 0 is treated as unset.
                    iconResId = typedArray.getResourceId(NccResources.styleable.NccSliderButton_icon, 0)
                    tintColor = typedArray.getColor(NccResources.styleable.NccSliderButton_tint_color, 0)
                    // This assignment goes through the overridden setEnabled, which already needs
                    // binding, so binding must be set first.
                    isEnabled = typedArray.getBoolean(NccResources.styleable.NccSliderButton_android_enabled, true)
                } finally {
                    typedArray.recycle()
                }
            }
            // Leaves bindView entirely, so the throw below runs only when one of the lookups
            // returned early.
            return
        }
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        requiredBinding.titleText.text = title
        requiredBinding.successText.text = success
        requiredBinding.failureText.text = failure

        if (iconResId != 0) {
            requiredBinding.thumbImage.setImageResource(iconResId)
        }

        if (tintColor != 0) {
            requiredBinding.thumbImage.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }

        AccessibilityUtils.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The title is copied into contentDescription each time node info is built, so a
                // changed title is announced without further work.
                contentDescription = title
                info.className = accessibilityClassName
                // Adds a click action so accessibility services can activate the control; the
                // release handling below completes the swipe when the view has accessibility
                // focus.
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, null))
            }
        })

        // Keeps the container's enabled state in step with the control's, as setEnabled also does
        // later.
        requiredBinding.resultContainer.isEnabled = isEnabled
    }

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event or a disabled control falls back to the base handling; every other event is
        // consumed by the return true below.
        if (event == null || !isEnabled) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (swipeEnabled) {
                    val x = event.x
                    val y = event.y

                    // The press must land strictly inside the thumb's box: y between 0 and the
                    // thumb height, and x between the thumb's left and right edges.
                    if (0f < y && y < requiredBinding.thumbLayout.height) {
                        if (requiredBinding.thumbLayout.x < x && x < requiredBinding.thumbLayout.x + requiredBinding.thumbLayout.width) {
                            dragging = true
                            dragStartX = event.x
                            fullWidth = requiredBinding.resultContainer.width

                            // Stops ancestors such as scroll containers from taking over the
                            // gesture mid-drag; ACTION_UP hands control back.
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }

                // Runs on every enabled press, whether or not it landed on the thumb.
                super.performClick()
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val thumb = requiredBinding.thumbLayout
                    val newX = event.x - dragStartX
                    // Travel is measured against this view's width, not fullWidth. Example: width
                    // 500 and thumb 100 give maxDrag 400; a finger 200 px past dragStartX gives
                    // progress 0.5, title alpha 0.5 and thumb x 200.
                    val maxDrag = width - thumb.width
                    val progress = if (maxDrag > 0) (newX / maxDrag).coerceIn(0f, 1f) else 0f

                    requiredBinding.titleText.alpha = 1 - progress
                    requiredBinding.thumbLayout.x = progress * maxDrag
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    parent.requestDisallowInterceptTouchEvent(false)

                    // Completes when the thumb's right edge passes 80% of fullWidth. Example:
                    // fullWidth 500 and thumb width 100 need thumb x above 300.
                    if ((requiredBinding.thumbLayout.x + requiredBinding.thumbLayout.width) > fullWidth * 0.8f) {
                        completeSwipe()
                    } else {
                        // Slide-back: over 300 ms the thumb returns to x 0, the title fades back
                        // in and the container returns to fullWidth.
                        val slideBackAnimator = ValueAnimator.ofFloat(requiredBinding.thumbLayout.x, 0f)
                        slideBackAnimator.interpolator = AccelerateDecelerateInterpolator()
                        slideBackAnimator.addUpdateListener { animateThumbXFromTouch(slideBackAnimator, this, it) }

                        val titleFadeInAnimator = ObjectAnimator.ofFloat(requiredBinding.titleText, "alpha", 1f)

                        val thumbResizeAnimator = ValueAnimator.ofInt(requiredBinding.resultContainer.width, fullWidth)
                        thumbResizeAnimator.addUpdateListener { animateWidthFromTouch(it, this) }

                        val animatorSet = AnimatorSet()
                        animatorSet.duration = 300
                        animatorSet.playTogether(titleFadeInAnimator, slideBackAnimator, thumbResizeAnimator)

                        animatorSet.start()

                        swipeEnabled = true
                    }

                    dragging = false
                }
            }
        }

        // While the view holds accessibility focus, a release that gets this far completes the
        // swipe, so no drag is needed.
        if (isAccessibilityFocused && event.action == MotionEvent.ACTION_UP) {
            completeSwipe()
        }

        return true
    }

    /**
     * Fails with requireNotNull's exception if used before bindView has built the binding.
     */
    internal val requiredBinding: ConsentOutcome
        get() = requireNotNull(binding) { "Required value was null." }

    fun completeSwipe() {
        swipeEnabled = false

        val context = context!!

        val thumbLayout = requiredBinding.thumbLayout
        // Only visible views get the fade, so a repeated completion does not replay it; hiding
        // right after starting the animation still lets the fade play.
        if (thumbLayout.isVisible) {
            thumbLayout.startAnimation(AnimationUtils.loadAnimation(context, NccResources.anim.ncc_fade_out))
            thumbLayout.visibility = GONE
        }

        val titleText = requiredBinding.titleText
        if (titleText.isVisible) {
            titleText.startAnimation(AnimationUtils.loadAnimation(context, NccResources.anim.ncc_fade_out))
            titleText.visibility = GONE
        }

        // The thumb ends one and a quarter icon widths from the right. Example: fullWidth 500 and
        // icon width 80 give endX 400, and the container shrinks to 100.
        val endX = (fullWidth - requiredBinding.thumbImage.width * 1.25f)
        val thumbSlideOutAnimator = ValueAnimator.ofFloat(requiredBinding.thumbLayout.x, endX)
        thumbSlideOutAnimator.setInterpolator(AccelerateDecelerateInterpolator())
        thumbSlideOutAnimator.addUpdateListener { animateThumbX(thumbSlideOutAnimator, this, it) }

        val thumbResizeAnimator = ValueAnimator.ofInt(requiredBinding.resultContainer.width, (requiredBinding.thumbImage.width * 1.25f).toInt())
        thumbResizeAnimator.addUpdateListener { animateWidth(it, this) }

        val animatorSet = AnimatorSet()
        animatorSet.setDuration(300)
        animatorSet.playTogether(thumbSlideOutAnimator, thumbResizeAnimator)

        animatorSet.start()

        val progressIndicator = requiredBinding.progressIndicator
        // The spinner fades in only if hidden, mirroring the checks above.
        if (!progressIndicator.isVisible) {
            progressIndicator.startAnimation(AnimationUtils.loadAnimation(context, NccResources.anim.ncc_fade_in))
            progressIndicator.visibility = VISIBLE
        }

        if (onSwipe != null) {
            // The delay matches the 300 ms animations. onSwipe is read again when the delay ends,
            // so a callback cleared in the meantime is not run and a replaced one runs instead.
            postDelayed({ onSwipe?.invoke() }, 300)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // A repeated value skips the base call; alpha and the child still follow the value.
        if (enabled != isEnabled) super.setEnabled(enabled)
        // The look is updated even when the base call was skipped, so disabled controls always
        // show the theme's disabledAlpha.
        alpha = if (enabled) 1f else disabledAlpha

        requiredBinding.resultContainer.isEnabled = enabled
    }

    companion object {
        /** Resizes the result container to the animator's current width (the swipe-completion shrink). */
        @JvmStatic
        fun handleAnimationUpdate(valueAnimator: ValueAnimator?, button: NccSliderButton?) =
            animateWidth(valueAnimator, button)

        /** Resizes the result container to the animator's current width (the slide-back after a short drag). */
        @JvmStatic
        fun handleFrameUpdate(valueAnimator: ValueAnimator?, button: NccSliderButton?) =
            animateWidthFromTouch(valueAnimator, button)

        /**
         * Both thumb helpers read the value from the captured animator; the animation parameter is
         * not used. They differ only in which animator feeds them: completion or slide-back.
         */
        private inline fun animateThumbX(animator: ValueAnimator?, button: NccSliderButton?, animation: ValueAnimator?) {
            val animatedValue: Float = animator?.animatedValue as Float
            button?.requiredBinding?.thumbLayout?.setX(animatedValue)
        }

        private inline fun animateThumbXFromTouch(animator: ValueAnimator?, button: NccSliderButton?, animation: ValueAnimator?) {
            val animatedValue: Float = animator?.animatedValue as Float
            button?.requiredBinding?.thumbLayout?.setX(animatedValue)
        }

        /**
         * updateLayoutParams writes back the layout params, so each frame's width takes effect at
         * the next layout pass.
         */
        private inline fun animateWidth(valueAnimator: ValueAnimator?, button: NccSliderButton?) {
            val animatedValue: Int = valueAnimator?.animatedValue as Int
            button?.requiredBinding?.resultContainer?.updateLayoutParams{
                this.width = animatedValue
            }
        }

        private inline fun animateWidthFromTouch(valueAnimator: ValueAnimator?, button: NccSliderButton?) {
            val animatedValue: Int = valueAnimator?.animatedValue as Int
            button?.requiredBinding?.resultContainer?.updateLayoutParams{
                this.width = animatedValue
            }
        }
    }
}
