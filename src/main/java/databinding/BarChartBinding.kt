package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import com.github.mikephil.charting.charts.HorizontalBarChart

/** View binding of layout/bar_chart.xml, written by hand (no view-binding generator runs in this build). */
class BarChartBinding(
    root: RelativeLayout,
    @JvmField val chart: HorizontalBarChart,
    @JvmField val legend1: LegendBinding,
    @JvmField val legend2: LegendBinding,
    @JvmField val legend3: LegendBinding,
    @JvmField val legend4: LegendBinding,
    @JvmField val legend5: LegendBinding,
    @JvmField val legend6: LegendBinding,
    @JvmField val separator: View,
) : ViewBinding {
    private val rootView: RelativeLayout = root

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BarChartBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BarChartBinding {
            val root = inflater.inflate(R.layout.bar_chart, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): BarChartBinding = BarChartBinding(
            root = rootView as RelativeLayout,
            chart = find(rootView, R.id.chart),
            legend1 = LegendBinding.bind(find<View>(rootView, R.id.legend1)),
            legend2 = LegendBinding.bind(find<View>(rootView, R.id.legend2)),
            legend3 = LegendBinding.bind(find<View>(rootView, R.id.legend3)),
            legend4 = LegendBinding.bind(find<View>(rootView, R.id.legend4)),
            legend5 = LegendBinding.bind(find<View>(rootView, R.id.legend5)),
            legend6 = LegendBinding.bind(find<View>(rootView, R.id.legend6)),
            separator = find(rootView, R.id.separator),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
