/*
 * Packs several click handlers into one function object. kind picks the branch, and onAccept and
 * target are untyped and cast inside that branch, so each kind must be built with the matching
 * pair of types or invoke throws ClassCastException. Kinds 1 and 2 log an analytics interaction
 * before acting. Any other kind runs onAccept and then sets a Boolean MutableState target to
 * false.
 */
package app.compose

import androidx.compose.runtime.MutableState
import app.deposit.Account
import app.agreement.AgreementProposal
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.actions3.DirectDebitPresenter
import app.directdebit.state.ApplyAgreementViewModel
import app.directdebit4.ApplyAgreementView
import app.interest.InterestViewModel
import app.selection.SelectableOption
import androidx.compose.ui.text.input.TextFieldValue

@Suppress("UNCHECKED_CAST")
class DeferredAction0(
    private val kind: Int,
    private val onAccept: Any,
    private val target: Any
) : () -> Unit {

    override fun invoke() {
        when(kind) {
                             
                // Kind 0: target must be a Content state, and its account is handed to onAccept.
                0 ->
                {
                    
                    val content = target as InterestViewModel.ContentState.Content  
                    val account = content.account
                    (onAccept as (Account) -> Unit)(account)
                }
                               
                1 ->
                {
                    // Kind 1 runs two no-argument actions after logging, onAccept first and target
                    // second.
                    Analytics.trackInteraction(
                        "direct-debit-management-link", InteractionEvent.ComponentType.LINK
                    )
                    (onAccept as () -> Unit)()
                    (target as () -> Unit)()
                }
                            
                2 ->
                {
                    // Kind 2 submits a new agreement through the presenter of the
                    // ApplyAgreementView passed as onAccept, using the payer details from the
                    // UiState passed as target.
                    Analytics.trackInteraction(
                        "confirm-agreement",
                        InteractionEvent.ComponentType.BUTTON
                    )
                    
                    val presenter = (onAccept as ApplyAgreementView).presenter as DirectDebitPresenter
                    val state = target as ApplyAgreementViewModel.UiState
                    val details = state.billDetails
                    val reference = state.payerReference
                        // Loading is shown before the proposal is built and sent, so it is already
                        // visible while the request runs.
                        presenter.view().showLoading()
                        // The account id is null when no account is selected.
                        val index = presenter.creditor?.id
                        val creditor = presenter.details
                        val bgNumber = creditor?.bgNumber
                        // Only accountId, bgNumber, payerNumber and specialInfo carry values, and
                        // the other numbers are sent as null. bgNumber is null whenever
                        // presenter.details is null.
                        val proposal = AgreementProposal(
                            accountId = index,
                            bgNumber = bgNumber,
                            debtorCustomerNumber = null,
                            debtorGroupNumber = null,
                            payerNumber = details,
                            pbsNumber = null,
                            specialInfo = reference
                        )
                        val observable = presenter.service.createAgreement(proposal)
                        // The result is delivered on the scheduler from E8.b_2.a(), a success goes
                        // to presenter.onSuccess and an error to presenter.onFailure.
                        val dd = observable.observeOn(E8.b_2.a())
                            .subscribe({ presenter.onSuccess(it) },{ presenter.onFailure(it) })
                            // The subscription is handed to presenter.disposables.b rather than
                            // dropped.
                            presenter.disposables.b(dd)    
                }
                            
                3 ->
                {
                    
                    // Kind 3 forwards only the field's text string, not its selection.
                    val details = target as TextFieldValue

                    val interestAmount = details.text
                    (onAccept as (String) -> Unit)(interestAmount)
                }
                              
                4 ->
                {
                    // Kind 4 forwards the chosen option itself.
                    val item = target as SelectableOption
                    
                    (onAccept as (SelectableOption) -> Unit)(item)
                }
                            else -> {  
                    (onAccept as () -> Unit)()
                    (target as MutableState<Boolean>).value = false }}
    }
}
