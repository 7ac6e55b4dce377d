package app.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import app.loan.invoice.PaymentError
import app.loan.invoice.PaymentResults
import app.loan.invoice.Transfer

/**
 * Theme helpers for Compose code, also for callers that hand over the [Composer] themselves
 * (compose code that was written against the compiled form of the composables).
 */
object ComposeUtils {

    /** Whether [results] holds any payments or non-empty errors; see app.util.hasPaymentsOrErrors. */
    @JvmStatic
    fun hasPaymentsOrErrors(results: PaymentResults): Boolean = results.hasPaymentsOrErrors()

    /** Same as app.util.mergePaymentsAndErrors. */
    @JvmStatic
    fun mergePaymentsAndErrors(
        currentPayments: PaymentResults?,
        newPayments: List<Transfer>,
        newErrors: List<PaymentError>,
    ): PaymentResults = app.util.mergePaymentsAndErrors(currentPayments, newPayments, newErrors)

    private const val changedLowBitMask = 0b001_001_001_001_001_001_001_001_001_001_0
    private const val changedHighBitMask = changedLowBitMask shl 1
    private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

    /** [dark] in night mode, [light] otherwise. */
    @Composable
    @JvmStatic
    @JvmName("selectThemeColorInverse")
    fun selectThemeColorInverse(light: Color, dark: Color): Color =
        app.util.selectThemeColorInverse(light, dark)

    /** [dark] in night mode of the composition that [composer] runs, [light] otherwise. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    @JvmName("selectThemeColorInverse")
    fun selectThemeColorInverse(light: Color, dark: Color, composer: Composer): Color =
        if (isNight(composer.consume(LocalConfiguration))) dark else light

    /** Same as [selectThemeColorInverse]. */
    @Composable
    @JvmStatic
    @JvmName("selectThemeColor")
    fun selectThemeColor(light: Color, dark: Color): Color = selectThemeColorInverse(light, dark)

    /** Same as [selectThemeColorInverse]. */
    @Composable
    @JvmStatic
    @JvmName("themedColor")
    fun themedColor(light: Color, dark: Color): Color = selectThemeColorInverse(light, dark)

    /** The screen background: light grey by day, dark grey at night; see app.util.themeBackgroundColor. */
    @Composable
    @JvmStatic
    @JvmName("themeBackgroundColor")
    fun themeBackgroundColor(): Color = app.util.themeBackgroundColor()

    /**
     * The changed-flags of a composable's parameters when it is recomposed from its own scope:
     * each parameter's "same" and "different" states become "static"-free "uncertain"/"different"
     * as the Compose runtime does for restarted groups.
     */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int {
        val lowBits = flags and changedLowBitMask
        val highBits = flags and changedHighBitMask
        return (flags and changedMask) or (highBits shr 1) or lowBits or ((lowBits shl 1) and highBits)
    }

    private fun isNight(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
