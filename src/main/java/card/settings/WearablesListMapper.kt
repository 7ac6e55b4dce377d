/*
 * Maps a wearables token list to its tokens for iteration. The !! throws NullPointerException when
 * the token list is null, and RxJava passes that exception on to the subscriber as an error.
 */
package card.settings

import io.reactivex.rxjava3.functions.Function
import selnelio.WearablePaymentToken
import selnelio.WearablesTokenList

internal object WearablesListMapper : Function<WearablesTokenList, Iterable<WearablePaymentToken>> {

    override fun apply(wearablesTokenList: WearablesTokenList): Iterable<WearablePaymentToken> {
        return wearablesTokenList.tokens!!
    }
}
