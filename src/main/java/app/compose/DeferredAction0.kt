package app.compose

import androidx.compose.runtime.MutableState
import app.deposit.Account
import app.agreement.AgreementProposal
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.directdebit.ApplyAgreementPresenter
import app.directdebit.state.ApplyAgreementViewModel
import app.directdebit4.ApplyAgreementView
import account.AccountViewModel
import app.rx.RxExtensions
import app.selection.SelectableOption

@Suppress("UNCHECKED_CAST")
class DeferredAction0(
    private val kind: Int,
    private val onAccept: Any,
    private val target: Any
) : () -> Unit {

    /**
     * kind decides how onAccept and target are cast, and a mismatched pair fails with
     * ClassCastException. Any kind above 4 calls onAccept and then sets target, a
     * MutableState<Boolean>, to false.
     */
    override fun invoke() {
        when(kind) {
                             
                0 ->
                {
                    
                    val content = target as AccountViewModel.ContentState.Content  
                    val account = content.account
                    (onAccept as (Account) -> Unit)(account)
                }
                               
                1 ->
                {
                    // The interaction is tracked before either callback. onAccept runs before
                    // target.
                    Analytics.trackInteraction(
                        element = "direct-debit-management-link"
                    )
                    (onAccept as () -> Unit)()
                    (target as () -> Unit)()
                }
                            
                2 ->
                {
                    // The event is tracked before the loading state shows and the proposal is
                    // submitted.
                    Analytics.trackEvent(
                        action = "confirm-agreement",
                        component = InteractionEvent.ComponentType.BUTTON,
                        null
                    )
                    
                    val presenter = (onAccept as ApplyAgreementView).presenter as ApplyAgreementPresenter
                    val state = target as ApplyAgreementViewModel.UiState
                    val details = state.billDetails.getTextString()  
                    val reference = state.payerReference.getTextString()  
                        // Loading is shown before the request. Only the success or failure handler
                        // of the presenter follows it.
                        presenter.view().showLoading()
                        // The index is null when no product is selected.
                        val index = presenter.selectedProduct?.getIndex()
                        val creditor = presenter.creditor
                        val bgNumber = creditor.getBgNumber()
                        val proposal = AgreementProposal(
                            directDebitIndex = index,
                            creditorBgNumber = bgNumber,
                            amount = 44,
                            billDetails = details,
                            payerReference = reference
                        )
                        val observable = presenter.repository.submit(proposal)
                        val dd = RxExtensions.withScheduler(observable, observable, E8.b_2.a())
                            .l({ presenter.onSuccess() },{ presenter.onFailure(it) })
                            // The subscription is held in the presenter's disposables.
                            presenter.disposables.b(dd)    
                }
                            
                3 ->
                {
                    
                    val details = target as H0.j_2

                    // The callback receives the text form of this value.
                    val interestAmount = details.c().b.toString()  
                    (onAccept as (String) -> Unit)(interestAmount)
                }
                              
                4 ->
                {
                    val item = target as SelectableOption
                    
                    (onAccept as (SelectableOption) -> Unit)(item)
                }
                            else -> {  
                    (onAccept as () -> Unit)()
                    (target as MutableState<Boolean>).value = false }}
    }
}
