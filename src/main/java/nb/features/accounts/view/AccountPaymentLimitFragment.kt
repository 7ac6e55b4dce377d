/*
 * Shows one account's monthly payment limit and, when the user may change it, lets them edit and
 * submit a new amount. onCreateView reads the Account from the PRODUCT_KEY argument, seeds the
 * view model and decides limitEditable before inflating the binding. onViewCreated then wires the
 * app bar, renders view-model flows while the view is at least STARTED, and handles one-shot
 * update events such as launching signing or navigating back. Typed text reaches the view model
 * through AmountTextWatcher, which is detached while the fragment writes text itself.
 */
package nb.features.accounts.view

import account.MonthlyPaymentLimitViewModel
import app.actions.ActionInvoker
import app.actions.ActivityResultHandler2 as ActivityResultHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.appbar.AppBarViewModel
import app.ui.callbacks3.MultiActionHandler
import com.cydalia.ncc.SnackbarBuilder
import databinding.AccountPaymentLimitFragmentBinding
import app.deposit.Account
import app.ui.util.setOnTextChanged
import app.common.features.FeatureFlags
import app.ui.listeners2.PaymentLimitFocusListener
import app.factories.NumberFormats
import insets.setupEdgeToEdge
import kotlinx.coroutines.launch
import accounts.listeners.InputEditorActionListener
import accounts.listeners.InsetsPaddingApplier
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.accounts.R as AccountsR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payments.accounts.AccountParty
import permissions.UserAuthorisationPermissions
import app.ui6.bind
import account.ActionFlow
import account.PaymentLimitUpdateEvent.Dismiss
import account.PaymentLimitUpdateEvent.LaunchOneTimeCodeActivity
import account.PaymentLimitUpdateEvent.PopBackStackToPaymentLimit
import account.PaymentLimitUpdateEvent.ShowExpandSecurity
import account.PaymentLimitUpdateEvent.ShowPaymentLimitError
import app.ui.util.EventUtils
import nb.features.authentication.signing.SigningActivity

class AccountPaymentLimitFragment : Fragment() {

