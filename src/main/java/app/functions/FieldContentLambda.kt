/*
 * Composable content that forwards to the button content callback with the controller and enabled
 * flag, setting the lowest bit of the stored change flags and ignoring the composer's flags.
 */
package app.functions

import recompose.ChangedFlags
import androidx.compose.runtime.Composer
import textselection.SelectionController

class FieldContentLambda(
    private val controller: SelectionController,
    private val enabled: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ButtonContentCallback.content(controller, enabled, composer, ChangedFlags.update(changed or 1))
    }
}
