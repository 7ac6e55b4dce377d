package compose.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Compose helpers that the compiled composables of the app call. */
object ComposeUtils {
    /** The changed flags of a composable's restart call, as the Compose runtime updates them. */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = runtime.ComposeUtils.updateChangedFlags(flags)

    /** [value] as a density-independent size. */
    @JvmStatic
    fun toDp(value: Int): Dp = value.dp
}