    val viewModel: MonthlyPaymentLimitViewModel by viewModel()
    val appBarViewModel: AppBarViewModel by activityViewModel()
    private val variant = get<AppVariant>()
    private val featureFlags = get<FeatureFlags>()
    private val authPermission = get<UserAuthorisationPermissions>()
    /**
     * Set once in onCreateView; it chooses between showing the editor and button or the read-only
     * limit view, and whether account updates may overwrite the shown limit.
     */
    private var limitEditable = false
    private var binding: AccountPaymentLimitFragmentBinding? = null
    /**
     * Throws outside onCreateView..onDestroyView, so flow collectors read it only within the view
     * lifecycle.
     */
    internal val requireBinding: AccountPaymentLimitFragmentBinding
        get() = binding ?: throw IllegalStateException()
    var snackbarBuilder: SnackbarBuilder? = null
    /**
     * A single instance, so it can be removed and re-added by identity around programmatic
     * setText.
     */
    private val amountWatcher = AmountTextWatcher(this)
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> ActivityResultHandler(1, this).onActivityResult(result) }
    /** The launcher of the signing screen (the same activity-result launcher). */
    internal val signingLauncher get() = activityLauncher
    /** The view binding, or null outside onCreateView..onDestroyView. */
    internal val baseBinding get() = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.apply {
            showActionsSecondary()
            setSubtitleIds(R.string.Account_PaymentLimit_Monthly_AmountLimit, 0)
            showCloseButton()
        }
        // Kept in a field so onDestroyView can dismiss it.
        snackbarBuilder = SnackbarBuilder(view, 0).also(SnackbarBuilder::show)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors here are cancelled when the view drops below STARTED and restarted when
            // it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A non-null id is a string resource shown as the editor error, while null
                    // clears the error.
                    viewModel.signingIdStateFlow.collect { errorId ->
                        errorId?.let { requireBinding.limitEditor.setError(getString(it)) }
                            ?: requireBinding.limitEditor.clearError()
                    }
                }

                launch {
                    viewModel.paymentLimitStateFlow.collect { text ->
                        with(requireBinding.limitEditor) {
                            // A null state falls back to the current text, so the comparison below
                            // finds no change.
                            val textToSet = text ?: getTextString()
                            // Skipping equal text avoids resetting the editor when the state only
                            // echoes what the user typed.
                            if (!isTextEqual(textToSet)) {
                                // Detached so this write is not reported as user input, which
                                // would rewrite paymentLimitState again.
                                removeTextWatcher(amountWatcher)
                                setText(textToSet)
                                addTextWatcher(amountWatcher)
                            }
                        }
                    }
                }
                launch {
                    appBarViewModel.headerState.collect {
                        // Each header-state emission resets the view model state.
                        viewModel.resetState()
                    }
                }
                // Collected in the outer coroutine after the launches, because collect suspends
                // and nothing placed after it would run.
                viewModel.accountStateFlow.collect { account ->
                    account.remainingLimit()?.let {
                        requireBinding.remainingLimitView.setNumberText(NumberFormats.formatWithSymbol(null, it))
                    }
                    account.paymentLimit()?.let {
                        // Don't update payment limit view when user is in edit mode
                        if (!limitEditable) {
                            requireBinding.paymentLimitView.setNumberText(NumberFormats.formatWithSymbol(null, it))
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {

            // Not inside repeatOnLifecycle, so events are handled even while stopped, until the
            // view is destroyed.
            viewModel.paymentLimitUpdateEvent.collect { event ->
                when (event) {
                    is LaunchOneTimeCodeActivity -> {
                        // The signing screen answers through activityLauncher, whose handler
                        // (ActivityResultHandler2 kind 1) reads the signing result.
                        if (event.flow == ActionFlow.UPDATE_PAYMENT_LIMIT) {
                            // Nothing launches when the view model has no signing id.
                            viewModel.signingId?.let { signingId ->
                                activityLauncher.launch(SigningActivity.createIntent(requireContext(), signingId))
                            }
                        }
                    }

                    ShowPaymentLimitError -> {
                        requireBinding.limitEditor.setError(getString(R.string.Account_PaymentLimit_Error_Save_Message))
                    }

                    ShowExpandSecurity -> {
                        requireView().expandSecurity()
                    }

                    PopBackStackToPaymentLimit -> {
                        with(requireBinding.limitEditor) {
                            clearError()
                        }
                        viewModel.resetState()
                        // With inclusive false, the payment-limit destination itself stays on the
                        // back stack.
                        findNavController().popBackStack(AccountsR.id.payment_limit_fragment, false)
                    }

                    Dismiss -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }
        with(requireBinding) {
            limitEditor.apply {
                // Together with InputEditorActionListener, this lets the keyboard's done key act
                // on the entered amount.
                setImeOptions(EditorInfo.IME_ACTION_DONE)
                setFullscreenEditor(true)
                setOnTextChanged { MultiActionHandler(1, this@AccountPaymentLimitFragment)(it) }
                // This only listens to key input (IME)
                setOnEditorActionListener(InputEditorActionListener(this))
            }
            updateLimitButton.apply {
                bind(ActionInvoker(5, this@AccountPaymentLimitFragment))
                // Only editable accounts get the update button and the editor; others see the
                // read-only limit.
                isVisible = limitEditable
            }
            limitEditor.isVisible = limitEditable
            paymentLimitView.isVisible = !limitEditable
            // Removing before adding keeps the watcher registered exactly once on this editor.
            limitEditor.removeTextWatcher(amountWatcher)
            limitEditor.addTextWatcher(amountWatcher)
            limitEditor.addFocusChangeListener(PaymentLimitFocusListener(1, this@AccountPaymentLimitFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws IllegalArgumentException with "Missing account details" when the arguments or the
        // PRODUCT_KEY parcelable are absent.
        val account: Account = requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, "PRODUCT_KEY", Account::class.java) }
        ) { "Missing account details" }
        viewModel.apply {
            // Seeded before the view exists, so the collectors in onViewCreated start from this
            // account.
            accountState.value = account
            account.paymentLimit()?.let {
                paymentLimitState.value = NumberFormats.formatWithSymbol(null, it)
                // paymentLimit holds the raw amount, while paymentLimitState holds the formatted
                // text for the editor.
                paymentLimit = it
            }
        }
        // True only if there is at least one valid owner or co-owner, the variant type is 2, the
        // account is open, and both write permissions are granted; null owners or an isOpen result
        // other than true yields false.
        limitEditable =
            account.owners()?.any {
                it.isValid && (it.role == AccountParty.Role.OWNER || it.role == AccountParty.Role.CO_OWNER)
            } == true &&
                    variant.type() == 2 &&
                    account.status().isOpen() == true &&
                    authPermission.hasPermission(UserAuthorisationPermissions.PermissionType.ACCOUNTS_WRITE) &&
                    authPermission.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE)
        return AccountPaymentLimitFragmentBinding.inflate(inflater, container, false).let { inflatedBinding ->
            binding = inflatedBinding
            // binding is assigned first because requireBinding throws while it is null.
            requireBinding.root.setupEdgeToEdge(featureFlags, InsetsPaddingApplier(0))
            requireBinding.root
        }
    }

    override fun onDestroyView() {
        // Dismissed and released together with the binding so the destroyed view is not kept
        // alive.
        snackbarBuilder?.dismiss()
        snackbarBuilder = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, with the account id from the arguments or null when it is absent.
        EventUtils.sendEventWithDefaults(
            this,
            "/account-settings/monthly-payment-limit",
            arguments?.let { BundleCompat.getParcelable(it, "PRODUCT_KEY", Account::class.java) }?.id,
        )
    }
}
