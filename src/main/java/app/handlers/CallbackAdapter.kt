/*
 * Adapts one object to several callback interfaces: the constructor stores an integer kind and an
 * untyped target, and each interface method casts the target to the presenter it expects before
 * acting. accept dispatches on kind to show an error, open a chat meeting, build an account's
 * action buttons, or log a profile offer failure. apply joins provider, product and portfolio
 * lists into TinkDataHolder entries, while onSuccess and onError drive an AuthMethodPresenter's
 * session. Callers must pair each kind with a target of the type its branch casts to.
 */
package app.handlers

import app.accounts.ProductPresenter
import app.accounts.onCrossborderPayClicked
import app.accounts.onFlexiTopupClicked
import app.accounts.onMobilePayClicked
import app.accounts.onPayClicked
import app.accounts.onTransferClicked
import app.analytics.PaymentPermissions
import signing.AuthMethodPresenter
import app.auth.token.AuthToken
import app.chat.meeting.TextChatPresenter
import app.di.modules2.TransactionSearchRules
import app.loan.Loan
import app.model2.AccessPermissions
import app.payments.accounts.Product
import app.payments.accounts.ProductDetails
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.portfolio2.Portfolio
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import app.products.CurrencyUtils
import app.products.ViewFlags
import variants.VariantChecks
import credentials.Credential
import di.modules.PaymentAvailability
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import permissions.UserAuthorisationPermissions.Permission
import products.view.ProductButtonItem
import profile.consent.ProfilePresenter
import provider.ProviderDetails
import topics.TopicListView

