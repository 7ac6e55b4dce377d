/*
 * For a touched radar axis index, picks the data set whose value on that axis is nearest the
 * touch's distance from the center. One Highlight per data set is built in mHighlightBuffer and
 * placed on screen from its value, the animation phases and the slice angle. Each value is then
 * compared with the touch distance divided by factor.
 */
package chart.highlight

import com.github.mikephil.charting.highlight.PieRadarHighlighter
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs

class RadarHighlighter(chart: RadarChart) : PieRadarHighlighter<RadarChart>(chart) {
    override fun getClosestHighlight(dataSetIndex: Int, x: Float, y: Float): Highlight? {
        // Cleared first because the buffer is reused across calls.
        mHighlightBuffer.clear()
        val radarChart = mChart
        val phaseX = radarChart.animator.phaseX
        val phaseY = radarChart.animator.phaseY
        val sliceangle = radarChart.sliceAngle
        val factor = radarChart.factor
        val pOut = MPPointF.getInstance(0f, 0f)
        for (i in 0 until radarChart.data.dataSetCount) {
            val dataSet = radarChart.data.getDataSetByIndex(i)
            val entry = dataSet.getEntryForIndex(dataSetIndex)
            // Radius in pixels: the value above the axis minimum, scaled by factor and the Y
            // animation phase.
            val y = (entry.y - radarChart.yChartMin) * factor * phaseY
            val angle = sliceangle * dataSetIndex * phaseX + radarChart.rotationAngle
            Utils.getPosition(radarChart.centerOffsets, y, angle, pOut)
            mHighlightBuffer.add(Highlight(dataSetIndex.toFloat(), entry.y, pOut.x, pOut.y, i, dataSet.axisDependency))
        }

        // get the distance from the touch to the value
        val val2 = radarChart.distanceToCenter(x, y) / radarChart.factor
        var distance = java.lang.Float.MAX_VALUE
        var closest: Highlight? = null
        for (i in mHighlightBuffer.indices) {
            val high = mHighlightBuffer[i]
            val tempDist = abs(high.y - val2)
            // Strict less-than keeps the earliest data set on ties; with no data sets the result
            // is null.
            if (tempDist < distance) {
                closest = high
                distance = tempDist
            }
        }
        return closest
    }
}
