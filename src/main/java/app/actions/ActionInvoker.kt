/*
 * Runs one of several fixed actions, chosen by actionId, against target, as a no-argument function
 * returning a value. Each id casts target to the one type its branch needs, so an id paired with a
 * target of another type fails with ClassCastException when invoked. Ids 0 to 19 each have a
 * branch, and any other id, including a negative one, takes the fallback that closes a payment
 * form. Most branches return Unit, but id 11 returns a Float alpha and id 15 returns a one-element
 * list. The only state involved is what the targets hold, and StateFlow writes go through
 * compare-and-set retry loops.
 */
package app.actions

import android.content.Context
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import account.FetchSigningIdAction
import account.MonthlyPaymentLimitViewModel
import app.whatsnew.WhatsNewEvents
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards.ui2.OnlineUsageFragment
import app.cards3.CardActivationFragment
import app.compose.settings.ExpensesChartScreen
import app.crossborder.CrossBorderPaymentPresenter
import app.ui.listeners2.CrossborderFormFragment
import app.deposit.Account
import app.dialog.IconDialogFactory
import bundles.DialogBundles
import app.ftd.ActionType
import app.ftd.FtdViewModel
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.form.PaymentFormPresenter2
import app.payment.list.PaymentLimitsFragment
import app.form.input.AbstractPaymentFormFragment
import app.payment.ui.PaymentFormView
import app.payments.accounts.DefaultProduct
import app.payments.selection.AccountSelectionPresenter
import app.payments.selection.DefaultAccountErrorListener
import app.payments.selection.DefaultAccountSuccessListener
import app.home.content.ProductType
import app.products.ProductEligibility
import coil3.decode.Decoder
import app.support.FaqPresenter
import app.ui.util.StringUtils
import app.ui.widgets.ProductsFragment
import app.ui6.FragmentType
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.R as NccResources
import app.directdebit3.DirectDebitFragment
import homescreen.HomeScreenAnalytics
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.accounts.view.AccountPaymentLimitFragment
import nb.features.home.view.HomeScreenEditButtonFragment
import nb.features.home.view.HomeWidgetSetupFragment
import nb.features.profiletab.consent.view.ProfileAboutConsents
import nb.features.support.view.SupportFragment
import nb.features.whatsnew.view.WhatsNewFragment

/**
 * Both fields are public (JvmField) and fixed at construction, so an instance always performs the
 * same action on the same target.
 */
