/*
 * Replaces the chart library's x-axis label drawing so that each label inside the viewport gets
 * either the normal or the highlight paint settings, plus a short vertical tick above it.
 */
package insights.overview

import com.github.mikephil.charting.components.XAxis as h_2
import com.github.mikephil.charting.renderer.XAxisRenderer as p_2
import com.github.mikephil.charting.utils.MPPointF as e_2
import com.github.mikephil.charting.utils.Transformer as g_2
import com.github.mikephil.charting.utils.ViewPortHandler as j_2
import android.graphics.Canvas
import android.graphics.Typeface

class AxisLabelRenderer(
    viewPortHandler: j_2,
    xAxis: h_2,
    trans: g_2
) : p_2(viewPortHandler, xAxis, trans) {

    var highlightedLabel: String? = null
    var normalTypeface: Typeface? = null
    var highlightTypeface: Typeface? = null
    /**
     * Colours default to 0, which Android treats as fully transparent, so colours left unset draw
     * invisible labels.
     */
    var normalColor: Int = 0
    var highlightColor: Int = 0

    override fun drawLabels(c: Canvas, posY: Float, anchor: e_2) {
        val xAxis = mXAxis
        val labelCount = xAxis.mEntryCount

        // Holds pairs of x, y slots: three entries give [e0, 0, e1, 0, e2, 0], and only the x
        // slots are read later.
        val positions = FloatArray(labelCount * 2)

        var i = 0
        while (i < positions.size) {
            positions[i] = xAxis.mEntries.get(i / 2)
            i += 2
        }

        // Converts the values to pixel positions in place.
        mTrans.pointValuesToPixel(positions)

        i = 0
        while (i < positions.size) {
            val x = positions[i]
            if ((mViewPortHandler as j_2).isInBoundsX(x)) {
                val label = xAxis.valueFormatter.getFormattedValue(xAxis.mEntries.get(i / 2))

                // The highlighted label gets its own typeface and colour
                if (label == highlightedLabel) {
                    mAxisLabelPaint.typeface = highlightTypeface
                    mAxisLabelPaint.color = highlightColor
                } else {
                    mAxisLabelPaint.typeface = normalTypeface
                    mAxisLabelPaint.color = normalColor
                }

                drawLabel(c, label, x, posY, anchor, 0f)
                // Draws a 25-pixel line from 15 to 40 px above posY in the current label colour.
                c.drawLine(x, posY - 15, x, posY - 40, mAxisLabelPaint)
            }
            i += 2
        }
    }
}
