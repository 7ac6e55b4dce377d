/*
 * Feeds each UI state from the view model into a PaymentLimitStateEmitter until collection is
 * cancelled.
 */
package accounts.listeners

import nb.features.accounts.view.AccountPaymentLimitFragment

internal suspend fun PaymentLimitFlowLambda(fragment: AccountPaymentLimitFragment) {
    fragment.viewModel.uiStateFlow.collect(PaymentLimitStateEmitter(fragment))
}
