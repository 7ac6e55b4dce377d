package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A composable that holds only an action: an icon button (the app's expand arrow, as the card
 * settings' ActionButton draws it) that runs [render]'s action when tapped. Called in its
 * composer-taking form (as designsystem.CloseButtons.closeButton) from recomposition lambdas such
 * as app.transactions.DispatchFunction2 kind 1.
 */
object ActionContent {

    @JvmStatic
    fun render(action: Function0<*>, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            IconButton(onClick = { action.invoke() }) {
                Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
        }
        // The content captures the action, so it always runs (changed bits are only forwarded).
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