class ActionInvoker(
    @JvmField val actionId: Int,
    @JvmField val target: Any,
) : () -> Any? {

    /**
     * Branches that finish early return Unit themselves, and the rest fall through to the final
     * return Unit.
     */
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                // The tap is tracked before the presenter is read, so the event is sent even when
                // accountsView is null and nothing is shown.
                Analytics.trackInteraction(
                    "select-account",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                val presenter = (target as CrossBorderAccountsFragment).presenter as CrossBorderPaymentPresenter
                presenter.accountsView?.showProductDetails(presenter.selectedSource)
            }
            1 -> {
                val activity: FragmentActivity = (target as CrossborderPaymentInfoFragment).requireActivity()
                // Looks the form fragment up by class in the activity's support fragment manager,
                // and if none is present the null-checked call does nothing.
                val fragment: CrossborderFormFragment? = FragmentTransactions.findFragment(
                    activity.supportFragmentManager,
                    CrossborderFormFragment::class.java
                )
                fragment?.goToPreviousPage()
            }
            // Passes the constant 20 to the supplied (Int) -> Unit callback. The branch knows
            // nothing else about the callback.
            2 -> (target as (Int) -> Unit).invoke(20)
            3 -> {
                // Advances the event state first, then moves the pager one page forward with
                // smooth scrolling. No bound check is made here on currentItem + 1.
                WhatsNewEvents.nextPage()
                val fragment: WhatsNewFragment = target as WhatsNewFragment
                val viewPager = fragment.binding.whatsNewContent
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            }
            4 -> (target as FaqPresenter).view.openSearch()
            5 -> {
                Analytics.trackInteraction(
                    "update-monthly-payment-limit",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                val fragment: AccountPaymentLimitFragment = target as AccountPaymentLimitFragment
                // Any snackbar still shown is dismissed before validation, and a null builder
                // skips this.
                fragment.snackbarBuilder?.dismiss()
                val viewModel: MonthlyPaymentLimitViewModel = fragment.viewModel
                val paymentLimit = viewModel.paymentLimit
                val signingIdStateFlow = viewModel.signingIdState
                // The checks run in order: a missing limit, then a limit above the available
                // balance, then demo mode. Signing starts only when all three pass, and each
                // failure writes one state and returns.
                if (paymentLimit == null) {
                    // Compare-and-set retry loop: it re-reads the current value and swaps in the
                    // label resource until no other writer changed it in between, which has the
                    // same effect as MutableStateFlow.update.
                    do {
                        val currentUiState = signingIdStateFlow.value
                    } while (!signingIdStateFlow.compareAndSet(currentUiState, R.string.G_EnterAmount_Label))
                    return Unit
                }
                val accountStateFlow = viewModel.accountStateFlow
                // Expects the account state to hold an Account, or the cast fails. A null
                // available balance falls back to MAX_LIMIT, so the limit is then checked only
                // against that ceiling.
                val availableBalance = (accountStateFlow.value as Account).availableBalance ?: MonthlyPaymentLimitViewModel.MAX_LIMIT
                // A positive compareTo means the limit exceeds the balance. For example, a limit
                // of 500 against a balance of 300 sets the error message, while equal values pass
                // on.
                if (paymentLimit.compareTo(availableBalance) > 0) {
                    do {
                        val currentUiState = signingIdStateFlow.value
                    } while (!signingIdStateFlow.compareAndSet(currentUiState, R.string.Account_PaymentLimit_ErrorMessage))
                    return Unit
                } else if (viewModel.variant.isDemo) {
                    // The demo variant writes an Error into uiState, not into the signing-id flow
                    // that the two checks above use.
                    val stateFlow = viewModel.uiState
                    do {
                        val currentUiState = stateFlow.value
                    } while (!stateFlow.compareAndSet(currentUiState, MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error(R.string.error_demo_not_supported)))
                    return Unit
                } else {
                    val scope = viewModel.viewModelScope
                    // Runs FetchSigningIdAction on the view model's IO dispatcher inside
                    // viewModelScope, so the work ends with the view model's scope. The returned
                    // Job is kept in signingJob.
                    val disposable = scope.launch(viewModel.ioDispatcher, block = { FetchSigningIdAction(viewModel)() })
                    viewModel.signingJob = disposable
                    return Unit
                }
            }
            6 -> (target as SupportFragment).openHelpSearch()
            7 -> {
                val viewModel: FtdViewModel = target as FtdViewModel
                // Sets mutableFlag to whether mutableStatus currently equals NONE, using the same
                // retry loop as above.
                do {
                    val currentUiFlag = viewModel.mutableFlag.value
                } while (
                    !viewModel.mutableFlag.compareAndSet(currentUiFlag, viewModel.mutableStatus.value == ActionType.NONE)
                )
                // Reads flag after that write. When it is false, count is set to 1, and otherwise
                // count keeps its value.
                if (!viewModel.flag.value) {
                    do {
                        val currentUiStatus = viewModel.mutableCount.value
                    } while (
                        !viewModel.mutableCount.compareAndSet(currentUiStatus, 1)
                    )
                }
                Unit
            }
            8 -> {
                val fragment: ProductsFragment = target as ProductsFragment
                val presenter: AccountSelectionPresenter = fragment.presenter as AccountSelectionPresenter
                val selectedItem = presenter.selectedItem
                // Without a selected item, only a snackbar is shown: nothing is tracked, saved or
                // selected.
                if (selectedItem == null) {
                    presenter.view.showSnackbar(R.string.G_Select_Account)
                    return Unit
                }
                val selectionEvent = presenter.selectionEvent
                // Tracked only for a selected event. The enabled state is sent as "true" or
                // "false" in the revision field.
                if (selectionEvent.selected) {
                    Analytics.trackInteraction(
                        "Select",
                        InteractionEvent.ComponentType.BUTTON,
                        "select-as-default-account",
                        selectionEvent.checked.toString(),
                        null,
                        null
                    )
                }
                val variant = presenter.variant
                val product = selectedItem.product
                // The default account is updated only when the product is eligible for the variant
                // and the checkbox is checked. An unchecked box never clears a default here.
                if (ProductEligibility.isEligible(product, variant) && selectionEvent.checked) {
                    // Sends the product id with the fixed type "ACCOUNT". Success and failure are
                    // reported back to the presenter through the two listeners.
                    val defaultProduct = DefaultProduct(product.id, "ACCOUNT")
                    presenter.productSettingsService.updateDefaultProduct(defaultProduct)
                        .subscribe(
                            DefaultAccountSuccessListener(presenter),
                            DefaultAccountErrorListener(presenter)
                        )
                }
                // Runs on every path that has a selected item, whether or not a default update was
                // requested.
                presenter.view.onProductSelected(selectedItem)
            }
            9 -> (target as DirectDebitFragment).openDirectDebitManagement(false)
            10 -> {
                val screen: ExpensesChartScreen = target as ExpensesChartScreen
                Analytics.trackScreen("Limits-payments")
                // activity is null when the screen has no activity. In that case only the screen
                // view is tracked and no navigation happens.
                val activity = screen.activity
                if (activity != null) {
                    val fragment: PaymentLimitsFragment = PaymentLimitsFragment()
                    FragmentTransactions.replaceFragmentAndCommit(activity.supportFragmentManager, fragment)
                }
            }
            11 -> {
                val fragment: ProfileAboutConsents = target as ProfileAboutConsents
                // Resolves ncc_disabledAlpha from the fragment's theme, following references
                // because the third argument is true. When the theme lacks the attribute, the
                // branch returns 0.5f instead.
                val typedValue = TypedValue()
                val status: Boolean = fragment.getContext().getTheme().resolveAttribute(
                    NccResources.attr.ncc_disabledAlpha,
                    typedValue,
                    true
                )
                return if (status) typedValue.getFloat() else 0.5f
            }
            12 -> {
                val presenter: BasePaymentPresenter<*> = target as BasePaymentPresenter<*>
                // Shows the invalid-characters reference error only when the last error has a
                // non-empty description. A null lastError or an empty description does nothing.
                if (!presenter.lastError?.errorDescription.isNullOrEmpty()) {
                    presenter.showReferenceError(R.string.error_Input_Invalid_Characters)
                }
            }
            13 -> (target as PaymentFormPresenter).view.showErrorSnackbarRes(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
            14 -> {
                val presenter: PaymentFormPresenter2 = target as PaymentFormPresenter2
                presenter.setError(R.string.error_Input_Invalid_Account_Number)
            }
            // Returns a one-element list holding the item: the lazy decoder-factory entry of the image
            // loader's component registry, the same shape as ZeroArgActionDispatcher kind 11.
            15 -> return listOf<Any>((target as Decoder.Factory))
            16 -> {
                val fragment: CardActivationFragment = target as CardActivationFragment
                Analytics.trackInteraction(
                    "card-activation-exit-early",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                // The early exit is tracked first, then the parent fragment manager's back stack
                // is popped. That pop is queued, not run at once.
                fragment.getParentFragmentManager().popBackStack()
            }
            17 -> {
                val fragment: OnlineUsageFragment = target as OnlineUsageFragment
                val context: Context = fragment.requireContext()
                val text: String = context.getString(R.string.Cards_Household_CardSettings_Message_SavedSettings)
                val iconDrawableRes: Int = UiToolkitResources.drawable.uitk_ok

                // The factory gets the saved-settings text twice with the key "text". setArguments
                // below then installs the separately built bundle holding the icon and text.
                val dialog: NccFullScreenIconDialog = IconDialogFactory.newCheckedInstance(
                    text,
                    "text",
                    text,
                    "text"
                )
                val bundle = DialogBundles.create("dialog_icon", "dialog_text", text, iconDrawableRes)
                // Stores an explicit null request key in the dialog arguments.
                bundle.putString("confirmation_dialog_request_key", null)
                dialog.setArguments(bundle)
                // The dialog is shown on the parent fragment manager under a fixed tag, and the
                // progress badge is reset after show is called.
                dialog.show(fragment.getParentFragmentManager(), "CardOnlineSettingsWidgetFragment")
                fragment.progressDialog.resetBadge()
            }
            18 -> {
                val parentFragment: Fragment? =
                    (target as HomeScreenEditButtonFragment).getParentFragment()
                // The as? cast means that when there is no parent, or the parent does not
                // implement EditButtonListener, the click is dropped.
                val parent: HomeScreenEditButtonFragment.EditButtonListener? = parentFragment as? HomeScreenEditButtonFragment.EditButtonListener
                parent?.onEditButtonClicked()
            }
            19 -> {
                val fragment: HomeWidgetSetupFragment = target as HomeWidgetSetupFragment
                // A null group skips both tracking and navigation.
                val productType: ProductType? = app.home.widgets.HomeModule.groupOf(fragment.pickerOptions)
                if (productType != null) {
                    HomeScreenAnalytics.trackShowAllClick(productType)
                    // Only ordinals 2 and 5 navigate, each adding a new product-list fragment with
                    // a back-stack entry. Every other type is tracked but stays on this screen.
                    when (productType.ordinal) {
                        2 -> {
                            val fragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
                            FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.createFragment())
                        }
                        5 -> {
                            val fragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
                            FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, FragmentType.PRODUCT_LIST_LOANS_FRAGMENT.createFragment())
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Fallback for any id not matched above: the target must be a payment form
                // fragment whose presenter's view is a PaymentFormView, and that view is closed.
                val basePaymentPresenter = (target as AbstractPaymentFormFragment).presenter as BasePaymentPresenter<*>
                (basePaymentPresenter.view as PaymentFormView).close()
            }
        }
        return Unit
    }
}
