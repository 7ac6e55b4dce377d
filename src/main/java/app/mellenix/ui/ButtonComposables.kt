/*
 * Holds a reusable row-scoped composable lambda that renders NotEnrolledCard.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ButtonComposables {
    /**
     * Ignores its RowScope receiver.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {NotEnrolledCard()
    }
}
