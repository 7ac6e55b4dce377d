package compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue

/** The Compose runtime's Composable annotation under this package's name. */
typealias Composable = androidx.compose.runtime.Composable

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

/** The Compose runtime's Composer under this package's name (Kotlin callers only; Java imports the runtime's). */
typealias Composer = androidx.compose.runtime.Composer

/** The Compose runtime's MutableState under this package's name (Kotlin callers only). */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
