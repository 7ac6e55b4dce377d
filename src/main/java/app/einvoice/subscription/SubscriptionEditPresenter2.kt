/*
 * Drives the automatic-payment edit screen for one subscription, keeping an edited AutoPaymentInfo
 * beside the stored one on subscription. loadAccount fetches the accounts and creates a blank edit
 * when none exists. The amount and validity toggles replace the edit with copies, and
 * onTermsResult records terms acceptance. Each of these ends in updateAutoPaymentState, which
 * decides whether save is enabled.
 */
package app.einvoice.subscription

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.einvoice4.AutoPaymentEditView
import app.einvoice4.EinvoiceUtils.MAX_LARGE as MAX_AMOUNT_LARGE
import app.einvoice4.EinvoiceUtils.ZERO as ZERO_AMOUNT
import app.einvoice4.EinvoiceUtils.getMaxAmount
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import nb.common.config.AppVariant
import app.data.finance.FinanceRepository
import app.identity.AutoPaymentInfo
import app.identity.Subscription
import app.product.ProductService
import app.trading.ProductSelector
import app.account.AccountListError
import app.account.AccountListHandler
import app.selection.AccountSelector
import app.handlers.AccountListSuccess
import app.app.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

class SubscriptionEditPresenter2(
    val variant: AppVariant,
    val einvoiceService: FinanceRepository,
    val productService: ProductService
) : BasePresenter<AutoPaymentEditView>() {

    /**
     * Its autoPaymentInfo is the baseline for change detection; saveAutoPayment, loadAccount's
     * no-info branch and updateAutoPaymentState read it, and reading it unset throws.
     */
    lateinit var subscription: Subscription
    var pendingRequest: Disposable? = null
    /**
     * The edited values; while null, the toggles and updateAutoPaymentState do nothing.
     */
    var autoPaymentInfo: AutoPaymentInfo? = null
    var productSubscription: Product? = null
    var invoicerSubscription: Product? = null
    var autoPaymentAllowed: Boolean = false

    /**
     * Shows the given info without storing it; the save state is then computed from the
     * autoPaymentInfo field.
     */
    fun saveAutoPayment(autoPaymentInfo: AutoPaymentInfo) {
        view.showSubscriptionInfo(subscription, autoPaymentInfo)
        productSubscription?.let {
            view.showAccountSelection(it)
        }
        // Variant code 3 also gets the date picker and then the cancel dialog.
        if (variant.code == 3) {
            view.showDatePicker()
        }
        if (variant.code == 3) {
            view.showCancelDialog()
        }
        updateAutoPaymentState()
    }

    fun loadAccount() {
        pendingRequest?.dispose()
        // The let block ends in an assignment and so yields Unit, never null; the run branch below
        // therefore runs only when autoPaymentInfo is null.
        autoPaymentInfo?.let {
            val marketCode = it.debitAccount
            view.showLoading()
            // The existing debit account and info go to ProductSelector; AccountListError handles
            // a failed fetch.
            pendingRequest = productService.observeProducts(ProductCategory.ACCOUNT, false)
                .map(PRODUCT_LIST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProductSelector(this, marketCode, it), AccountListError(6, this))
        }
            ?: run {
            val subscription = subscription
            // A blank debit account fails the non-empty check, so save stays disabled while the
            // account is blank.
            autoPaymentInfo = AutoPaymentInfo("", null, null, BigDecimal(-1))
            view.showLoading()
            // Without stored auto payment info the account list is fetched and a default account is picked
            val accounts = productService.observeProducts(ProductCategory.ACCOUNT, false)
                .observeOn(AndroidSchedulers.mainThread())
                .flattenAsObservable(ProductListMapper())
                .filter(AccountListHandler(10, this))
            // doFinally runs AccountSelector once the stream completes, fails or is disposed,
            // after AccountListSuccess has received each product that AccountListHandler let
            // through.
            pendingRequest = accounts.doFinally(AccountSelector(this, subscription, 1))
                .subscribe(AccountListSuccess(10, this))
        }
    }

    /**
     * Switches between a maximum amount and "regardless of amount". A new maximum starts as the
     * BigDecimal(-1) marker, which keeps save disabled until an amount is typed.
     */
    fun amountSelectionClick() {
        val info = autoPaymentInfo ?: return
        autoPaymentInfo = info.copy(amountLimit = if (info.amountLimit == null) BigDecimal(-1) else null)
        view.showSubscriptionInfo(subscription, autoPaymentInfo)
        updateAutoPaymentState()
    }

    /**
     * Switches between "until further notice" and an end date. A new end date starts as the
     * LocalDate.MIN marker, which keeps save disabled until a date is picked.
     */
    fun validitySelectionClick() {
        val info = autoPaymentInfo ?: return
        autoPaymentInfo = info.copy(expireDate = if (info.expireDate == null) LocalDate.MIN else null)
        view.showSubscriptionInfo(subscription, autoPaymentInfo)
        updateAutoPaymentState()
    }

    /** The terms screen returned: accepted (RESULT_OK) allows the auto payment. */
    fun onTermsResult(result: ActivityResult) {
        // Any other result, such as a cancel, clears an earlier acceptance.
        autoPaymentAllowed = result.resultCode == Activity.RESULT_OK
        updateAutoPaymentState()
    }

    fun updateAutoPaymentState() {
        autoPaymentInfo?.run info@{
            // The change test ignores spaces in account numbers and compares limits at two
            // decimals, a missing limit counting as zero. Both sides are rescaled because
            // BigDecimal equality also compares scale; stored "1234 567" and 100 against edited
            // "1234567" and 100.004 counts as unchanged.
            view.run {
                // Save needs a change from the stored info, a non-empty account, no limit or one
                // in (ZERO_AMOUNT, getMaxAmount(variant)], and no end date or one not before
                // today. Variant code 3 also needs accepted terms. With no stored info the change
                // test always passes.
                setSaveEnabled(
                    with(subscription.autoPaymentInfo) {
                        (!(this?.debitAccount?.replace(" ", "") == this@info.debitAccount?.replace(" ", "") &&
                            (this?.amountLimit ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP) ==
                            (this@info.amountLimit ?:  BigDecimal
                                .ZERO
                            ).setScale(2, RoundingMode.HALF_UP) &&
                            this?.expireDate == this@info.expireDate
                        )) &&
                            this@info.debitAccount.isNotEmpty() &&
                            (this@info.amountLimit == null || (this@info.amountLimit ?: BigDecimal.ZERO) >
                            ZERO_AMOUNT && (this@info.amountLimit ?: BigDecimal.ZERO) <= getMaxAmount(variant)) &&
                            (this@info.expireDate == null || (this@info.expireDate ?: LocalDate.now()) >= LocalDate.now()) &&
                            (variant.code == 3 && autoPaymentAllowed || variant.code != 3)
                    }
                )

                // Skipped when no limit is set, leaving the loading state as it was.
                this@info.amountLimit?.let {
                    // Turned on for a limit outside the range save accepts, unless it equals
                    // MAX_AMOUNT_LARGE.
                    setLoadingState(!(it > ZERO_AMOUNT && it <= getMaxAmount(
                        variant
                    ) ||
                        it == MAX_AMOUNT_LARGE))
                }
            }

        }
    }
}
