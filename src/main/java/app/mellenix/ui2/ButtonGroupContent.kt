/*
 * Content lambda for a button group: when invoked with a ButtonGroupScope it adds a primary-styled
 * button first and then a secondary-styled one, each with its own label and enabled flag.
 */
package app.mellenix.ui2

import app.ui.button.ButtonStyle
import app.ui.button.ButtonGroupScope
import app.ui.callbacks.NavigationActionDispatcher

class ButtonGroupContent(
    @JvmField val primaryLabel: String,
    @JvmField val primaryEnabled: Boolean,
    @JvmField val secondaryLabel: String,
    @JvmField val secondaryEnabled: Boolean,
    @JvmField val secondaryAction: () -> Unit,
    @JvmField val primaryAction: () -> Unit
) : (ButtonGroupScope) -> Unit {
    override fun invoke(cardRenderer: ButtonGroupScope) {
        // The primary click builds and invokes a new NavigationActionDispatcher around
        // primaryAction on every click, while secondaryAction is handed over directly.
        cardRenderer.show(
            text = primaryLabel,
            style = ButtonStyle.Primary,
            enabled = primaryEnabled,
            onClick = { NavigationActionDispatcher(17, primaryAction).invoke() }
        )
        cardRenderer.show(
            text = secondaryLabel,
            style = ButtonStyle.Secondary,
            enabled = secondaryEnabled,
            onClick = secondaryAction
        )
    }
}
