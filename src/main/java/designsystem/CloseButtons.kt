package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.button.AppButton
import app.ui.button.ButtonStyle
import faq.model.common.uitoolkit.R

/**
 * The design system's Close button in its composer-taking form (as Buttons.primaryButton): a flat
 * compact button labelled G_Close that calls onClick, drawn like the other close buttons of the app
 * (AppButton FlatCompact). app.ui.callbacks.ComposableSlot kind 2 restarts it.
 */
object CloseButtons {

    @JvmStatic
    fun closeButton(onClick: () -> Unit, composer: Composer, changed: Int) {
        // The button runs as a Function2 of the composer; it captures onClick, so it always runs (1).
        val button: @Composable () -> Unit = {
            AppButton(style = ButtonStyle.FlatCompact, text = stringResource(R.string.G_Close), disabled = false, onClick = onClick)
        }
        @Suppress("UNCHECKED_CAST")
        ((button as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
