/*
 * Runs the state collection while the fragment's view is STARTED, cancelling it on stop and
 * restarting it on each start.
 */
package accounts.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import nb.features.accounts.view.AccountPaymentLimitFragment

internal suspend fun PaymentLimitLaunchLambda(fragment: AccountPaymentLimitFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PaymentLimitFlowLambda(fragment)
    }
}
