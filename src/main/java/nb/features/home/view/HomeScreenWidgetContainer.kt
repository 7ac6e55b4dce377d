/*
 * Lets the user reorder the children of a vertical layout by long-pressing one and dragging it. A
 * gesture detector spots the long press on an enabled accordion whose collapse flag is set; the
 * longpressed flag then lets ViewDragHelper receive touches and capture the view. While it moves,
 * the neighbour it passes jumps into the freed slot, and capturedY tracks the slot the dragged
 * view will settle into. The container never reorders its children itself: when dragging ends it
 * only reports the old and new index through onChangedListener.
 */
package nb.features.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView
import androidx.customview.widget.ViewDragHelper
import com.cydalia.ncc.NccAccordionView
import java.util.TreeSet

internal class HomeScreenWidgetContainer : LinearLayout {
	internal val viewDragHelper: ViewDragHelper = ViewDragHelper.create(this, DragCallback())
	/**
	 * Set by onLongPress and cleared on ACTION_UP or ACTION_CANCEL; gates both event forwarding
	 * and view capture.
	 */
	internal var longpressed = false
	/**
	 * Called with the child's current index and its rank by vertical position; no-op until
	 * replaced.
	 */
	var onChangedListener: (fromIndex: Int, toIndex: Int) -> Unit = { _, _ -> }
	val gestureDetector: GestureDetectorCompat

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	init {
		gestureDetector = GestureDetectorCompat(context, GestureListener())
	}

