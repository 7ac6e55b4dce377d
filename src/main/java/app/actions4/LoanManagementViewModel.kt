/*
 * Builds the list of actions a user can take on one loan and turns each chosen action into a
 * navigation event for the screen. loadLoan runs LoanDataLoader in viewModelScope and leaves the
 * load state in loanSettings. buildListItems in the companion reads the view model's permissions,
 * variant code, feature flags and remote config to decide which ListItem rows to offer. Each row's
 * onPressed calls one of the action methods, which record an analytics interaction and then put a
 * ViewState on events. stringProvider and packageName are lateinit and must be assigned before the
 * list is built, because row titles read stringProvider and the nickname row reads packageName.
 */
package app.actions4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.loan.Loan
import app.loan.Loan.LoanAction
import app.loan.ActionRequest
import app.portfolio.LoanActions
import app.portfolio.LoanRules
import app.loans3.LoansService
import app.loanicons.getLoanIcon
import loanutils.sha256Hex
import nb.common.assets.loan_icons.R as LoanIcons
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import nb.features.loans.R as LoansResources
import nb.features.products_common.R as ProductsCommonResources
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import permissions.UserAuthorisationPermissions
import app.payments.accounts.ProductSubCategory
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui6.ResourceStringProvider

/**
 * variant.variantCode picks the branch in editLoan and in many blocks of buildListItems.
 * dispatcher defaults to Dispatchers.IO and is where loadLoan runs its loader, so it can be
 * replaced with another dispatcher.
 */
