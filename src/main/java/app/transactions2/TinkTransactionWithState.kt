package app.transactions2

import app.tink.model.TinkTransaction

/**
 * Checked is read-only, so a new state needs a copy of the data class.
 */
data class TinkTransactionWithState(val transaction: TinkTransaction, val checked: Boolean) {

    companion object {
        /** A copy of [state] with [checked] as its checked state. */
        fun withChecked(state: TinkTransactionWithState, checked: Boolean): TinkTransactionWithState =
            state.copy(checked = checked)
    }
}