// A single adapter serving several callback roles; [kind] selects the behaviour and [target] the object it acts on.
public class CallbackAdapter(kind: Int, target: Any?) : I8.e_2<Any?>, I8.g_2<Any?, Any?>, F8.o_2<Any?>,
         io.reactivex.rxjava3.functions.Function3<Any, Any, Any, Any> {

    /**
     * Fixes kind 8 and creates a new TopicListView as the target.
     */
    constructor() : this(8, TopicListView<Any?>())

    /**
     * Fixes kind 5 and uses the given list as the target.
     */
    constructor(pattern: ArrayList<*>) : this(5, pattern)

    /**
     * Read only by accept and onSuccess to pick a branch; the other overrides ignore it.
     */
    val kind: Int = kind
    /**
     * Cast to a different type by each method, so a target that does not match the method in use
     * fails at the cast.
     */
    val target: Any? = target

    override fun accept(value: Any?) {
        when (this.kind) {
            0 -> (this.target as ContentPresenter).attachedView().showError()
            // The meeting permissions open the TelraRix meeting (ChatView's only AccessPermissions member).
            3 -> (this.target as TextChatPresenter).attachedView().openTelraRix(value as AccessPermissions)
            1 -> {
                // The product is written to the presenter before being read back, so the presenter
                // keeps the latest product and the buttons below are built from it.
                val productPresenter = this.target as ProductPresenter
                productPresenter.product = value as Product
                val product = productPresenter.product

                val productsView = productPresenter.view

                val productButtons = arrayListOf<ProductButtonItem>()
                // A product with no view gets a new ProductDetails, so the canPay and canTransfer
                // checks come from a fresh instance.
                val productDetails = product.view ?: ProductDetails()

                val variant = productPresenter.variant
                val permissions = productPresenter.userPermissions

                // Granted when the market is not 2, the variant is internal, or either payments
                // read permission is held; for example, market 2, not internal and holding neither
                // permission adds no buttons, and setButtons still receives an empty list.
                val productsReadPermissionGranted = variant.market() != 2 || variant.isInternal ||
                        permissions.hasPermission(Permission.PAYMENTS_READ) ||
                        permissions.hasPermission(Permission.PAYMENTS_OWN_TRANSFERS_READ)

                if (productsReadPermissionGranted) {
                    // Because && binds tighter than ||, the write check is (market 3 with
                    // origination write behind its feature) or a PAYMENTS_WRITE grant; the account
                    // payments flag, payability now or once payments are available, and a balance
                    // in the default currency are also required.
                    val payAvailable: Boolean = productPresenter.features.isEnabled(FeatureFlag.ACCOUNT_PAYMENTS) && (variant.market() == 3 &&
                            permissions.hasPermissionWithFeature(Permission.PRODUCT_ORIGINATIONS_WRITE, FeatureFlag.PAYMENT_SERVICE_PERMISSION) ||
                            permissions.grants(Permission.PAYMENTS_WRITE)) && (productDetails.canPay()
                            || PaymentAvailability.isPaymentAvailable(productPresenter.rxBus, productPresenter.features) && productDetails.canPayWhenAvailable())
                            && CurrencyUtils.isDefaultCurrency(product.balanceText, variant)

                    // Own transfers need the transfers flag, a default-currency balance unless the
                    // own-transfer currency flag is on, a transferable product and write
                    // permission behind its feature.
                    val transferSupported: Boolean = (productPresenter.features.isEnabled(FeatureFlag.ACCOUNT_TRANSFERS) &&
                            (CurrencyUtils.isDefaultCurrency(product.balanceText, variant) || productPresenter.features.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)) &&
                            productDetails.canTransfer() && permissions.hasPermissionWithFeature(Permission.PAYMENTS_OWN_TRANSFERS_WRITE, FeatureFlag.OWN_TRANSFER_PERMISSION))

                    // The pay-from-permission flag decides which view bit is tested, 64 when it is
                    // on and 4 otherwise; the crossborder flags and the crossborder permission
                    // check must also pass.
                    val crossBorderPaymentSupported: Boolean = productPresenter.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENTS) &&
                            productPresenter.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM) && (if (productPresenter.features.isEnabled(FeatureFlag.CROSSBORDER_PAY_FROM_PERMISSION))
                        ViewFlags.isSet(product.view, 64) else ViewFlags.isSet(product.view, 4))
                            && PaymentPermissions.canUseCrossborderPayments(productPresenter.features, productPresenter.userPermissions)

                    // A matching product gets only the deposit and withdraw buttons in place of
                    // pay, scanner and transfer; the crossborder chain below still runs for it.
                    if (VariantChecks.supportsTorriRex(variant) && "6603".equals(product.displayName)) {
                        if (VariantChecks.supportsTorriRex(variant))  {
                            productButtons.add(ProductButtonItem(R.string.G_Deposit, ProductsCommonResources.drawable.transfer_deposit, { onFlexiTopupClicked(productPresenter) }, closesOnClick = false, tag = "FLEXI_TOPUP_BUTTON"))
                            productButtons.add(ProductButtonItem(R.string.G_Withdraw, ProductsCommonResources.drawable.transfer_withdraw, productPresenter::onFlexiRedemptionClicked, closesOnClick = false, tag = "FLEXI_REDEMPTION_BUTTON"))
                        }

                    } else {
                        if (payAvailable) {
                            productButtons.add(ProductButtonItem(R.string.G_Pay,
                                    R.drawable.pay,
                                    { onPayClicked(productPresenter) },
                                    closesOnClick = false,
                                    tag = "ACCOUNT_PAYMENT_BUTTON"))
                            // Market 1 always gets the scanner button alongside pay; other markets
                            // get it only when both scanner flags are on.
                            if (variant.market() == 1) {
                                productButtons.add(ProductButtonItem(R.string.Payments_Household_ScanInvoice,
                                        ProductsCommonResources.drawable.scanning_scan_code,
                                        { ProductPresenter.handleScanClick(productPresenter) },
                                        closesOnClick = false,
                                        tag = "ACCOUNT_SCANNER_BUTTON"))
                            } else if (productPresenter.features.isEnabled(FeatureFlag.EMBEDDED_SCANNER_SHORTCUT) &&
                                    productPresenter.features.isEnabled(FeatureFlag.PAYMENT_SCANNER_ON_FORM)) {
                                productButtons.add(ProductButtonItem(R.string.Payments_Household_ScanInvoice,
                                        when (variant.market()) {
                                            1 -> ProductsCommonResources.drawable.scanning_scan_code
                                            0, 2, 3 -> ProductsCommonResources.drawable.scanning_scan_virtual_code
                                            else -> ProductsCommonResources.drawable.scanning_scan_code
                                        },
                                        { ProductPresenter.handleScanClick(productPresenter) },
                                        closesOnClick = false,
                                        tag = "ACCOUNT_EMBEDDED_SCANNER_BUTTON"))
                            }
                        }

                        // Checked only outside the deposit branch above, so such products never
                        // get an own-transfer button.
                        if (transferSupported) {
                            productButtons.add(ProductButtonItem(R.string.G_OwnTransfer,
                                    ProductsCommonResources.drawable.transfer,
                                    { onTransferClicked(productPresenter) },
                                    closesOnClick = false,
                                    tag = "ACCOUNT_OWN_TRANSFER_BUTTON"))
                        }
                    }

                    // At most one button from this chain is added, in this order, so market 1 with
                    // crossborder supported gets no Siirto button even when pay is available.
                    if (crossBorderPaymentSupported) {
                        productButtons.add(ProductButtonItem(R.string.Payment_Crossborder_Pay_Button, R.drawable.crossborder, { onCrossborderPayClicked(productPresenter) }, closesOnClick = false, tag = "CROSSBORDER_PAYMENT_BUTTON"))

                    } else if (variant.market() == 1 && payAvailable) {
                        productButtons.add(ProductButtonItem(R.string.G_PayWithSiirto,
                                ProductsCommonResources.drawable.pay_siirto,
                                { productPresenter.view.showHint() },
                                closesOnClick = false,
                                tag = "SIIRTO_BUTTON"))
                    } else if (variant.market() == 3 && !TransactionSearchRules.branchCodes.contains(product.displayName?.filter(Character::isDigit))) {
                        productButtons.add(ProductButtonItem(R.string.Swish_Launch,
                                ProductsCommonResources.drawable.swish_logo,
                                productPresenter::onSwishClicked,
                                closesOnClick = false,
                                tag = "SWISH_BUTTON"))
                    } else if (variant.market() == 0 && TransactionSearchRules.accountCodes.contains(product.displayName)) {
                        productButtons.add(ProductButtonItem(R.string.G_PayWithMobilePay,
                                ProductsCommonResources.drawable.pay_mobilepay,
                                { onMobilePayClicked(productPresenter) },
                                closesOnClick = false,
                                tag = "MOBILEPAY_BUTTON"))
                    }
                }

                // Called on every pass, even with an empty list, so buttons from an earlier
                // product are replaced.
                productsView.setButtons(productButtons)
            }
            else -> ProfilePresenter.logError(this.target as ProfilePresenter, value as Throwable, "offer_error", "failed to fetch profile tab offers")
        }

    }

    /**
     * Passes the loan with the target's features, variant and remote config to LoanActions and
     * returns its result.
     */
    override fun apply_2(item: Any?): Any {
        item as Loan
        val loanActions2 = this.target as LoanActions2
        return LoanActions.canIncreaseInstalment(item, loanActions2.features, loanActions2.variant, loanActions2.remoteConfigManager)
    }

    /**
     * Casts the target to AuthMethodPresenter whatever the kind and passes d to its disposables.
     */
    override fun c(d: G8.b_2) {
        (this.target as AuthMethodPresenter).disposables.b(d)
    }

    /**
     * Builds one TinkDataHolder for each provider that has a credential and at least one product
     * whose credentialsId equals that credential's id.
     */
    override fun apply(providerPairs: Any, tinkProducts: Any, tinkPortfolios: Any): Any {
        val providerDetailsList = providerPairs as List<Pair<ProviderDetails, Credential?>>
        val tinkProductsList = tinkProducts as List<TinkProduct>
        val tinkPortfolioList = tinkPortfolios as List<Portfolio>

        return mutableListOf<TinkDataHolder>().apply {
            // Providers with a null credential are skipped, and takeIf turns an empty product list
            // into null so those providers are skipped too.
            providerDetailsList.forEach { providerDetailsEntry ->
                providerDetailsEntry.second?.let { credential ->
                    val products = tinkProductsList.filter { it.credentialsId == credential.id }.takeIf { it.isNotEmpty() }
                    products?.let {
                        // Maps each product to the first portfolio whose accountId equals the
                        // product id, or to null; for example, products A and B with a portfolio
                        // only for A give {A to that portfolio, B to null}.
                        val productPortfolioList = products.associateWith {
                            tinkPortfolioList.firstOrNull { portfolio ->
                                portfolio.accountId == it.id
                            }
                        }
                        // Entries keep the order of providerPairs.
                        add(TinkDataHolder(providerDetailsEntry.first, credential, products, productPortfolioList))
                    }
                }
            }
        }
    }

    /**
     * The error is ignored and the session proceeds, the same outcome as a non-reauthentication
     * success.
     */
    override fun onError(error: Throwable) {
        (this.target as AuthMethodPresenter).sessionManager.proceed()
    }

    override fun onSuccess(payload: Any?) {
        // Only kind 4 acts; any other kind makes a success a no-op.
        when (this.kind) {
            4 -> {
                val token: AuthToken = payload as AuthToken
                val authMethodPresenter = this.target as AuthMethodPresenter
                val isReAuthentication = authMethodPresenter.sessionManager.isReauthenticating()

                // During reauthentication the token is stored before authentication continues;
                // otherwise the token is not stored and the session manager just proceeds.
                if (isReAuthentication) {
                    authMethodPresenter.sessionManager.storeToken(token)
                    authMethodPresenter.continueAuthentication()
                } else {
                    authMethodPresenter.sessionManager.proceed()
                }
            }
        }
    }
}
