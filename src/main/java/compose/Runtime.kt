package compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue

/** Creates a composition local whose readers get [defaultFactory]'s value when no provider is above them. */
fun <T> compositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    androidx.compose.runtime.compositionLocalOf(defaultFactory = defaultFactory)

/** Provides [values] to the composition locals read inside [content]. */
@androidx.compose.runtime.Composable
fun CompositionLocalProvider(
    vararg values: ProvidedValue<*>,
    content: @androidx.compose.runtime.Composable () -> Unit
) {
    androidx.compose.runtime.CompositionLocalProvider(*values, content = content)
}
