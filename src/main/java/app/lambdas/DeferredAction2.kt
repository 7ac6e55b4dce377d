/*
 * Holds UI actions chosen by kind that run when invoked, with target as the acting object and
 * argument as its input. Kind 0 expands a provider branch group in TinkProvidersFragment, and
 * kinds 1 and 2 forward a loan or a payment speed. Every other kind shows a completion dialog from
 * SearchFragment. Each branch returns Unit, and wrong types for target or argument throw
 * ClassCastException.
 */
package app.lambdas

import androidx.recyclerview.widget.LinearLayoutManager
import adapter.LabelItem
import app.actions4.LoanManagementViewModel
import app.collections.ProviderListPresenter
import app.dialogs.DialogArgs
import app.dialogs.DialogFactory
import app.loan.Loan
import app.loan.invoice.PaymentSpeed
import app.search.SearchFragment
import app.summary.TinkBranchGroupView
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.tink_common.provider.view.TinkProvidersFragment

class DeferredAction2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val view = target as TinkProvidersFragment
                val presenter = view.presenter as ProviderListPresenter
                // The scroll state is captured before the list is replaced. The cast below
                // requires a LinearLayoutManager state, and a missing layout manager stores null.
                val state = view.layoutManager?.onSaveInstanceState()
                val group = argument as TinkBranchGroupView
                presenter.listState = state as LinearLayoutManager.SavedState?
                // Info label first, followed by the group's providers
                val providers = listOf(
                    LabelItem(R.string.PFM_Household_SelectProvider_InfoText),
                    *group.groupItems.toTypedArray()
                )
                // For a group of three providers, the stored and shown list has four entries, with
                // the info label first. showProviders receives a null state, while the saved state
                // stays in presenter.listState.
                presenter.providers = providers
                presenter.view().showProviders(providers, null, true)
                return Unit
            }
            1 -> {
                (target as LoanManagementViewModel).editLoan(argument as Loan)
                return Unit
            }
            2 -> {
                val view = target as Function1<PaymentSpeed, Any?>
                view.invoke(argument as PaymentSpeed)
                return Unit
            }
            else -> {
                val fragment = target as SearchFragment
                // The argument string fills the format placeholder of the completion text, and
                // that text is used both in the factory call and in the arguments bundle.
                val msg = fragment.getString(R.string.ChangeAgreement_Completed, argument as String)
                val icon = UiToolkitResources.drawable.uitk_ok
                val dialog = DialogFactory.create(msg, "text", msg, "text")
                val bundle = DialogArgs.build("dialog_icon", "dialog_text", msg, icon)
                // The request key is stored with a null value.
                bundle.putString("confirmation_dialog_request_key", null)

                dialog.setArguments(bundle)
                dialog.show(fragment.getParentFragmentManager(), "BraveLixSuccessfulDialog")
                return Unit
            }
        }
    }
}
