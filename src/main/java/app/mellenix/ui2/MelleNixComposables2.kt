/*
 * Exposes the shared IconContent composable through a property on an object.
 */
package app.mellenix.ui2

import androidx.compose.runtime.Composable

object MelleNixComposables2 {
    val iconLambda: @Composable (String) -> Unit = IconContent
}
