/*
 * Shows a Compose renewal section driven by AccountContentViewModel's uiState. On attach it reads
 * a Product from its arguments. Only if that product is hidden does it ask the view model's
 * account service to open it. The result and any error go to consumers bound to the view model.
 * The section's call-to-action replaces this screen with the manage overview fragment for the
 * chosen account.
 */
package nb.features.accounts.v2.view.widget

import account.AccountContentErrorConsumer
import account.AccountContentViewModel
import account.AccountDetailsConsumer
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.compose.RenewalSection
import app.compose.core.composeView
import app.deposit.Account
import app.payments.accounts.Product
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.accounts.view.compose.manageftd.AccountManageFtdOverviewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountSettingsFtdRenewalWidgetFragment : Fragment() {

    private val viewModel by viewModel<AccountContentViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing Product both throw IllegalArgumentException during
        // attach, so callers must supply a Product parcelable under PRODUCT_KEY.
        val args = requireNotNull(arguments) { "Missing account details" }
        val product = requireNotNull(
            BundleCompat.getParcelable(
                args,
                "PRODUCT_KEY",
                Product::class.java
            )
        ) { "Missing account details" }
        viewModel.run {
            // Comparing to true treats a null isHidden like false, so no request is sent.
            if (product.isHidden == true) {
                val disposable = accountService.openItem(product.id, false)
                    .subscribe(AccountDetailsConsumer<Account>(this), AccountContentErrorConsumer<Throwable>(this))
                // The subscription is kept in the view model's disposables, not by the fragment.
                disposables.add(disposable)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView {
        // Each new uiState value recomposes RenewalSection with the latest details.
        val uiAccountDetailsState = viewModel.uiState.collectAsState()
        RenewalSection(
            uiState = uiAccountDetailsState.value,
            onCtaClicked = ::takeAction
        )
    }

    /** Opens the renewal form for [account] in place of the current screen. */
    private fun takeAction(account: Account) {
        val manageFtdFragment = AccountManageFtdOverviewFragment().apply {
            arguments = bundleOf("PRODUCT_KEY" to account)
        }
        requireActivity().supportFragmentManager.replaceFragmentAndCommit(manageFtdFragment)
    }
}
