/*
 * Shows an account's remaining payment limit in a row inside a loading/error/content container,
 * and hides itself when the limit does not apply. Once the view exists, it sets the view model to
 * Loading and subscribes to the account flow for the id in its arguments. The consumers push
 * Success or Error into the state that the view collects. Collection runs only while the view is
 * at least STARTED, and it maps each state onto the container and the row. The binding lives from
 * onCreateView to onDestroyView, and every render step requires it.
 */
package nb.features.accounts.v2.view.widget

import accounts.view.AccountActionFunction
import account.AccountDetailsErrorConsumer
import account.AccountDetailsSuccessConsumer
import account.AccountDetailsViewModel
import account.AccountDetailsViewModel.AccountDetailsState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.databinding.PaymentLimitBinding
import app.deposit.Account
import app.factories.NumberFormats
import app.products.CurrencyUtils
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccDoubleTextItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.accounts.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import faq.model.common.uitoolkit.R as UiToolkitR

class AccountSettingsPaymentLimitWidgetFragment : Fragment() {

    private val viewModel by viewModel<AccountDetailsViewModel>()
    /**
     * Null outside the view's lifetime; it is filled in onCreateView and cleared in onDestroyView.
     */
    private var binding: PaymentLimitBinding? = null
    private val config: AppVariant = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            // An absent account_id throws IllegalArgumentException before any state changes.
            val accountId = requireNotNull(arguments?.getString("account_id")) { "Missing product id" }
            // Loading is set before subscribing so the container shows its loading state until a
            // consumer reports back.
            mutableState.update { AccountDetailsState.Loading }
            val disposable = accountService.getItemFlow(accountId)
                .subscribe(AccountDetailsSuccessConsumer<Account>(this), AccountDetailsErrorConsumer<Throwable>(this))
            disposables.add(disposable)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // rendering happens only while the binding is set.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        AccountDetailsState.Loading -> requireNotNull(binding).container.viewState =
                            LceContainerLayout.ViewState.LOADING
                        AccountDetailsState.Error -> requireNotNull(binding).container.viewState =
                            LceContainerLayout.ViewState.ERROR
                        is AccountDetailsState.Success -> {
                            val account = uiState.account
                            // The widget is hidden unless the account is in the default currency and has both limits
                            if (!CurrencyUtils.isDefaultCurrency(account.currency, config)
                                || account.remainingLimit() == null
                                || account.paymentLimit == null
                            ) {
                                // Hiding the fragment's root removes the whole widget;
                                // return@collect skips only this emission, and collection
                                // continues.
                                this@AccountSettingsPaymentLimitWidgetFragment.view?.visibility = View.GONE
                                return@collect
                            }

                            // Needed because an earlier emission may have hidden the view.
                            this@AccountSettingsPaymentLimitWidgetFragment.view?.visibility = View.VISIBLE
                            requireNotNull(binding).container.viewState = LceContainerLayout.ViewState.CONTENT
                            requireNotNull(binding).paymentLimit.run {
                                ViewClickBinder.bind(this, AccountActionFunction(AccountActionFunction.MONTHLY_PAYMENT_LIMIT, account, this@AccountSettingsPaymentLimitWidgetFragment))
                                val availableLimitTitle = getString(UiToolkitR.string.Account_PaymentLimit_Available_AmountLimit)
                                // The text is the localized title, a colon, a space and the
                                // remaining limit formatted by NumberFormats with a null first
                                // argument.
                                setSecondaryText(
                                    "$availableLimitTitle: ${NumberFormats.formatAmount(null, account.remainingLimit())}"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    //----------------------------------------------------
    // Initialization
    //----------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.account_settings_payment_limit_widget_fragment, container, false)
        val paymentLimitId = R.id.payment_limit
        // A missing row throws NullPointerException naming the resource, so a layout change fails
        // at inflation.
        val paymentLimit = ViewBindings.findChildViewById<NccDoubleTextItem>(view, paymentLimitId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(paymentLimitId))
            )
        // The layout's root must be an LceContainerLayout; it serves as both the binding's root
        // and its container.
        val root = view as LceContainerLayout
        binding = PaymentLimitBinding(root, paymentLimit, root)
        return root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no view references after its view is gone.
        binding = null
        super.onDestroyView()
    }
}
