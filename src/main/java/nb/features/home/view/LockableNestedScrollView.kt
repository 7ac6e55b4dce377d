/*
 * A NestedScrollView whose scrolling can be turned off at runtime: while allowScroll is false it
 * ignores its own touches and flings and never intercepts, so children receive every gesture.
 */
package nb.features.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {
    private var allowScroll = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    fun getAllowScroll(): Boolean {
        return allowScroll
    }

    fun setAllowScroll(unlock: Boolean) {
        allowScroll = unlock
    }

    override fun fling(velocityY: Int) {
        if (allowScroll) {
            super.fling(velocityY)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With scrolling disabled, the short-circuit skips super, so no drag-to-scroll is ever
        // started.
        return allowScroll && super.onInterceptTouchEvent(ev)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Returns false without forwarding, so a nested child's fling does not move this view.
        return allowScroll && super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return allowScroll && super.onTouchEvent(ev)
    }
}
