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

    /** [value] dp as a boxed Dp, for Java callers that pass an optional size (Java can't box a Dp itself). */
    @JvmStatic
    @JvmName("boxedDp")
    fun boxedDp(value: Float): Dp? = Dp(value)
}
