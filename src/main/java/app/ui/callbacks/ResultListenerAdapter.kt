/*
 * Adapts a fragment result callback to one of three actions chosen by kind and applied to target;
 * requestKey is ignored.
 */
package app.ui.callbacks

import android.os.Bundle
import app.callbacks5.NextCallback
import app.cards2.CardPinPresenter
import app.cards3.CardViewPinCvvFragment
import app.overview.BaseProductListFragment
import nb.features.agreements.view.UpgradeAgreementFragment

class ResultListenerAdapter(private val kind: Int, private val target: Any) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        // target must match the cast for its kind, or a ClassCastException is thrown. Kind 3
        // stores a null message when the key is absent.
        when (kind) {
            2 -> ((target as UpgradeAgreementFragment).activity as? NextCallback)?.onNext()

            3 -> ((target as CardViewPinCvvFragment).presenter as CardPinPresenter).errorMessage =
                result.getString("extra_card_pin_error_message")

            else -> (target as BaseProductListFragment).setLoading(false)
        }
    }
}
