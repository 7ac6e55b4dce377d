/*
 * Loading indicator view: a frame layout that inflates a Lottie animation, a hidden ProgressBar
 * and a caption, and keeps their size, caption text and padding in step through property setters.
 * Each constructor first reads styled attributes into the *Attribute fields. bindViews then
 * inflates the layout, builds the binding and pushes those values through the setters, all of
 * which need binding to exist. The circle colour is resolved from the theme and tints every layer
 * of the animation.
 */
package com.cydalia.ncc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import bindings.ActivityIndicatorBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.cydalia.ncc.internal.NccFrameLayout
import app.ui2.IndicatorColorUpdater
import androidx.viewbinding.ViewBindings
class NccActivityIndicator : NccFrameLayout {
    /**
     * Assigned only in bindViews. Running the circleSize, caption or captionPaddingTop setters
     * before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityIndicatorBinding
    /**
     * Raw value from 0 to 3 that the circleSize setter maps to a dimension; the default of 0
     * selects the large size.
     */
    internal var circleSizeAttribute = 0
    /**
     * Colour int resolved from the theme, used once in bindViews for the animation's colour
     * filter.
     */
    private var circleColor = 0
    internal var captionAttribute: String? = null
    /**
     * Starts as ncc_padding_large; readAttributes replaces it with the attribute value or that
     * same default.
     */
    internal var captionPaddingTopAttribute =
        context.resources.getDimensionPixelSize(R.dimen.ncc_padding_large)

    /**
     * The initializer writes the backing field directly, without the setter, while
     * circleSizeAttribute is still 0. bindViews later assigns the real value through the setter.
     * For example, size 2 gives ncc_progressbar_small_size, while 5 is stored but returns before
     * anything is resized.
     */
    var circleSize: Int = circleSizeAttribute
        @SuppressLint("SwitchIntDef") set(size) {
            field = size
            val dimen: Int = when (size) {
                0 -> resources.getDimensionPixelSize(R.dimen.ncc_progressbar_large_size)
                1 -> resources.getDimensionPixelSize(R.dimen.ncc_progressbar_medium_size)
                2 -> resources.getDimensionPixelSize(R.dimen.ncc_progressbar_small_size)
                3 -> resources.getDimensionPixelSize(R.dimen.ncc_progressbar_large_loading_size)
                else -> return
            }
            // Set width and height of the visible element
            if (binding.progressAnimation.visibility == View.VISIBLE) {
                binding.progressAnimation.layoutParams.height = dimen
                binding.progressAnimation.layoutParams.width = dimen
                binding.progressAnimation.requestLayout()
            } else if (binding.progressLoader.visibility == View.VISIBLE) {
                binding.progressLoader.layoutParams.height = dimen
                binding.progressLoader.layoutParams.width = dimen
                binding.progressLoader.requestLayout()
            }
        }

    var caption: String? = captionAttribute
        set(text) {
            field = text
            // Null and empty text both hide the caption with GONE, so it takes no space.
            if (!TextUtils.isEmpty(text)) {
                binding.progressCaption.visibility = VISIBLE
                binding.progressCaption.text = text
            } else {
                binding.progressCaption.visibility = GONE
            }
        }

    var captionPaddingTop: Int = captionPaddingTopAttribute
        set(paddingTop) {
            field = paddingTop
            // Only the top padding is applied; left, right and bottom are set to 0.
            binding.progressCaption.setPadding(0, paddingTop, 0, 0)
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(attrs)
        bindViews()
    }

    constructor(context: Context) : super(context) {
        readAttributes(null)
        bindViews()
    }

    @SuppressLint("InflateParams")
    private fun bindViews() {
        // Passing this as root with attachToRoot false gives the view layout params for this
        // parent, and returns the inflated view itself for the lookups below.
        val view = LayoutInflater.from(context).inflate(R.layout.ncc_progressbar, this, false)
        addView(view)
        // viewId always holds the id being looked up, so the exception below names whichever view
        // was missing. For example, a missing progress_loader reports progress_loader.
        var viewId = R.id.progress_animation
        val progressAnimation: LottieAnimationView? = ViewBindings.findChildViewById(view, viewId)
        if (progressAnimation != null) {
            viewId = R.id.progress_caption
            val progressCaption: TextView? = ViewBindings.findChildViewById(view, viewId)
            if (progressCaption != null) {
                viewId = R.id.progress_loader
                val progressLoader: ProgressBar? = ViewBindings.findChildViewById(view, viewId)
                if (progressLoader != null) {
                    binding = ActivityIndicatorBinding(
                        view as LinearLayout,
                        progressAnimation,
                        progressCaption,
                        progressLoader
                    )

                    // The animation is made visible before circleSize is applied, so the setter
                    // resizes the animation, not the loader.
                    progressLoader.setVisibility(GONE)
                    binding.progressAnimation.setVisibility(VISIBLE)

                    // Replays the attribute values through the setters now that binding exists.
                    captionPaddingTop = captionPaddingTopAttribute
                    circleSize = circleSizeAttribute
                    caption = captionAttribute

                    setSaveEnabled(true)

                    val color = circleColor
                    // KeyPath("**") matches every layer, and SRC_ATOP paints circleColor over
                    // their drawn pixels.
                    binding.progressAnimation.addValueCallback(
                        KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        LottieValueCallback(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                    )

                    binding.progressAnimation.setFailureListener(IndicatorColorUpdater(this))
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // With attrs null, as from the one-argument constructor, only the theme or the defaults
        // below supply values.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NccActivityIndicator,
            0, 0
        )

        try {
            // Circle size is taken from attrs
            circleSizeAttribute = a.getInt(R.styleable.NccActivityIndicator_circleSize, 0)

            // Circle color is taken from the theme's ncc_activityIndicatorCircle
            val themeTypedValue = TypedValue()
            // resolveRefs true follows references to the final value. If the theme lacks the
            // attribute, data keeps its default of 0.
            context.theme.resolveAttribute(
                R.attr.ncc_activityIndicatorCircle,
                themeTypedValue,
                true
            )
            circleColor = themeTypedValue.data

            captionAttribute = a.getString(R.styleable.NccActivityIndicator_caption)
            captionPaddingTopAttribute = a.getDimensionPixelSize(
                R.styleable.NccActivityIndicator_captionPaddingTop,
                context.resources.getDimensionPixelSize(R.dimen.ncc_padding_large)
            )
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }
    }

    fun setIndicatorVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
        visibility = if (visible) VISIBLE else GONE
    }
}
