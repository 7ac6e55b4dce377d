package actions

import io.reactivex.rxjava3.functions.Action

/**
 * Shared completion callback whose behaviour is selected by [kind]; [key] is the key of the
 * request it belongs to.
 */
class KeyedAction(val kind: Int, val key: String) : Action {

    override fun run() {
        when (kind) {
            // A cached transaction-details request completed: its entry stays under [key] in
            // TransactionRepository.cache (only an error evicts it, see EvictOnError), so later
            // openings of the same transaction replay the result.
            2 -> Unit
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
