package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/insights_category_thc.xml (the insights category header), written by hand
 * under the name InsightsCategoryHeader imports (no view-binding generator runs in this build).
 */
class AnalyticsKey(
    root: ConstraintLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val buffer: View,
    @JvmField val overlap: View,
    @JvmField val textView: TextView,
) : ViewBinding {
    private val rootView: ConstraintLayout = root

    override fun getRoot(): ConstraintLayout = rootView
}
