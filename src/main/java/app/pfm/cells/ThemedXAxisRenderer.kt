/*
 * Draws x-axis labels one by one, switching the shared label paint between a regular and a
 * highlighted typeface and colour. The highlighted style goes only to the label whose slot index
 * equals highlightedIndex. Callers set the typefaces, colours and index before the chart draws,
 * and anything left unset keeps the defaults below.
 */
package app.pfm.cells

import com.github.mikephil.charting.components.XAxis as h_2
import com.github.mikephil.charting.renderer.XAxisRenderer as p_2
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer as g_2
import com.github.mikephil.charting.utils.ViewPortHandler as j_2
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface

/**
 * A custom renderer on the x-axis that allows the highlight color to change depending on selection
 */
class ThemedXAxisRenderer(
    viewPortHandler : j_2,
    xAxis: h_2,
    trans: g_2
) : p_2(viewPortHandler, xAxis, trans) {
    /**
     * Compared against the even slot index used in drawLabels, not the label number. Label n is
     * highlighted when this is 2n, and -1 highlights nothing.
     */
    var highlightedIndex: Int = -1
    var regularTypeface: Typeface? = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    var mediumTypeface: Typeface? = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    var defaultTextColor: Int = Color.GRAY
    var highlightTextColor: Int = Color.BLACK

    override fun drawLabels(c: Canvas, positionY: Float, anchor: MPPointF) {
        val labelCount = mXAxis.mEntryCount

        // Interleaved x,y pairs as the transformer expects. Only the x slots are filled, and the y
        // slots stay 0 because only pixel x is used.
        val position = FloatArray(labelCount * 2)

        // Set up the positions
        for (i in 0 until labelCount * 2 step 2) {
            position[i] = mXAxis.mEntries[i / 2]
        }
        // Converts the entry values in place to pixel coordinates, so position[i] becomes each
        // label's screen x.
        mTrans.pointValuesToPixel(position)

        // Move on to drawing
        for (i in 0 until labelCount * 2 step 2) {
            var label = mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i / 2])

            // The paint is shared by all labels, so both branches reset the typeface and colour to
            // stop one label's style carrying over to the next.
            if (i == highlightedIndex) {
                mAxisLabelPaint.setTypeface(mediumTypeface)
                mAxisLabelPaint.setColor(highlightTextColor)
            } else {
                mAxisLabelPaint.setTypeface(regularTypeface)
                mAxisLabelPaint.setColor(defaultTextColor)
            }

            drawLabel(c, label, position[i], positionY, anchor, 0f)
        }
    }
}
