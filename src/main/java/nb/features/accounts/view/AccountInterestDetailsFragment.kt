/*
 * Shows one account's interest details with Compose, driven by AccountLoadViewModel. onCreateView
 * reads the account id, sets the state to Loading and starts the account request, whose consumers
 * update the view model; the content then recomposes from uiState. onViewCreated sets up the app
 * bar that is shared with the activity.
 */
package nb.features.accounts.view

import android.net.Uri
import android.os.Bundle
import app.deposit.Account
import nb.common.customtab.CustomTabActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import composeview.composeView
import account.AccountErrorConsumer
import account.AccountLoadViewModel
import account.AccountUpdateConsumer
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.compose.InterestDetailsContent
class AccountInterestDetailsFragment : Fragment(), ScreenInfo {

    /**
     * Scoped to this fragment, while the app bar model below is shared with the activity.
     */
    private val interestViewModel: AccountLoadViewModel by viewModel()

    private val toolbarViewModel: AppBarViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears state left in the shared app bar before this screen sets its back button and
        // subtitle.
        toolbarViewModel.clearFlagState()
        toolbarViewModel.showBackButton()
        toolbarViewModel.setSubtitleIds(R.string.Accounts_InterestDetails, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing account id stops the screen at once with IllegalArgumentException.
        val id = arguments?.getString("account_id") ?: throw IllegalArgumentException("Missing product id")
        // Loading is set before subscribing, and the consumers replace it with the result or the
        // error. Each call to onCreateView, including a return from the back stack, starts a new
        // request.
        interestViewModel.state.update { AccountLoadViewModel.AccountLoadState.Loading }
        val subscription = interestViewModel.accountService.openItem(id, false)
            .subscribe(AccountUpdateConsumer<Account>(interestViewModel), AccountErrorConsumer<Throwable>(interestViewModel))
        interestViewModel.subscriptions.add(subscription)

        return composeView {
            // collectAsState recomposes the content on every uiState emission.
            val state by interestViewModel.uiState.collectAsState()
            InterestDetailsContent(
                uiState = state,
                // The negative-interest link opens the interest page, as on the account details screen.
                onLinkClicked = { startActivity(CustomTabActivity.createIntent(requireContext(), Uri.parse("https://www.bank.example/privat/renter.html"))) },
                // The error action leads back to the account summary.
                onRetryClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() },
            )
        }
    }

    override fun getUrl(): String? {
        return arguments?.getString("account_id")
    }

    override fun getCategory(): String {
        return "/finances/accounts/interest-details"
    }

    override fun getText2(): CharSequence? {
        return null
    }
}
