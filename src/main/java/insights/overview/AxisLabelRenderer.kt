package insights.overview

import Q4.h_2
import Y4.p_2
import a5.e_2
import a5.g_2
import a5.j_2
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
    var normalColor: Int = 0
    var highlightColor: Int = 0

    override fun n(c: Canvas, posY: Float, anchor: e_2) {
        val xAxis = i
        val labelCount = xAxis.m

        // Two floats per label, x then y, so 3 labels need 6 slots; the y slots stay 0.
        val positions = FloatArray(labelCount * 2)

        var i = 0
        while (i < positions.size) {
            // i / 2 maps a pair's offset back to its label index, so offset 4 reads label 2.
            positions[i] = xAxis.l.get(i / 2)
            i += 2
        }

        d.g(positions)

        i = 0
        while (i < positions.size) {
            val x = positions[i]
            if ((b as j_2).h(x)) {
                val label = xAxis.e().a(xAxis.l.get(i / 2))

                // The highlighted label gets its own typeface and colour
                if (label == highlightedLabel) {
                    f.typeface = highlightTypeface
                    f.color = highlightColor
                } else {
                    f.typeface = normalTypeface
                    f.color = normalColor
                }

                m(c, label, x, posY, anchor)
                // The tick spans 15 to 40 units above posY and reuses the paint just set, so it
                // matches the label's colour.
                c.drawLine(x, posY - 15, x, posY - 40, f)
            }
            i += 2
        }
    }
}
