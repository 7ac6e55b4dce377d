package app.ui.callbacks

import pfm.data.PeriodMode

/** Runs the bound selection on [target], selected by [kind]. */
class SelectionCallback(@JvmField val kind: Int, @JvmField val target: Any?) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // PeriodSelectionContent uses kind 0 for the calendar card, so a click selects
            // PeriodMode.MONTHLY (ActionCallback kind 0 is its income-card twin).
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onChange = target as (PeriodMode) -> Unit
                onChange(PeriodMode.MONTHLY)
            }
            else -> throw IllegalArgumentException("Unknown selection kind $kind")
        }
    }
}
