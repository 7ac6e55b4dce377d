/*
 * Runs a screen-view effect after every successful composition, and rebuilds that effect only when
 * customData or name change.
 */
package app.analytics.compose

import app.analytics2.CustomData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun trackScreenView(customData: CustomData, name: String) {
    // Remembered without keys, so every effect rebuilt for new keys receives this same flag.
    val hasTracked = remember { mutableStateOf(false) }
    val effect = remember(customData, name) {
        TemporaryTrackScreenView(hasTracked, customData, name)
    }
    SideEffect(effect)
}
