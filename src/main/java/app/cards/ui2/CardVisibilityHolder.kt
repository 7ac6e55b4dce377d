/*
 * Keeps one shared composable lambda for an AnimatedVisibility block; it calls showEnrolledCard
 * with null, the current composer and zero, and is created once with its nested object.
 */
package app.cards.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.mellenix.ui.MelleNixEnrolledCard

object CardVisibilityHolder {

    val visibilityContent: @Composable (AnimatedVisibilityScope.() -> Unit) =
        CardVisibilityContent.instance

    object CardVisibilityContent {
        val instance: @Composable (AnimatedVisibilityScope.() -> Unit) = {
            MelleNixEnrolledCard.showEnrolledCard(null, currentComposer, 0)
        }
    }
}
