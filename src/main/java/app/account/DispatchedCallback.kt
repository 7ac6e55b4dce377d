package app.account

import androidx.fragment.app.Fragment
import app.ui.util.EventUtils

/**
 * A one-argument callback; [kind] tells the call sites apart:
 * 1 (DepositTransferFragment) and 5 (CurrencyListFragment) are back-press handlers: the argument is
 * the OnBackPressedCallback, and back goes to the previous screen, or finishes the activity when
 * nothing is stacked. Every other kind (4) hands the value on to the wrapped callback [target].
 */
class DispatchedCallback(val kind: Int, private val target: Any) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1, 5 -> EventUtils.popBackOrFinish(target as Fragment)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }
}
