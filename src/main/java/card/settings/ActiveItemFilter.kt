package card.settings

import func.throwing.ThrowingPredicate
import selnelio.WearablePaymentToken

/**
 * Passes a token only when its isInactive flag is true.
 */
object ActiveItemFilter : ThrowingPredicate<WearablePaymentToken>{
    override fun test(t: WearablePaymentToken): Boolean {
        return t.isInactive
    }

}