	/**
	 * Always returns true so the container keeps receiving the whole gesture that the detector and
	 * drag helper depend on.
	 */
	override fun onTouchEvent(event: MotionEvent): Boolean {
		gestureDetector.onTouchEvent(event)
		if (longpressed) {
			viewDragHelper.processTouchEvent(event)
		}
		if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
			// Lets ancestors such as the scroll view intercept touches again once the gesture
			// ends.
			requestDisallowInterceptTouchEvent(false)
			longpressed = false
		}
		return true
	}

	inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
		override fun onLongPress(e: MotionEvent) {
			val v = findAccordionAt(this@HomeScreenWidgetContainer, e)
			if (v != null && v.collapse && v.isEnabled) {
				longpressed = true
				v.requestDisallowInterceptTouchEvent(true)
				// Earlier events of this gesture never reached the helper, so the long-press event
				// is what starts its tracking.
				viewDragHelper.processTouchEvent(e)
			}
		}

		override fun onSingleTapUp(event: MotionEvent): Boolean {
			val v = findAccordionAt(this@HomeScreenWidgetContainer, event)
			if (v != null && v.isEnabled && v.collapsible) {
				val child = v
				child.onClick(v)
				return true
			}
			return false
		}
	}


	inner class DragCallback : ViewDragHelper.Callback() {
		/**
		 * Top of the slot the dragged view will settle into, updated each time a neighbour is
		 * swapped past it.
		 */
		var capturedY = 0f

		override fun tryCaptureView(child: View, pointerId: Int): Boolean {
			// Only pointer 0, so a second finger cannot start or take over a drag.
			return longpressed && pointerId == 0
		}

		override fun onViewCaptured(capturedChild: View, pointerId: Int) {
			// Raised elevation draws the dragged view above its siblings.
			capturedChild.translationZ = 1f
			capturedY = capturedChild.y
			capturedChild.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
		}

		override fun onViewDragStateChanged(state: Int) {
			// Example: A, B, C at y 0, 100, 200; once A has settled below B, sorting by y gives B,
			// A, C, so the listener gets (0, 1).
			if (state == ViewDragHelper.STATE_IDLE) {
				// children ordered by their current vertical position
				val sorter = compareBy<View> { it.y }
				val ts = TreeSet<View>(sorter)
				ts.addAll(getChildren(this@HomeScreenWidgetContainer))
				val capturedView = viewDragHelper.capturedView
				if (capturedView != null) {
					val originalIndex = this@HomeScreenWidgetContainer.indexOfChild(capturedView)
					val newIndex = ts.indexOf(capturedView)
					if (originalIndex != newIndex) {
						onChangedListener.invoke(originalIndex, newIndex)
					}
					capturedView.translationZ = 0f
				}
			}
		}

		/**
		 * Any positive value lets the helper treat vertical movement as a drag.
		 */
		override fun getViewVerticalDragRange(child: View): Int {
			return 1
		}

		/**
		 * When the dragged view crosses the scroll view's top or bottom edge in window
		 * coordinates, the scroll view is scrolled by the same dy.
		 */
		override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
			(parent.parent as? NestedScrollView)?.let { scrollView ->
				val scrollViewWindowPos = IntArray(2).apply { // [0]=x and [1]=y
					scrollView.getLocationInWindow(this)
				}
				val changedViewPos = IntArray(2).apply { // [0]=x and [1]=y
					changedView.getLocationInWindow(this)
				}
				val scrollDown =
					dy > 0 && changedView.height + changedViewPos[1] > scrollView.height + scrollViewWindowPos[1]
				val scrollUp = dy < 0 && changedViewPos[1] < scrollViewWindowPos[1]
				if (scrollDown || scrollUp) {
					scrollView.scrollBy(0, dy)
				}
			}
		}

		override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
			val overView: View?
			if (dy > 0) {
				// scroll down
				overView = getChildren(this@HomeScreenWidgetContainer).asSequence().filter { it.y > child.y }
						.minByOrNull { it.y }
			} else {
				// scroll up
				overView = getChildren(this@HomeScreenWidgetContainer).asSequence().filter { it.y < child.y }
						.maxByOrNull { it.y }
			}

			// Example going down: dragged height 100 with capturedY 0, neighbour height 50 at y
			// 100; when top reaches 100 the neighbour moves to 0 and capturedY becomes 100 + 50 -
			// 100 = 50.
			if (overView != null && ((dy > 0 && top >= overView.y) || (dy < 0 && top <= overView.y))) {
				val oldY = overView.y
				overView.y = if (dy > 0) {
					capturedY
				} else {
					// Going up, the neighbour is placed so its bottom matches the bottom of the
					// old slot.
					capturedY + child.height - overView.height
				}
				capturedY = if (dy > 0) {
					oldY + overView.height - child.height
				} else {
					oldY
				}
				child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
			}

			// Vertical position is not limited; the view follows the finger.
			return top
		}

		override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
			// Horizontal position stays fixed.
			return child.left
		}

		override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
			// Settles into the last computed slot; the runnable then advances the animation once
			// per frame.
			if (viewDragHelper.settleCapturedViewAt(releasedChild.left, capturedY.toInt())) {
				releasedChild.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
				releasedChild.postOnAnimation(DragSettleRunnable(this@HomeScreenWidgetContainer, releasedChild))
			}
		}

		inner class DragSettleRunnable(val container: HomeScreenWidgetContainer, val view: View) : Runnable {
			override fun run() {
				// continueSettling returns true while the view is still moving, so the runnable
				// reposts itself until it stops.
				if (container.viewDragHelper.continueSettling(true)) {
					view.postOnAnimation(this)
				}
			}
		}
	}

	companion object {
		const val DEFAULT_INDEX = 0
		private fun findAccordionAt(v: ViewGroup, e: MotionEvent?): NccAccordionView? {
			if (e != null) {
				// Hit-tests by each child's y against the event's y and returns null when the hit
				// child is not an NccAccordionView.
				return getChildren(v).find { it.y < e.y && it.y + it.height > e.y } as? NccAccordionView
			}
			return null
		}

		/**
		 * Snapshot of the children in index order, independent of later position changes.
		 */
		fun getChildren(group: ViewGroup): ArrayList<View> = ArrayList<View>().apply {
			// create ArrayList of views that are in this viewGroup
			group.run {
				(0 until childCount).map { getChildAt(it) }.forEach { add(it) }
			}
		}
	}
}
