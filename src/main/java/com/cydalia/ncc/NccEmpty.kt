package com.cydalia.ncc

import com.cydalia.ncc.R as NccResources
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import carousel.binding.EmptyBinding
import com.cydalia.ncc.internal.NccLinearLayout
import app.ui2.EmptyResultCallback

/**
 * [NccEmpty] is used to show when list or something doesn't have content to show.
 *
 * Views content alignment is centered horizontally.
 *
 * ## Examples
 *
 * To show [NccEmpty] in your design:
 *
 * 1. Put NCC Empty into your layout xml and set its text with the attribute `app:emptyLabel`
 *
 */
class NccEmpty : NccLinearLayout {
    private val binding: EmptyBinding
    private var animationSourceRes: Int = 0
    private var animationFallbackRes: Int = 0

    /**
     * The setter always clears the current image first. A value of 0 only clears it, and a
     * non-zero value loads and starts the new animation.
     */
    var animationSource: Int
        get() = animationSourceRes
        set(value) {
            binding.emptyIcon.cancelAnimation()
            // Reset placeholder
            binding.emptyIcon.setImageResource(0)
            if (value != 0) {
                animationSourceRes = value
                binding.emptyIcon.setAnimation(value)
                binding.emptyIcon.playAnimation()
            }
        }

    /**
     * A value of 0 is ignored, so the previous fallback stays in place.
     */
    var animationFallbackResource: Int
        get() = animationFallbackRes
        set(value) {
            if (value != 0) {
                animationFallbackRes = value
                binding.emptyIcon.setFallbackResource(value)
            }
        }

    /**
     * Sets [NccEmpty] visible text
     */
    var emptyLabel: String? = null
        @JvmName("assignEmptyLabel") set(value) {
            field = value
            binding.emptyLabel.text = value
        }

    /** Function form of the [emptyLabel] setter, as callers call it. */
    fun setEmptyLabel(label: String?) {
        emptyLabel = label
    }

    /**
     * Create [NccEmpty] when creating instance from code.
     *
     * @param context from where component is called
     */
    constructor(context: Context) : super(context) {
        binding = EmptyBinding.inflate(LayoutInflater.from(context), this)
        animationSourceRes = 0
        applyViews()
    }

    /**
     * Create [NccEmpty] when component is used in XML
     * @param context from where component is called
     * @param attrs XML attributes given to component
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = EmptyBinding.inflate(LayoutInflater.from(context), this)
        // Must follow inflation, because the emptyLabel setter writes into binding.
        readAttributes(attrs)
        applyViews()
    }

    /**
     * Create [NccEmpty] when component is used in XML
     * @param context from where component is called
     * @param attrs XML attributes given to component
     * @param defStyle Style of component
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = EmptyBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs)
        applyViews()
    }

    /**
     * Pushes stored state into the views. readAttributes writes the resource IDs straight to the
     * backing fields, so this is where they reach the icon. Re-assigning emptyLabel runs its
     * setter.
     */
    fun applyViews() {
        emptyLabel = emptyLabel
        if (animationFallbackResource != 0) {
            binding.emptyIcon.setFallbackResource(animationFallbackResource)
        }
        if (animationSource != 0) {
            binding.emptyIcon.setAnimation(animationSource)
        }
        binding.emptyIcon.setFailureListener(EmptyResultCallback())
    }

    /**
     * getResourceId defaults to 0 when an attribute is absent, and applyViews then skips that
     * resource.
     */
    fun readAttributes(attrs: AttributeSet?) {
        context.theme
            .obtainStyledAttributes(attrs, NccResources.styleable.NccEmpty, 0, 0)
            .apply {
                emptyLabel = getString(NccResources.styleable.NccEmpty_emptyLabel)
                animationSourceRes =
                    getResourceId(NccResources.styleable.NccEmpty_emptyAnimation, 0)
                animationFallbackRes =
                    getResourceId(NccResources.styleable.NccEmpty_emptyAnimationFallbackRes, 0)
            }
            .also { it.recycle() }
    }

    /**
     * Default value for element which not yet have any content.
     */
    companion object {
        @JvmField val DEFAULT_VALUE: Int = 0
    }
}
