/*
 * Drives a TorriRex deposit or withdrawal screen. loadAccount fetches the deposit account, shows
 * the allowed amount range with an AmountValidator, then loads products to find the settlement
 * account. onAmountChanged stores the amount and may ask for confirmation on a withdrawal;
 * otherwise it calls submitTransfer, which creates the transfer and either finishes or starts
 * signing. Results land in the nullable fields below, which the validator and handlers read back
 * through this presenter. Each subscription is passed to disposables, and destroy calls
 * disposables.e.
 */
package app.torrirex

import app.account.DataSource
import app.account.RxHelpers
import app.animation.keyframe.TransferDependencies
import app.api.ActionHandler
import app.deposit.Account
import app.deposit.TorriRex
import app.factories.NumberFormats
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.product.ProductService
import app.signing.DepositTransfer
import app.ui6.ResourceStringProvider
import app.util2.AppUtils
import deposit.DepositTransferView
import java.math.BigDecimal
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R

public class TorriRexTransferPresenter(depositTransferService: TransferDependencies, accountService: DataSource, productService: ProductService, variant: AppVariant) : BasePresenter<DepositTransferView>() {
    /**
     * Must be set before loadAccount succeeds with TorriRex data and before any validation error
     * or dialog text is built, since those texts come from it.
     */
    public lateinit var stringProvider: ResourceStringProvider
    public val disposables: G8.a_2
    public val depositTransferService: TransferDependencies
    public val accountService: DataSource
    public val productService: ProductService
    public val variant: AppVariant
    public val inputValidator: AmountValidator
    /**
     * Must be set before submitTransfer or loadAccount, or the lateinit access throws.
     */
    public lateinit var depositAccountId: String
    public var transferType: DepositTransfer.TransferType? = null
    public var amount: BigDecimal? = null
    public var confirmationId: String? = null
    public var transferNumber: String? = null
    /**
     * Set by a successful loadAccount; onAmountChanged and the validator treat it as the source of
     * the current balance.
     */
    public var depositAccount: Account? = null
    public var settlementAccount: Product? = null
    public var torriRex: TorriRex? = null
    init {
        this.disposables = G8.a_2()
        // The validator keeps this presenter and reads its fields when resolving, so it sees later
        // updates.
        this.inputValidator = AmountValidator(this)
        this.depositTransferService = depositTransferService
        this.accountService = accountService
        this.productService = productService
        this.variant = variant
    }

    public override fun destroy() {
        disposables.e()
    }

    public fun submitTransfer() {
        view.setLoading(true)
        // Uses the last amount set by onAmountChanged.
        val transfer: DepositTransfer = DepositTransfer(amount, depositAccountId, transferType)
        val transferObservable = depositTransferService.depositTransferApi.createDepositTransfer(depositTransferService.prefix, transfer)
        val zippedObservable = RxHelpers.createZip(transferObservable, transferObservable, E8.b_2.a())
        val disposable = zippedObservable.doOnSuccess(ActionHandler(0, depositTransferService)).subscribe({ res: DepositTransfer ->
            if (AppUtils.isStateActive(variant)) {
                view.finishWithResult()
            } else if (res.confirmationId.isNullOrEmpty() || res.transferNumber.isNullOrEmpty()) {
                view.showErrorDialog("invalid_transfer_response", null)
            } else {
                transferNumber = res.transferNumber
                confirmationId = res.confirmationId
                // Both ids are kept on the presenter; signing starts with the confirmation id.
                view.startSigning(confirmationId!!)
            }
        }, { th: Throwable ->
            val err: ServiceError = ServiceError.fromThrowable(th)
            view.showErrorDialog(err.getError(), th)
        })
        disposables.b(disposable)
    }

    public fun loadAccount(sigRequired: Boolean) {
        view.setLoading(true)
        val disposable: M8.g_2 = accountService.openItem(depositAccountId, sigRequired).l({ account: Account ->
            depositAccount = account
            torriRex = account.getTorriRex()
            view.setLoading(false)
            if (torriRex != null) {
                // The account's balance must be present here, or requireNotNull throws inside the
                // success callback.
                val balance = requireNotNull(account.balance)
                val deposit = requireNotNull(account.getTorriRex())
                val amountInfo: String
                if (transferType == DepositTransfer.TransferType.FLEXI_DEPOSIT_REDEMPTION) {
                    // Withdrawal example: balance 5000 and lowest allowed 1000 show 4000 as the
                    // most that can be withdrawn.
                    val remaining = balance.subtract(deposit.lowestAllowedBalance)
                    amountInfo = stringProvider.getFormattedString(R.string.TorriRex_Withdrawal_Amount_Info, NumberFormats.formatWithUnit(2, null, balance), NumberFormats.formatWithUnit(2, null, remaining))
                } else {
                    // Deposit example: highest allowed 10000 minus balance 6000 shows 4000 as room
                    // left to deposit.
                    val remaining = deposit.highestAllowedBalance.subtract(balance)
                    amountInfo = stringProvider.getFormattedString(R.string.TorriRex_Deposit_Amount_Info, NumberFormats.formatWithUnit(2, null, balance), NumberFormats.formatWithUnit(2, null, remaining))
                }
                // inputValidator reads depositAccount and torriRex, which are both assigned
                // above, before the alert can use it.
                view.showAlert(amountInfo, inputValidator)
                // Products load only after torriRex is set, because ProductMatchHandler reads
                // settlementAccountNumber from it.
                val disposable2: M8.g_2 = productService.getProducts(ProductCategory.ACCOUNT, false).l(ProductMatchHandler<ProductList>(this), ErrorHandler<Throwable>(this))
                disposables.b(disposable2)
            } else {
                // An account without TorriRex data shows no settlement details, and products are
                // not loaded.
                view.showAccountDetails(null)
            }
        }, { th: Throwable ->
            val err: ServiceError = ServiceError.fromThrowable(th)
            view.showError(err.getError(), th)
        })
        disposables.b(disposable)
    }

    public fun onAmountChanged(amount: BigDecimal) {
        this.amount = amount

        if (depositAccount != null && torriRex != null) {

            // Check lowest account balance
            if (transferType === DepositTransfer.TransferType.FLEXI_DEPOSIT_REDEMPTION && torriRex!!.lowestBalance == null) {
                val headerText = stringProvider.getString(R.string.TorriRex_Withdrawal_PopUp_Header)
                val popupText = stringProvider.getString(R.string.TorriRex_Withdrawal_PopUp_Text)
                view.showConfirmDialog(headerText, popupText)
                return
            }

            // Check lowest account balance
            if (transferType === DepositTransfer.TransferType.FLEXI_DEPOSIT_REDEMPTION) {
                val lowestAccount = torriRex!!.lowestBalance
                if (lowestAccount != null) {
                    val balance = depositAccount!!.balance
                    val remaining = balance!!.subtract(amount)
                    // Show confirmation dialog when the remaining balance is below the lowest balance
                    if (remaining!!.compareTo(lowestAccount) < 0) {
                        val headerText = stringProvider.getString(R.string.TorriRex_Withdrawal_PopUp_Header)
                        val popupText = stringProvider.getString(R.string.TorriRex_Withdrawal_PopUp_Text_LowerBalance)
                        view.showConfirmDialog(headerText, popupText)
                        return
                    }
                }
            }
            submitTransfer()
        } else if (depositAccount != null) {
            submitTransfer()
        } else {
            // No account has been loaded yet, so nothing can be submitted.
            view.showErrorDialog("internal_error", null)
        }
    }
}
