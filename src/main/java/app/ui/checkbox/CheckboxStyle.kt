package app.ui.checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * The app's checkbox colours, for compose code written against the compiled form (it hands over
 * colours as packed longs and its [Composer]).
 */
object CheckboxStyle {

    /**
     * A checked box (box and border) in [checkedColor] with a white check mark; an unchecked box
     * has a [uncheckedColor] border and no fill. The six disabled colours are, in order, the
     * disabled checked box, unchecked box, indeterminate box, and their borders.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun colors(
        checkedColor: Long,
        uncheckedColor: Long,
        disabledCheckedBoxColor: Long,
        disabledUncheckedBoxColor: Long,
        disabledIndeterminateBoxColor: Long,
        disabledBorderColor: Long,
        disabledUncheckedBorderColor: Long,
        disabledIndeterminateBorderColor: Long,
        composer: Composer,
        changed: Int,
    ): CheckboxColors = CheckboxColors(
        checkedCheckmarkColor = Color.White,
        uncheckedCheckmarkColor = Color.Transparent,
        checkedBoxColor = Color(checkedColor.toULong()),
        uncheckedBoxColor = Color.Transparent,
        disabledCheckedBoxColor = Color(disabledCheckedBoxColor.toULong()),
        disabledUncheckedBoxColor = Color.Transparent,
        disabledIndeterminateBoxColor = Color(disabledIndeterminateBoxColor.toULong()),
        checkedBorderColor = Color(checkedColor.toULong()),
        uncheckedBorderColor = Color(uncheckedColor.toULong()),
        disabledBorderColor = Color(disabledBorderColor.toULong()),
        disabledUncheckedBorderColor = Color(disabledUncheckedBorderColor.toULong()),
        disabledIndeterminateBorderColor = Color(disabledIndeterminateBorderColor.toULong()),
    )
}
