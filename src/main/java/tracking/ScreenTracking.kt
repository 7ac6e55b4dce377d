package tracking

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ScreenInfo
import platform.EventTracker

/**
 * Reports a fragment's screen view, and how deep its content is scrolled, through an [EventTracker].
 */
object ScreenTracking {

    /** The depths (in % of the content) reported, each once per view. */
    private val DEPTHS = intArrayOf(25, 50, 75, 100)

    /** The path [fragment]'s screen is tracked under: its [ScreenInfo] path, else its class name. */
    fun screenPath(fragment: Fragment): String {
        val info = fragment as? ScreenInfo
        return info?.url ?: info?.category ?: "/" + fragment.javaClass.simpleName
    }

    /** Reports that [fragment]'s screen was shown. */
    fun trackScreenView(fragment: Fragment, tracker: EventTracker) {
        tracker.trackScreenView(screenPath(fragment))
    }

    /**
     * Reports each of 25, 50, 75 and 100 % the first time [view] is scrolled that deep, under the path
     * [screenPath] gives at that moment. [view] is a NestedScrollView, a RecyclerView, or holds one of them as its
     * first scrolling child.
     */
    fun trackScroll(view: View, tracker: EventTracker, screenPath: () -> String) {
        val reached = HashSet<Int>()
        val report = { offset: Int, extent: Int, range: Int ->
            if (range > 0) {
                val depth = ((offset + extent) * 100L / range).toInt()
                for (d in DEPTHS) {
                    if (depth >= d && reached.add(d)) {
                        tracker.trackScrollDepth(screenPath(), d)
                    }
                }
            }
        }
        when (val scrolling = findScrolling(view)) {
            is NestedScrollView -> scrolling.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                    val child = v.getChildAt(0)
                    if (child != null) report(scrollY, v.height, child.height)
                }
            )
            is RecyclerView -> scrolling.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    report(
                        recyclerView.computeVerticalScrollOffset(),
                        recyclerView.computeVerticalScrollExtent(),
                        recyclerView.computeVerticalScrollRange()
                    )
                }
            })
            else -> Unit
        }
    }

    private fun findScrolling(view: View): View? {
        if (view is NestedScrollView || view is RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrolling(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
