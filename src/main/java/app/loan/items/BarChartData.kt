/*
 * Holds one stacked bar's segments and a theme attribute for its shadow colour; bars copies the
 * given list.
 */
package app.loan.items

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import java.math.BigDecimal

internal class BarChartData(@AttrRes val colorAttr: Int, components: ArrayList<Segment>) {
    val bars = components.toList()

    class Segment(val value: BigDecimal, @ColorRes val colorRes: Int, @StringRes val labelRes: Int)
}
