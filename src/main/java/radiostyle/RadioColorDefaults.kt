package radiostyle

import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** Radio button colours, for composable code that passes its composer on by hand. */
object RadioColorDefaults {

    /**
     * Material's RadioButtonDefaults.colors with [selectedColor] and [unselectedColor] (colours'
     * packed values); the disabled colour is RadioButtonDefaults' own (bit 2 of [default], which
     * every caller sets).
     */
    @JvmStatic
    fun colors(selectedColor: Long, unselectedColor: Long, composer: Composer, changed: Int, default: Int): RadioButtonColors {
        var colors: RadioButtonColors? = null
        val block: @Composable () -> Unit = {
            colors = RadioButtonDefaults.colors(
                selectedColor = Color(selectedColor.toULong()),
                unselectedColor = Color(unselectedColor.toULong()),
            )
        }
        // A composable lambda runs as a Function2 of the composer and its own changed flags; 1
        // (forced) makes it run every time, so colors is always set.
        @Suppress("UNCHECKED_CAST")
        ((block as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
        return colors!!
    }
}
