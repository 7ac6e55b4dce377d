package com.cydalia.ncc

import com.cydalia.ncc.R as NccResources
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import carousel.binding.ErrorBinding
import com.cydalia.ncc.internal.NccLinearLayout
import app.ui2.ErrorResultCallback

/**
 * [NccError] is used to show when list or something hit error state in some process /
 * or some other error state
 *
 * Views content alignment is centered horizontally.
 *
 * ## Examples
 *
 * To show [NccError] in your design:
 *
 * 1. Put NCC Error into your layout xml and set its texts with the attributes
 *    `app:errorLabel` and `app:retryLabel`
 *
 */
class NccError : NccLinearLayout {
    private val binding: ErrorBinding
    private var animationSourceRes: Int = 0
    private var animationFallbackRes: Int = 0

    /**
     * Unlike NccEmpty, a value of 0 also hides the icon, and a non-zero value makes it visible
     * again.
     */
    var animationSource: Int
        get() = animationSourceRes
        @JvmName("assignAnimationSource") set(value) {
            binding.errorIcon.cancelAnimation()
            // Reset placeholder
            binding.errorIcon.setImageResource(0)
            if (value != 0) {
                animationSourceRes = value
                binding.errorIcon.setVisibility(VISIBLE)
                binding.errorIcon.setAnimation(value)
                binding.errorIcon.playAnimation()
            } else {
                // Hide the icon when no animation is set
                binding.errorIcon.setVisibility(GONE)
            }
        }

    var animationFallbackResource: Int
        get() = animationFallbackRes
        @JvmName("assignAnimationFallbackResource") set(value) {
            // A value of 0 is ignored, so the previous fallback stays in place.
            if(value != 0) {
                animationFallbackRes = value
                binding.errorIcon.setFallbackResource(value)
            }
        }

    /**
     * Sets [NccError] visible error text
     */
    var errorLabel: String? = null
        @JvmName("assignErrorLabel") set(value) {
            field = value
            binding.errorLabel.text = value
        }

    /**
     * Sets [NccError] retry button text. The button is hidden when the text is empty.
     */
    var retryLabel: String? = null
        set(value) {
            field = value
            binding.retryButton.setText(value)
            // Both null and an empty string hide the retry button.
            binding.retryButton.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    /** Function forms of the setters above, as callers call them. */
    fun setErrorLabel(label: String?) {
        errorLabel = label
    }

    fun setAnimationSource(source: Int) {
        animationSource = source
    }

    fun setAnimationFallbackResource(resource: Int) {
        animationFallbackResource = resource
    }

    /**
     * Set click listener for the retry button to be used in the UI.
     * If the retry button is not set to visible using [retryLabel],
     * this listener is not taken into use.
     */
    fun setRetryOnClickListener(listener: View.OnClickListener?) {
        // The listener is attached even while the button is hidden, and takes effect once
        // retryLabel makes it visible.
        binding.retryButton.setOnClickListener(listener)
    }

    /**
     * Created [NccError] when creating instance from code.
     *
     * @param context from where component is called
     * @param errorLabel error text to show
     */
    constructor(context: Context, errorLabel: String?) : super(context) {
        binding = ErrorBinding.inflate(LayoutInflater.from(context), this)
        // Set after inflation because the setter writes into binding. applyViews assigns it once
        // more.
        this.errorLabel = errorLabel
        animationSourceRes = 0
        applyViews()
    }

    /**
     * Create [NccError] when creating instance from code.
     * @param context from where component is called
     */
    constructor(context: Context) : super(context) {
        binding = ErrorBinding.inflate(LayoutInflater.from(context), this)
        animationSourceRes = 0
        applyViews()
    }


    /**
     * Create [NccError] when component is used in XML
     * @param context from where component is called
     * @param attrs XML attributes given to component
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ErrorBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs)
        applyViews()
    }

    /**
     * Create [NccError] when component is used in XML
     * @param context from where component is called
     * @param attrs XML attributes given to component
     * @param defStyle Style of component
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding =  ErrorBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs)
        applyViews()
    }

    /**
     * Runs the label setters again so the views match the stored fields. For the code
     * constructors, retryLabel is still null here, so the retry button starts hidden.
     */
    fun applyViews() {
        errorLabel = errorLabel
        retryLabel = retryLabel
        if (animationFallbackResource != 0) {
            binding.errorIcon.setFallbackResource(animationFallbackResource)
        }
        if (animationSource != 0) {
            binding.errorIcon.setAnimation(animationSource)
        }
        binding.errorIcon.setFailureListener(ErrorResultCallback())
    }

    /**
     * The label setters run immediately here, so binding must already be inflated. Resource IDs go
     * to the backing fields and reach the icon in applyViews.
     */
    fun readAttributes(attrs: AttributeSet?) {
        context.theme
            .obtainStyledAttributes(attrs, NccResources.styleable.NccError, 0, 0)
            .apply {
                errorLabel = getString(NccResources.styleable.NccError_errorLabel)
                retryLabel = getString(NccResources.styleable.NccError_retryLabel)
                animationSourceRes =
                    getResourceId(NccResources.styleable.NccError_errorAnimation, 0)
                animationFallbackRes =
                    getResourceId(NccResources.styleable.NccError_errorAnimationFallbackRes, 0)
            }
            .also { it.recycle() }
    }

    /**
     * Accessibility events are redirected to the error label, so the label text is what gets
     * announced.
     */
    override fun sendAccessibilityEvent(eventType: Int) {
        // Send the event from the error label TextView instead of this layout.
        binding.errorLabel.sendAccessibilityEvent(eventType)
    }

    /**
     * Default value for element which not yet have any content.
     */

    companion object {
        @JvmField val DEFAULT_VALUE : Int = 0
    }

}