class LoanManagementViewModel(
    val featureManager: FeatureFlags,
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    val loansService: LoansService,
    private val remoteConfigManager: ItemStore,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    val variant: AppVariant,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Must be set before buildListItems runs, since every row title is read through it. Reading a
     * lateinit var before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var stringProvider: ResourceStringProvider
    /**
     * Passed to Loan.displayName for the nickname row's fallback description, so it must also be
     * set before the list is built.
     */
    lateinit var packageName: String

    /**
     * Starts as Unloaded. The screen observes only the read-only loanSettings view, so the state
     * can move only through code that holds _loanSettings or mutableLoanSettings.
     */
    private val _loanSettings = MutableStateFlow<LoadState>(LoadState.Unloaded)
    val loanSettings = _loanSettings.asStateFlow()

    /** The load state for [LoanDataLoader], which moves it through Loading to Loaded or Error. */
    internal val mutableLoanSettings: MutableStateFlow<LoadState> get() = _loanSettings

    /** Loads the loan [loanId] on [dispatcher]; [loanSettings] follows it through Loading to Loaded or Error. */
    fun loadLoan(loanId: String) {
        // viewModelScope is cancelled when the view model is cleared, and a load still running is
        // cancelled with it. Each call launches a new coroutine, and nothing here cancels an
        // earlier load that is still in progress.
        viewModelScope.launch(dispatcher) {
            LoanDataLoader(this@LoanManagementViewModel, loanId).invoke()
        }
    }

    /**
     * One row of the settings list. This is a plain class, not a data class, so two ListItem
     * values are equal only when they are the same object. A Loaded holding a list from one
     * buildListItems call therefore never equals a Loaded holding a list from another call.
     */
    class ListItem(
        val title: String?,
        val description: String?,
        val iconRes: Int,
        val onPressed: () -> Unit,
    )

    /**
     * Shared by every management-operation row, by the generic manage row and by manageLoan. With
     * a null actionRequest, the analytics name falls back to "loan-manage" and
     * buildLoanManagementUrl gets no suffix, so the URL is built from the loan id alone. With
     * ActionRequest.ACCOUNT, for example, that constant's trackingName and urlSuffix are used
     * instead.
     */
    fun selectManageOption(actionRequest: ActionRequest?, loan: Loan) {
        /**
         * The interaction is tracked before the event is set, so it is recorded even if no
         * collector acts on the event.
         */
        Analytics.trackInteraction(
            actionRequest?.trackingName ?: "loan-manage",
            InteractionEvent.ComponentType.BUTTON,
            value = loan.productSubCategory.toString(),
        )

        /**
         * A StateFlow notifies collectors only when the new value differs from the current one.
         * OpenMwa is a data class compared by its url, so choosing the same option twice gives an
         * equal value and is not re-emitted unless events changed in between.
         */
        _events.update {
            ViewState.OpenMwa(
                LoanRules.buildLoanManagementUrl(
                    microWebAppsUrlFactory,
                    loan.id,
                    actionRequest?.urlSuffix,
                ),
            )
        }

        /**
         * Called on every manage selection, including the null action, right after the navigation
         * event is set.
         */
        loansService.invalidate()
    }

    /**
     * Reached from the instalment-free-period row. The variant code picks the destination. 0 and 1
     * open SSO, 2 opens a micro web app form keyed by the hashed loan id, and 3 opens a link from
     * remote config. Any other code only records the analytics event.
     */
    fun editLoan(loan: Loan) {
        Analytics.trackInteraction("edit-housing-loan", InteractionEvent.ComponentType.BUTTON, null)

        when (variant.variantCode) {
            0, 1 -> {
                // The value from LoanRules.getBankCode becomes the targetClientId of OpenSso.
                // Codes 0 and 1 share this branch.
                val loginAction = LoanRules.getBankCode(variant)
                _events.update { ViewState.OpenSso(loginAction) }
            }
            2 -> {
                // The loan id goes into l_id as the value from sha256Hex, never in its raw form.
                // With a base URL B, the result is B followed by this suffix.
                val urlSuffix = "/serviceforms/avdragsfri?l_id=${loan.id.sha256Hex()}"
                val fullUrl = "${microWebAppsUrlFactory.baseUrl()}$urlSuffix"

                _events.update { ViewState.OpenMwa(fullUrl) }
            }
            3 -> {
                // Read when the row is tapped rather than when the list is built. The isExpired
                // check on this same key gates the row for variant 3 in buildListItems.
                val loginAction = remoteConfigManager.getKey(RemoteConfigKey.SWEDEN_MORTGAGE_LINK)
                _events.update { ViewState.OpenWebPage(loginAction) }
            }
            else -> {}
        }
    }

    /**
     * A one-time payment into the loan: an own transfer with the loan's account as its receiver,
     * for the transfer screen to complete.
     */
    fun selectTransferLoan(loan: Loan) {
        Analytics.trackInteraction("loan-transfer-to", InteractionEvent.ComponentType.BUTTON, loan.productSubCategory.toString())
        // Only kind and code are set on the builder. Every other Reservation field keeps the
        // builder's default.
        val builder = Reservation.Builder()
        builder.kind = PaymentType.OWN_TRANSFER
        builder.code = loan.accountNumber
        // The reservation is built once from the builder and carried to the transfer screen inside
        // the Transfer state.
        _events.update { ViewState.Transfer(Reservation(builder)) }
    }

    /**
     * A withdrawal from the loan: an own transfer with the loan as its sending account, for the
     * transfer screen to complete.
     */
    fun selectWithdrawLoan(loan: Loan) {
        Analytics.trackInteraction("loan-withdraw", InteractionEvent.ComponentType.BUTTON, loan.productSubCategory.toString())
        val builder = Reservation.Builder()
        builder.kind = PaymentType.OWN_TRANSFER
        // Here the loan id, not its account number, goes into productId, and code keeps the
        // builder default. selectTransferLoan does the reverse.
        builder.productId = loan.id
        _events.update { ViewState.Transfer(Reservation(builder)) }
    }

    /** The generic manage entry of a mortgage: the loan management web app without an operation. */
    fun manageLoan(loan: Loan) {
        // Goes through selectManageOption, so it is tracked as "loan-manage" and it also
        // invalidates loansService.
        selectManageOption(null, loan)
    }

    /** Opens the service form [serviceForm] for the loan (see [ServiceFormLinkAction]). */
    fun createChangeRequest(loan: Loan, serviceForm: Loan.LoanStep) {
        // Unlike most other action methods, this one records no analytics itself and sets no event
        // directly. All of that is left to ServiceFormLinkAction, which receives the chosen form,
        // the loan and this view model.
        ServiceFormLinkAction(serviceForm, loan, this).invoke()
    }

    /** Refinancing is applied for in the product store. */
    fun selectRefinanceLoan() {
        Analytics.trackInteraction("loan-refinance", InteractionEvent.ComponentType.BUTTON, null)
        // The string is a catalog product id. The increased-instalment row targets the same
        // product store with a different id.
        _events.update { ViewState.OpenProductStore("refinance-loan") }
    }

    /** Paying the loan back faster: the instalment increase form (see [IncreaseInstalmentAction]). */
    fun selectIncreaseInstalment(loan: Loan) {
        // Records no analytics itself. IncreaseInstalmentAction is built with this view model and
        // the loan and is invoked at once.
        IncreaseInstalmentAction(this, loan).invoke()
    }

    /** An increased instalment is applied for in the product store. */
    fun selectApplyForIncreasedInstalment() {
        Analytics.trackInteraction("loan-apply-increased-instalment", InteractionEvent.ComponentType.BUTTON, null)
        _events.update { ViewState.OpenProductStore("increased-instalment") }
    }

    /** Paying back and closing a mortgage: its service form in the micro web app. */
    fun redeemMortgageLoan() {
        Analytics.trackInteraction("loan-redeem-mortgage", InteractionEvent.ComponentType.BUTTON, null)
        // Unlike the pay-and-close and early-termination forms, this URL carries no loan id.
        _events.update { ViewState.OpenMwa("${microWebAppsUrlFactory.baseUrl()}/serviceforms/redeem-mortgage-loan") }
    }

    /** Converting a floating-rate loan to a fixed rate: its service form in the micro web app. */
    fun convertToFixedRateLoan() {
        Analytics.trackInteraction("loan-convert-to-fixed-rate", InteractionEvent.ComponentType.BUTTON, null)
        // This URL also has no loan id; only the base URL and a fixed path are used.
        _events.update { ViewState.OpenMwa("${microWebAppsUrlFactory.baseUrl()}/serviceforms/convert-to-fixed-rate") }
    }

    /** The pay-and-close form of the loan in the micro web app; the loan id goes as its SHA-256 hex. */
    fun placeCloseLoanFormFormOrder(loan: Loan) {
        // Offered for both HOME_FLEX_LOAN and MORTGAGE loans (see canPayAndClose in
        // buildListItems). The sub-category sent as the analytics value is what tells the two
        // apart.
        Analytics.trackInteraction("loan-pay-and-close", InteractionEvent.ComponentType.BUTTON, loan.productSubCategory.toString())
        _events.update {
            ViewState.OpenMwa("${microWebAppsUrlFactory.baseUrl()}/serviceforms/pay-and-close?l_id=${loan.id.sha256Hex()}")
        }
    }

    /** The close-loan page that [LoanActions.hasCloseLoanLink] offers (variant 2 only). */
    fun closeLoan() {
        // The page is fixed, so no loan data is sent and the method takes no loan parameter.
        Analytics.trackInteraction("loan-close", InteractionEvent.ComponentType.BUTTON, null)
        _events.update {
            ViewState.OpenWebPage("https://www.bank.example/privat/kundeservice/slik-gjor-du/avslutte-boligkreditt.html")
        }
    }

    /** Early termination (pay back and close) of the loan: its change request form in the micro web app. */
    fun changeRequestForPayBackAndClose(loan: Loan) {
        // Reached only from the variant 1 early-termination row. It uses the same l_id parameter,
        // with the hashed id, as the pay-and-close form.
        Analytics.trackInteraction("loan-early-termination", InteractionEvent.ComponentType.BUTTON, loan.productSubCategory.toString())
        _events.update {
            ViewState.OpenMwa("${microWebAppsUrlFactory.baseUrl()}/serviceforms/early-termination?l_id=${loan.id.sha256Hex()}")
        }
    }

    /**
     * Navigation requests published on events. Each subtype carries only what its destination
     * needs: a client id for SSO, a URL for web pages and micro web apps, a catalog id for the
     * product store, or the loan or reservation for native screens.
     */
    sealed class ViewState {
        data class OpenSso(val targetClientId: String) : ViewState()

        data class OpenWebPage(val url: String) : ViewState()

        data class OpenProductStore(val catalogProductId: String) : ViewState()

        data class OpenMwa(val url: String) : ViewState()

        data class EditName(
            val loan: Loan,
        ) : ViewState()

        data class Transfer(
            val paymentData: Reservation,
        ) : ViewState()
    }

    /**
     * Unloaded is the state before any loadLoan call. Loaded carries the finished row list, and
     * Error carries the ServiceError of a failed load.
     */
    sealed class LoadState {
        data object Unloaded : LoadState()

        data object Loading : LoadState()

        data class Loaded(
            val loanSettingItems: ArrayList<ListItem>,
        ) : LoadState()

        data class Error(
            val error: ServiceError,
        ) : LoadState()
    }

    /**
     * Starts as null, meaning no pending navigation. It is internal, so other code in the same
     * module can also set it. Because a StateFlow drops a value equal to the current one,
     * repeating a navigation needs the value to change in between, for example back to null.
     */
    internal val _events = MutableStateFlow<ViewState?>(null)
    val events = _events.asStateFlow()

    /**
     * The row builder lives apart from instance state and reads everything through its viewModel
     * argument. That includes the private remoteConfigManager, which a companion object may
     * access.
     */
    internal companion object {
        // Variant codes checked below: 1 = Finland, 2 = Norway, 3 = Sweden.
        fun buildListItems(
            viewModel: LoanManagementViewModel,
            loan: Loan,
        ): ArrayList<ListItem> {
            // actions collects the write-side rows in the order the blocks below add them, and
            // that order is the display order. loanSettingItems then receives those rows followed
            // by the nickname row.
            val loanSettingItems = ArrayList<ListItem>()
            val actions = ArrayList<ListItem>()
            val userAuthorisationPermissions = viewModel.userAuthorisationPermissions

            // Every write-side row depends on this check. When it is false, the result holds
            // exactly one item: the nickname row.
            val displayWriteFeatures = userAuthorisationPermissions
                .hasPermission(
                    permissionType = UserAuthorisationPermissions.PermissionType.LOANS_WRITE,
                    featureFlag = FeatureFlag.LOAN_WRITE_PERMISSION,
                )

            if (displayWriteFeatures) {
                if (viewModel.variant.variantCode == 2) {
                    // A null loanPermissions counts as not allowed, because null == true is false.
                    if (loan.loanPermissions?.canTransferToLoan == true) {
                        actions.add(
                            element =
                                ListItem(
                                    title = viewModel.stringProvider.getString(
                                        R.string.Loans_Management_One_Time_Payment_Redirect_Link_Mobile,
                                    ),
                                    description =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Management_One_Time_Payment_Redirect_Link_Description,
                                        ),
                                    iconRes = R.drawable.pay,
                                    onPressed = {
                                        viewModel.selectTransferLoan(loan)
                                    },
                                ),
                        )
                    }
                }

                // Withdrawal needs three things at once: variant 2, a product code in
                // LoanRules.checkedLoanCodes, and canTransferFromLoan set to true. A loan with a
                // listed code but null permissions gets no row.
                if (viewModel.variant.variantCode == 2 &&
                    loan.productCode in LoanRules.checkedLoanCodes &&
                    loan.loanPermissions?.canTransferFromLoan == true
                ) {
                    actions.add(
                        element =
                            ListItem(
                                title =
                                    viewModel.stringProvider.getString(
                                        R.string.Loan_Management_Withdraw_From_Boligkreditt,
                                    ),
                                description =
                                    viewModel.stringProvider.getString(
                                        R.string.Loan_Management_Withdraw_From_Boligkreditt_Description,
                                    ),
                                iconRes = ProductsCommonResources.drawable.transfer,
                                onPressed = {
                                    viewModel.selectWithdrawLoan(loan)
                                },
                            ),
                    )
                }

                // The manage row and the instalment-free row are considered only for MORTGAGE
                // loans. Any other sub-category skips this whole block.
                if (loan.productSubCategory == ProductSubCategory.MORTGAGE) {
                    // A null product code becomes a string here, so the pattern match and the set
                    // lookup below never receive null.
                    val productCode = loan.productCode.orEmpty()
                    // Variant 0 needs the code to match kruKsaCodePattern or to be in
                    // mortgageProductCodes. Variant 1 allows every mortgage. Any other variant
                    // gets no manage row, even when its code would match.
                    val canManageLoan =
                        when (viewModel.variant.variantCode) {
                            0 ->
                                LoanRules.kruKsaCodePattern.matches(productCode) ||
                                    productCode in LoanRules.mortgageProductCodes
                            1 -> true
                            else -> false
                        }
                    if (canManageLoan) {
                        actions.add(
                            element =
                                ListItem(
                                    title =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Household_Manage_Loan,
                                        ),
                                    description =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Household_Manage_Loan_Description,
                                        ),
                                    iconRes = R.drawable.edit,
                                    onPressed = {
                                        viewModel.manageLoan(loan)
                                    },
                                ),
                        )
                    }

                    // True only for variant 3 with SWEDEN_MORTGAGE_LINK expired, or for variant 2
                    // with NORWAY_MORTGAGE_LINK expired. The value is passed to
                    // isCapabilityEnabled as isMortgage. A variant 1 mortgage, for example, always
                    // passes false.
                    val hasInstalmentFreePeriodLink =
                        (
                            viewModel.variant.variantCode == 3 &&
                                viewModel.remoteConfigManager.isExpired(RemoteConfigKey.SWEDEN_MORTGAGE_LINK)
                        ) ||
                            (
                                viewModel.variant.variantCode == 2 &&
                                    viewModel.remoteConfigManager.isExpired(RemoteConfigKey.NORWAY_MORTGAGE_LINK)
                            )
                    if (LoanActions.isCapabilityEnabled(
                            loan = loan,
                            featureFlagManager = viewModel.featureManager,
                            loanAction = LoanAction.APPLY_FOR_INSTALMENT_FREE_PERIOD,
                            isMortgage = hasInstalmentFreePeriodLink,
                        )
                    ) {
                        // A tap goes to editLoan, which picks its destination from the variant
                        // code, including the SSO branch for codes 0 and 1.
                        actions.add(
                            element =
                                ListItem(
                                    title =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Apply_For_Installment_Free_Period_Redirect_Link,
                                        ),
                                    description =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Apply_For_Installment_Free_Period_Redirect_Link_Description,
                                        ),
                                    iconRes = R.drawable.instalment_free,
                                    onPressed = {
                                        viewModel.editLoan(loan)
                                    },
                                ),
                        )
                    }
                }

                // Operations appear in one of two forms. With LOAN_MANAGEMENT_OPERATIONS on, there
                // is one row per permitted operation. With it off, a single generic row appears if
                // the metadata check passes. With LOAN_MANAGEMENT off, neither form appears.
                if (viewModel.featureManager.isEnabled(feature = FeatureFlag.LOAN_MANAGEMENT)) {
                    if (viewModel.featureManager.isEnabled(feature = FeatureFlag.LOAN_MANAGEMENT_OPERATIONS)) {
                        // The operations for this variant come from LoanRules, and
                        // canModifyLoanField filters them one by one. An operation the loan or
                        // user may not change therefore produces no row. Each kept operation gets
                        // its own title and icon, and passes itself to selectManageOption, so the
                        // URL suffix and tracking name follow the operation.
                        val contactCompanyAction =
                            LoanRules
                                .getAvailableOperations(
                                    serviceOption = viewModel.variant.variantCode,
                                    features = viewModel.featureManager,
                                ).filter {
                                    LoanRules.canModifyLoanField(
                                        loan = loan,
                                        userAuthorisationPermissions = userAuthorisationPermissions,
                                        op = it,
                                    )
                                }.mapNotNull { action ->
                                    when (action) {
                                        // This when has no else branch, so as an expression it
                                        // must cover every ActionRequest. Adding a
                                        // constant to that enum means adding a branch here, and
                                        // because every branch returns a ListItem, mapNotNull
                                        // never drops an entry.
                                        ActionRequest.ACCOUNT -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Repayment_Account_Change_Link,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Repayment_Account_Change_Link_Description,
                                                    ),
                                                iconRes = R.drawable.search_ic_accounts,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }

                                        // REPAYMENT reuses the one-time-payment description and
                                        // icon of the variant 2 transfer row, but it opens the
                                        // management web app rather than the transfer screen.
                                        ActionRequest.REPAYMENT -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_One_Time_Payment_Redirect_Link,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_One_Time_Payment_Redirect_Link_Description,
                                                    ),
                                                iconRes = R.drawable.pay,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }

                                        ActionRequest.REFERENCE_RATE -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loan_Management_Reference_Rate_Header,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loan_Management_Reference_Rate_Header_Description,
                                                    ),
                                                iconRes = R.drawable.reference_percentage_loan,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }

                                        ActionRequest.DAY_OF_MONTH -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Repayment_Day_Of_Month_Change_Link,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Repayment_Day_Of_Month_Change_Link_Description,
                                                    ),
                                                iconRes = R.drawable.calendar,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }

                                        ActionRequest.INSTALMENT_FREE -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Instalment_Free_Months_Change_Link,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Instalment_Free_Months_Change_Link_Description,
                                                    ),
                                                iconRes = R.drawable.instalment_free,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }

                                        ActionRequest.AMOUNT -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Repayment_Amount_Change_Link,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loans_Management_Repayment_Amount_Change_Link_Description,
                                                    ),
                                                iconRes = R.drawable.expenses,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }

                                        ActionRequest.APPLY_FLEXI_PAYMENT -> {
                                            ListItem(
                                                title =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loan_Management_Apply_For_FlexiPayment,
                                                    ),
                                                description =
                                                    viewModel.stringProvider.getString(
                                                        R.string.Loan_Management_Apply_For_FlexiPayment_Description,
                                                    ),
                                                iconRes = R.drawable.flexi_payment,
                                                onPressed = {
                                                    viewModel.selectManageOption(action, loan)
                                                },
                                            )
                                        }
                                    }
                                }
                        // These rows are appended after any transfer, withdraw, manage and
                        // instalment-free rows added above.
                        actions.addAll(contactCompanyAction)
                    } else if (LoanRules.hasItemWithId(loan.metadata, null)) {
                        actions.add(
                            element =
                                ListItem(
                                    title = viewModel.stringProvider.getString(R.string.Loans_Management_Title),
                                    description = viewModel.stringProvider.getString(R.string.Loans_Management_Info),
                                    iconRes = R.drawable.edit,
                                    onPressed = {
                                        viewModel.selectManageOption(null, loan)
                                    },
                                ),
                        )
                    }
                }

                // Adds one apply-for-changes row per product category from LoanRules whose action
                // is among the loan's actions. A loan with null actions gets none. All such rows
                // share one title and description and differ only in the category passed as
                // serviceForm.
                if (viewModel.featureManager.isEnabled(feature = FeatureFlag.LOAN_APPLY_FOR_CHANGES_FORM)) {
                    actions.addAll(
                        elements =
                            LoanRules
                                .getProductCategories(screenId = viewModel.variant.variantCode)
                                .filter {
                                    // Null actions are replaced by an empty list, so the
                                    // membership test never sees null and simply fails.
                                    it.action in (loan.actions ?: emptyList())
                                }.map {
                                    // Inside onPressed, it still refers to the category being
                                    // mapped, because the click lambda takes no parameter of its
                                    // own.
                                    ListItem(
                                        title =
                                            viewModel.stringProvider.getString(
                                                R.string.Loans_Household_Apply_For_Changes,
                                            ),
                                        description =
                                            viewModel.stringProvider.getString(
                                                R.string.Loans_Management_Apply_For_Change_Description,
                                            ),
                                        iconRes = LoansResources.drawable.apply,
                                        onPressed = {
                                            viewModel.createChangeRequest(
                                                loan = loan,
                                                serviceForm = it,
                                            )
                                        },
                                    )
                                },
                    )
                }

                // Refinancing is considered only for variants 2 and 3. The mortgage flag comes
                // from LoanRules.isMortgage rather than a direct sub-category comparison.
                if (viewModel.variant.variantCode == 3 || viewModel.variant.variantCode == 2) {
                    val isMortgage = LoanRules.isMortgage(loan.productSubCategory)

                    if (LoanActions.isCapabilityEnabled(
                            loan = loan,
                            featureFlagManager = viewModel.featureManager,
                            loanAction = LoanAction.REFINANCE_LOAN,
                            isMortgage = isMortgage,
                        )
                    ) {
                        actions.add(
                            element =
                                ListItem(
                                    title =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Refinansiering_Redirect_Link,
                                        ),
                                    description =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Refinansiering_Redirect_Link_Description,
                                        ),
                                    iconRes = LoansResources.drawable.ic_liquidity_management,
                                    onPressed = {
                                        viewModel.selectRefinanceLoan()
                                    },
                                ),
                        )
                    }
                }

                // Both the variant test and the MORTGAGE_INSTALMENT_INCREASE key must hold before
                // the capability is checked. If all pass, exactly one of two rows is added, and
                // LOAN_PAY_BACK_FASTER picks which. Example: variant 3, key expired, capability on
                // and flag off gives the product-store application row.
                if ((
                        viewModel.variant.variantCode == 3 ||
                            viewModel.variant.variantCode == 2
                    ) &&
                    viewModel.remoteConfigManager.isExpired(
                        RemoteConfigKey.MORTGAGE_INSTALMENT_INCREASE,
                    )
                ) {
                    if (LoanActions.isCapabilityEnabled(
                            loan = loan,
                            featureFlagManager = viewModel.featureManager,
                            loanAction = LoanAction.PAY_LOAN_BACK_FASTER,
                            isMortgage = LoanRules.isMortgage(loan.productSubCategory),
                        )
                    ) {
                        // On: the instalment increase form through selectIncreaseInstalment. Off:
                        // the application in the product store.
                        if (viewModel.featureManager.isEnabled(
                                feature = FeatureFlag.LOAN_PAY_BACK_FASTER,
                            )
                        ) {
                            actions.add(
                                element =
                                    ListItem(
                                        title =
                                            viewModel.stringProvider.getString(
                                                R.string.Loans_Pay_Faster_Redirect_Link,
                                            ),
                                        description =
                                            viewModel.stringProvider.getString(
                                                R.string.Loans_Pay_Faster_Redirect_Link_Description,
                                            ),
                                        iconRes = R.drawable.income,
                                        onPressed = {
                                            viewModel.selectIncreaseInstalment(loan = loan)
                                        },
                                    ),
                            )
                        } else {
                            actions.add(
                                element =
                                    ListItem(
                                        title =
                                            viewModel.stringProvider.getString(
                                                R.string.Loans_Apply_For_Increased_Instalment_Redirect_Link,
                                            ),
                                        description =
                                            viewModel.stringProvider.getString(
                                                R.string.Loans_Apply_For_Increased_Instalment_Redirect_Link_Description,
                                            ),
                                        iconRes = LoanIcons.drawable.loan_icon_flex,
                                        onPressed = {
                                            viewModel.selectApplyForIncreasedInstalment()
                                        },
                                    ),
                            )
                        }
                    }
                }
                // Variant 2 only. Inside this block the variant test in isArticle always holds, so
                // its value depends only on whether the product code is in LoanRules.articleCodes.
                // That value is passed as isMortgage to both capability checks below.
                if (viewModel.variant.variantCode == 2) {
                    val loanCode = loan.productCode.orEmpty()
                    val isArticle = viewModel.variant.variantCode == 2 && loanCode in LoanRules.articleCodes

                    // With LOAN_PAY_OFF_CLOSE_MWA on, the pay-and-close block below takes over.
                    // This redeem row and that pay-and-close row therefore never appear together.
                    if (!viewModel.featureManager.isEnabled(feature = FeatureFlag.LOAN_PAY_OFF_CLOSE_MWA) &&
                        LoanActions.isCapabilityEnabled(
                            loan = loan,
                            featureFlagManager = viewModel.featureManager,
                            loanAction = LoanAction.REDEEM_MORTGAGE_LOAN,
                            isMortgage = isArticle,
                        )
                    ) {
                        actions.add(
                            element =
                                ListItem(
                                    title = viewModel.stringProvider.getString(R.string.Loans_Pay_Back_And_Close),
                                    description = viewModel.stringProvider.getString(R.string.Loans_Pay_Back_And_Close_Info),
                                    iconRes = R.drawable.uitk_checkmark,
                                    onPressed = {
                                        viewModel.redeemMortgageLoan()
                                    },
                                ),
                        )
                    }

                    // This check does not look at the pay-off flag; only the capability decides.
                    if (LoanActions.isCapabilityEnabled(
                            loan = loan,
                            featureFlagManager = viewModel.featureManager,
                            loanAction = LoanAction.CONVERT_TO_FIXED_LOAN,
                            isMortgage = isArticle,
                        )
                    ) {
                        actions.add(
                            element =
                                ListItem(
                                    title = viewModel.stringProvider.getString(R.string.Loans_Floating_To_Fixed),
                                    description = viewModel.stringProvider.getString(R.string.Loans_Floating_To_Fixed_Info),
                                    iconRes = LoanIcons.drawable.percent,
                                    onPressed = {
                                        viewModel.convertToFixedRateLoan()
                                    },
                                ),
                        )
                    }
                }
                // The flag picks one closing path. When on, a pay-and-close row appears if the
                // loan's actions contain the redeem action for its sub-category. When off, the
                // close-loan link appears if LoanActions.hasCloseLoanLink allows it. Example: with
                // the flag on, a HOME_FLEX_LOAN whose actions hold only REDEEM_MORTGAGE_LOAN gets
                // no row.
                if (viewModel.featureManager.isEnabled(feature = FeatureFlag.LOAN_PAY_OFF_CLOSE_MWA)) {
                    val canPayAndClose =
                        when (loan.productSubCategory) {
                            ProductSubCategory.HOME_FLEX_LOAN -> loan.actions?.contains(LoanAction.REDEEM_HOME_FLEX_LOAN) == true
                            ProductSubCategory.MORTGAGE -> loan.actions?.contains(LoanAction.REDEEM_MORTGAGE_LOAN) == true
                            else -> false
                        }
                    // Any sub-category other than HOME_FLEX_LOAN or MORTGAGE is false here, so it
                    // gets no closing row while the flag is on.
                    if (canPayAndClose) {
                        actions.add(
                            element =
                                ListItem(
                                    title =
                                        viewModel.stringProvider.getString(
                                            R.string.NO_MORTGAGE_RedemptionPayAndClose,
                                        ),
                                    description = null,
                                    iconRes = LoanIcons.drawable.loan_icon_payback,
                                    onPressed = {
                                        viewModel.placeCloseLoanFormFormOrder(loan = loan)
                                    },
                                ),
                        )
                    }
                } else if (LoanActions.hasCloseLoanLink(loan, viewModel.variant, viewModel.featureManager)) {
                    actions.add(
                        element =
                            ListItem(
                                title =
                                    viewModel.stringProvider.getString(
                                        R.string.NO_MORTGAGE_RedemptionClose,
                                    ),
                                description =
                                    viewModel.stringProvider.getString(
                                        R.string.NO_MORTGAGE_RedemptionClose_Description,
                                    ),
                                iconRes = R.drawable.uitk_checkmark,
                                onPressed = {
                                    viewModel.closeLoan()
                                },
                            ),
                    )
                }

                // Early termination is offered only for variant 1. Its capability is checked with
                // isMortgage fixed to false.
                if (viewModel.variant.variantCode == 1) {
                    if (LoanActions.isCapabilityEnabled(
                            loan = loan,
                            featureFlagManager = viewModel.featureManager,
                            loanAction = LoanAction.EARLY_TERMINATION,
                            isMortgage = false,
                        )
                    ) {
                        actions.add(
                            element =
                                ListItem(
                                    title =
                                        viewModel.stringProvider.getString(
                                            R.string.Loans_Management_FI_Cydalia_Finance_Pay_And_Close_Link,
                                        ),
                                    description = null,
                                    iconRes = LoanIcons.drawable.loan_icon_payback,
                                    onPressed = {
                                        viewModel.changeRequestForPayBackAndClose(
                                            loan = loan,
                                        )
                                    },
                                ),
                        )
                    }
                }
            }

            // The write-side rows go first, in the order they were added above.
            loanSettingItems.addAll(actions)

            // The nickname row is added for every loan regardless of permissions or flags, so the
            // list always has at least this row. Its description is the nickname, or the loan's
            // display name when the nickname is null or empty.
            loanSettingItems.add(
                element =
                    ListItem(
                        title = viewModel.stringProvider.getString(R.string.Loan_Edit_Nickname_Button),
                        description =
                            loan.nickname?.takeIf { it.isNotEmpty() }
                                ?: loan.displayName(viewModel.stringProvider, viewModel.packageName),
                        iconRes = getLoanIcon(loan),
                        onPressed = {
                            app.payment.list.PaymentClickAction(5, viewModel, loan).invoke()
                        },
                    ),
            )

            // Each call builds and returns a new list. Earlier lists and their rows are not
            // reused.
            return loanSettingItems
        }
    }
}
