/*
 * Predicate that keeps a wearable payment token only when it reports itself inactive.
 */
package card.settings

import io.reactivex.rxjava3.functions.Predicate
import selnelio.WearablePaymentToken

object ActiveItemFilter : Predicate<WearablePaymentToken>{
    override fun test(t: WearablePaymentToken): Boolean {
        return t.isInactive
    }

}
