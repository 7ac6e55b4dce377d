/*
 * A ViewPager that ignores all touch input, so pages change only when code sets the current item.
 * When nestedScrollable is set, from the XML attribute or in code, it sizes its height to the
 * current page.
 */
package faq.model.common.uitoolkit

import faq.model.common.uitoolkit.R as UiToolkitResources
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class SwipeDisabledViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var nestedScrollable = false

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, UiToolkitResources.styleable.SwipeDisabledViewPager)
            // Defaults to false when the XML omits the attribute; the TypedArray must be recycled
            // after reading.
            nestedScrollable = typedArray.getBoolean(
                UiToolkitResources.styleable.SwipeDisabledViewPager_nestedScrollable,
                false
            )
            typedArray.recycle()
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    /**
     * Not intercepting lets touches reach the page's children, and onTouchEvent returning false
     * means a drag never turns pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec

        if (nestedScrollable) {
            val page = getChildAt(currentItem)

            if (page != null) {
                // Measure the current page without a height limit and size the pager to its height.
                page.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // For example, a page that measures 480px tall makes the pager exactly 480px tall,
                // whatever height the parent offered.
                heightSpec = View.MeasureSpec.makeMeasureSpec(page.measuredHeight, View.MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
