/*
 * Switches between its first XML child and an activity indicator that it creates and adds itself.
 * The constructors read a caption attribute and a background color from the theme. onFinishInflate
 * captures the child, adds a full-size indicator, applies the caption and starts in the loading
 * state. setLoading then swaps the child's visibility against the indicator's.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.cydalia.ncc.internal.NccFrameLayout

class NccLoadingScreen : NccFrameLayout {

    /**
     * Only the first declared child is managed; any further children are not touched by
     * setLoading.
     */
    var containedView: View? = null
    var indicator: NccActivityIndicator? = null
    private var caption: String? = null
    private var backgroundColor: Int = 0
    private val attrs: AttributeSet?

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        this.attrs = attrs
        readAttributes(attrs)
        setBackgroundColor(backgroundColor)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
        readAttributes(attrs)
        setBackgroundColor(backgroundColor)
    }

    fun setLoading(isLoading: Boolean) {
        // Before onFinishInflate both references are null, so this call does nothing.
        containedView?.visibility = if (isLoading) GONE else VISIBLE
        indicator?.setIndicatorVisible(isLoading)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NccLoadingScreen,
            0, 0
        )

        caption = a.getString(R.styleable.NccLoadingScreen_loadingCaption)

        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.ncc_loadingScreenBackground, value, true)
        // The color comes from resolving a theme attribute, not from this view's own styled
        // attributes.
        backgroundColor = value.data

        a.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (childCount != 0) {
            containedView = getChildAt(0)
        }

        // When attrs is null, a default indicator is built and given large caption padding from
        // the dimension resource.
        val indicatorView = attrs?.let { NccActivityIndicator(context, it) } ?: NccActivityIndicator(context).apply {
            val padding = context.resources.getDimensionPixelSize(R.dimen.ncc_padding_large)
            captionPaddingTopAttribute = padding
            circleSize = circleSizeAttribute
            this.caption = captionAttribute
            captionPaddingTop = padding
        }
        indicator = indicatorView

        addView(indicatorView)

        // Set after addView, when layoutParams is non-null, so the indicator fills this layout.
        indicatorView.layoutParams.height = LayoutParams.MATCH_PARENT
        indicatorView.layoutParams.width = LayoutParams.MATCH_PARENT
        indicatorView.requestLayout()

        // An empty or missing caption leaves the indicator's own caption unchanged.
        if (!caption.isNullOrEmpty()) {
            indicatorView.caption = caption
        }

        indicatorView.circleSize = 0
        // Starts with the content hidden and the indicator shown.
        setLoading(true)
    }
}
