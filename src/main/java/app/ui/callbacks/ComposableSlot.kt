/*
 * Adapts a two-argument call to one of four actions chosen by kind and applied to payload. Kind 0,
 * kind 2 and every other kind except 1 call a composable with the first argument cast to Composer
 * and ignore the second. Kind 1 instead treats the arguments as a list of Progressable and a force
 * flag for the presenter.
 */
package app.ui.callbacks

import designsystem.CloseButtons
import app.disturbance.LoanDialogs
import app.personalization.SettingsEntry.WidgetType
import app.deposit.Progressable
import app.accounts.TransactionPresenter
import androidx.compose.runtime.Composer
import runtime.ComposeUtils

/** Two-argument callback selected by [kind]: recomposition of small composables or a list update. */
class ComposableSlot : Function2<Any?, Any?, Unit> {
    @JvmField val kind: Int
    @JvmField val payload: Any?

    // The first argument is ignored.
    constructor(unused: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Shortcut for kind 1 with the presenter as payload.
     */
    constructor(presenter: TransactionPresenter) {
        kind = 1
        payload = presenter
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> PlaceholderScreen.PlaceholderScreen(
                payload as androidx.compose.ui.Modifier.Companion,
                p1 as Composer,
                ComposeUtils.updateChangedFlags(1)
            )
            1 -> {
                val list = p1 as List<Progressable>
                val force = p2 as Boolean
                val presenter = payload as TransactionPresenter
                // Clearing first makes items equal the mapped progress values; an empty list
                // leaves items empty, and loadMore still runs.
                presenter.items.clear()
                presenter.items.addAll(list.map { it.progress })
                presenter.loadMore(force)
            }
            2 -> CloseButtons.closeButton(
                payload as Function0<Unit>,
                p1 as Composer,
                ComposeUtils.updateChangedFlags(1)
            )
            else -> LoanDialogs.show(
                payload as WidgetType,
                p1 as Composer,
                ComposeUtils.updateChangedFlags(7)
            )
        }
    }
}
