/*
 * Runs the screen that creates a direct debit agreement: it collects a payment account, a PBS
 * number, a debitor group number and a customer reference, then sends them to DirectDebitService.
 * The fragment is the AddAgreementView for AddAgreementPresenter, which holds the form state and
 * calls back into the view. Each text watcher writes its field into the presenter and turns the
 * sign button on or off from isFormValid. Signing saves the agreement and keeps the subscription
 * in signDisposable, and result launchers handle the account picker and the signing activity. The
 * view binding exists only between onCreateView and onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.directdebit4

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.actions.ScreenActionRunner
import app.actions3.AddAgreementErrorConsumer
import app.actions3.AddAgreementPresenter
import app.actions3.DeferredTask
import app.actions3.ProductsToIterable
import app.account3.DirectDebitAccount
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.databinding.AddAgreementBinding
import app.directdebit2.NewDirectDebitAgreement
import app.dispatch4.ActionRouter
import app.dispatch4.TaskDispatcher
import app.factories.NumberFormats
import app.finance.EventHandler
import app.fragment.BaseMvpFragment
import app.navigation.SettingsClickListener
import app.menu2.NavbarAction
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.product.ProductService
import app.products.CurrencyUtils
import app.results.ActivityResultHandler
import app.ui.util.DemoModeUtils
import app.ui.util.ErrorMessages
import app.ui.util.KeyboardUtils
import app.ui6.FragmentType
import app.ui6.SimpleTextWatcher
import app.ui6.ViewClickBinder
import ui.controls.ClickListenerLifecycleObserver
import directdebit.DirectDebitService
import app.productfilter.ProductFilterValue
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.authentication.signing.SigningActivity
import nb.features.directdebit.R
import org.koin.android.ext.android.getKoinScope
import java.math.BigDecimal
import java.util.Locale

class AddAgreementFragment : BaseMvpFragment<AddAgreementView, AddAgreementPresenter>(), AddAgreementView, ScreenInfo {
    /**
     * Non-null only while the view exists; onDestroyView clears it so the destroyed view hierarchy
     * is not kept.
     */
    var binding: AddAgreementBinding? = null
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started.
     */
    val accountPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(1, this))
    /**
     * Resolved from the Koin scope on first use; createPresenter, showAccount and sign all read
     * it.
     */
    val config by lazy { getKoinScope().get<AppVariant>(AppVariant::class, null, null) }
    val signingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.directdebit4.ActivityResultHandler(this, 0))

    override fun createPresenter() = AddAgreementPresenter(
        config,
        getKoinScope().get(DirectDebitService::class, null, null),
        getKoinScope().get(ProductService::class, null, null)
    )

    override fun getCategory() = "/payments/direct-debit/add"

    override fun getText2() = null

    override fun getUrl(): String? {
        return null
    }

    /**
     * Limits the picker to the ACCOUNT category and preselects the current account by id; with no
     * account the id extra is null.
     */
    override fun showAccountPicker(account: Product?) {
        val productFilterMap = ProductFilterMap().apply {
            putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4, null))
        }
        val activityIntent = Intent(activity, FragmentType.PRODUCTS_ACTIVITY.getActivityClass())
        activityIntent.putExtra("view_title", UiToolkitR.string.Payment_ChooseAccount_Label)
        activityIntent.putExtra("product_filter", productFilterMap)
        activityIntent.putExtra("preselected_product_id", account?.id)
        activityIntent.putExtra("products_empty_id", UiToolkitR.string.G_No_Payment_Accounts_Available)
        accountPickerLauncher.launch(activityIntent)
    }

    /**
     * Throws IllegalArgumentException before onCreateView or after onDestroyView, so view
     * callbacks that arrive outside that window fail.
     */
    fun requireBinding(): AddAgreementBinding = requireNotNull(binding)

    override fun finishWithResult() {
        val requireActivity = requireActivity()
        // -1 is Activity.RESULT_OK, which tells the caller that an agreement was added.
        requireActivity.setResult(-1)
        requireActivity.finish()
    }

    override fun setSignEnabled(z: Boolean) {
        requireBinding().signButton.isEnabled = z
    }

    override fun showAccount(account: Product) {
        val accountView = requireBinding().accountView
        val context = requireContext()
        val variant = config
        accountView.setPrimaryText(account.getSummary(context))
        // A missing balance is shown as zero and not left blank.
        val bigDecimalOrZero = account.balance ?: BigDecimal.ZERO
        // When the balance text is the variant's default currency, no currency is passed to the
        // formatter; otherwise balanceText is passed as the currency.
        val numberText = if (CurrencyUtils.isDefaultCurrency(account.balanceText, variant)) {
            NumberFormats.formatWithSymbol(null, bigDecimalOrZero)
        } else {
            NumberFormats.formatWithSymbol(account.balanceText, bigDecimalOrZero)
        }
        accountView.setNumberText(numberText)
        accountView.setSecondaryText(account.rawNumber)
    }

    override fun showError(str: String) {
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.reset()
        val context = requireContext()
        // The server message str is handed to ErrorMessages together with the generic
        // error_default string resource.
        snackbarBuilder.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, context, str)
        snackbarBuilder.show()
    }

    override fun hideLoading() {
        requireBinding().waitAnimation.visibility = View.GONE
    }

    override fun showLoading() {
        requireBinding().waitAnimation.setIndicatorVisible(true)
    }

    override fun startSigning(signingOrderId: String) {
        val intent = SigningActivity.createIntent(context, signingOrderId)
        signingLauncher.launch(intent)
    }

    /**
     * Builds the view binding by hand. id is updated before each lookup, so if a view is missing
     * the exception names the first missing view's resource.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(R.layout.direct_debit_add_agreement_fragment, group, false)
        var id = R.id.account_view
        val accountView = ViewBindings.findChildViewById<NccDoubleTextItem>(inflate, id)
        if (accountView != null) {
            id = R.id.customer_reference_view
            val customerReferenceView = ViewBindings.findChildViewById<NccInputField>(inflate, id)
            if (customerReferenceView != null) {
                id = R.id.debitor_group_number_view
                val debitorGroupNumberView = ViewBindings.findChildViewById<NccInputField>(inflate, id)
                if (debitorGroupNumberView != null) {
                    id = R.id.pbs_number_view
                    val pbsNumberView = ViewBindings.findChildViewById<NccInputField>(inflate, id)
                    if (pbsNumberView != null) {
                        id = R.id.sign_button
                        val signButton = ViewBindings.findChildViewById<NccButton>(inflate, id)
                        if (signButton != null) {
                            id = R.id.wait_animation
                            val waitAnimation = ViewBindings.findChildViewById<NccActivityIndicator>(inflate, id)
                            if (waitAnimation != null) {
                                this.binding = AddAgreementBinding(inflate as FrameLayout, accountView, customerReferenceView, debitorGroupNumberView, pbsNumberView, signButton, waitAnimation)
                                return requireBinding().root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = inflate.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding never outlives the view it wraps.
        binding = null
        super.onDestroyView()
    }

    /**
     * Order matters: the app bar and menu are set up first, then the field watchers, and last the
     * account is chosen, so a form filled in at that point updates the sign button.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val requireAppBarViewModel = requireAppBarViewModel()
        requireAppBarViewModel.setSubtitleIds(UiToolkitR.string.DirectDebit_AddNewAgreement, 0)
        requireAppBarViewModel.showActionsSecondary()
        requireAppBarViewModel.showCloseButton()
        val preferences = getKoinScope().get<SharedPreferences>(SharedPreferences::class, null, null)
        // The flag is stored on the first visit; the info dialog only shows when there are no agreements yet
        if (!preferences.getBoolean("prefs_info_shown", false)) {
            // The flag is written even when the dialog is not shown, so a user who already had
            // agreements on the first visit never sees the dialog later.
            preferences.edit().putBoolean("prefs_info_shown", true).apply()
            val arguments = arguments
            if (arguments != null && arguments.getBoolean("extra_no_agreements", false)) {
                DirectDebitInfoFragment().show(requireActivity().supportFragmentManager, "dialog")
            }
        }
        val observer = ClickListenerLifecycleObserver(UiToolkitR.drawable.info, UiToolkitR.string.DirectDebit_Information, viewLifecycleOwner.lifecycle, SettingsClickListener(3, this))
        val observer2 = NavbarAction(observer) { ScreenActionRunner(4, this).invoke() }
        val requireActivity = requireActivity()
        val menuProvider = ToolbarMenuProvider(observer2, this)
        val viewLifecycleOwner = viewLifecycleOwner
        // Tied to the view lifecycle, so the menu is removed with the view and is shown only while
        // at least STARTED.
        requireActivity.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
        val accountView = requireBinding().accountView
        ViewClickBinder.bind(accountView, ::onAccountFromPickerClicked)
        // Only digits can be typed into the PBS number; the debitor group field below gets the
        // same limit.
        requireBinding().pbsNumberView.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        // Every edit pushes the raw text to the presenter and checks the form again, so the sign
        // button follows the current inputs.
        requireBinding().pbsNumberView.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val addAgreementPresenter = presenter as AddAgreementPresenter
                addAgreementPresenter.pbsNumber = editable.toString()
                addAgreementPresenter.view.setSignEnabled(addAgreementPresenter.isFormValid())
            }
        })
        requireBinding().debitorGroupNumberView.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        requireBinding().debitorGroupNumberView.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val addAgreementPresenter = presenter as AddAgreementPresenter
                addAgreementPresenter.debitorNumber = editable.toString()
                addAgreementPresenter.view.setSignEnabled(addAgreementPresenter.isFormValid())
            }
        })
        requireBinding().customerReferenceView.setInputType(528529)
        requireBinding().customerReferenceView.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Upper-case the reference and strip every character outside the allowed set
                val text = editable.toString()
                val upperCase = text.uppercase(Locale.ROOT)
                val cleaned = invalidReferenceChars.replace(upperCase, "")
                if (text != cleaned) {
                    // replace calls afterTextChanged again. The second pass sees text equal to
                    // cleaned and skips the replace, so the loop stops. For example, "ab-1"
                    // becomes "AB-1" and then "AB1".
                    editable.replace(0, text.length, cleaned)
                }
                val addAgreementPresenter = presenter as AddAgreementPresenter
                // The presenter gets the cleaned text, not what was typed.
                addAgreementPresenter.customerReference = cleaned
                addAgreementPresenter.view.setSignEnabled(addAgreementPresenter.isFormValid())
            }
        })
        // The indicator starts hidden and is shown only once signing begins.
        requireBinding().waitAnimation.setVisibility(View.GONE)
        val signButton = requireBinding().signButton
        ViewClickBinder.bind(signButton, ::sign)
        val addAgreementPresenter = presenter as AddAgreementPresenter
        var preSelectedAccount: Product? = null
        val arguments = arguments
        if (arguments != null) {
            preSelectedAccount = BundleCompat.getParcelable(arguments, "extra_pre_selected_from_account", Product::class.java)
        }
        // An account passed in the arguments is applied only when the presenter has none, so an
        // account the user already picked is not replaced.
        if (preSelectedAccount != null && addAgreementPresenter.account == null) {
            addAgreementPresenter.setAccount(preSelectedAccount)
            return
        }
        val account = addAgreementPresenter.account
        if (account != null) {
            // The presenter already holds an account, so it is shown again without loading
            // products.
            addAgreementPresenter.view.showAccount(account)
            return
        }
        // With no account known, the account products are loaded, flattened into single products
        // and filtered, and the results go to the presenter's handlers.
        val subscribe = addAgreementPresenter.productService.getProducts(ProductCategory.ACCOUNT, false)
            .flattenAsObservable(ProductsToIterable)
            .filter(EventHandler(7, addAgreementPresenter))
            .subscribe(TaskDispatcher(1, addAgreementPresenter))
        // Stored in the presenter's disposables, so the subscription lives in the presenter and
        // not in the view.
        addAgreementPresenter.disposables.add(subscribe)
    }

    private fun onAccountFromPickerClicked() {
        val addAgreementPresenter = presenter as AddAgreementPresenter
        addAgreementPresenter.view.showAccountPicker(addAgreementPresenter.account)
    }

    /**
     * The keyboard is hidden before anything else; in demo mode nothing is sent and a
     * not-available notice is shown.
     */
    private fun sign() {
        Analytics.trackInteraction("add-agreement-sign", InteractionEvent.ComponentType.BUTTON, null)
        KeyboardUtils.hideKeyboard(requireBinding().pbsNumberView)
        if (config.isDemo) {
            DemoModeUtils.showNotAvailable(this)
        } else {
            val addAgreementPresenter = presenter as AddAgreementPresenter
            // Only one signing request at a time
            if (addAgreementPresenter.isFormValid() && addAgreementPresenter.signDisposable == null) {
                addAgreementPresenter.view.showLoading()
                // The creditor account id and the debtor account number both come from the
                // selected account's id, and are blank when no account is set.
                val accountId = addAgreementPresenter.account?.id ?: ""
                val debtorAccountId = addAgreementPresenter.account?.id ?: ""
                val debtorAccount = DirectDebitAccount(accountNumber = debtorAccountId)
                val agreement = NewDirectDebitAgreement(
                    accountId,
                    debtorAccount,
                    addAgreementPresenter.pbsNumber,
                    addAgreementPresenter.debitorNumber,
                    addAgreementPresenter.customerReference
                )
                val request = addAgreementPresenter.directDebitService.saveAgreement(agreement)
                // A non-null signDisposable is what stops another tap from sending a second
                // request while this one is running.
                addAgreementPresenter.signDisposable = S8.i_2(request, DeferredTask(0, addAgreementPresenter))
                    .subscribe(ActionRouter(2, addAgreementPresenter), AddAgreementErrorConsumer(addAgreementPresenter))
            }
        }
    }

    /**
     * invalidReferenceChars matches any character other than 0-9, A-Z and Æ, Ø, Å. Upper-casing
     * runs first, so "æb 12" becomes "ÆB 12" and then "ÆB12".
     */
    companion object {
        @JvmField
        val invalidReferenceChars = Regex("[^0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c6\u00d8\u00c5]")
    }
}
