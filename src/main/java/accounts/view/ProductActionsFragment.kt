/*
 * Backs ProductActionsView for one account, whose id comes from the PRODUCT_KEY argument.
 * createPresenter builds a ProductPresenter from Koin-resolved dependencies, and onViewCreated
 * loads the account list and hands the matching account to the presenter. The open methods start
 * payment, transfer and payment-app screens. Payment, own-transfer and cross-border screens get a
 * Reservation built from a type and product id. Deposit transfers go through transferLauncher, and
 * their result can lead to acknowledgement screens.
 */
package accounts.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.accounts.ProductPresenter
import app.accounts.productListCopier
import app.accounts.throwableIgnorer
import app.analytics.PaymentAppLauncher
import app.handlers.CallbackAdapter
import app.loan.invoice.Reservation
import app.loan.invoice.PaymentType
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import products.view.ProductButtonsFragment
import app.ui.util.NavigationViews
import app.ui6.FragmentType
import org.koin.android.ext.android.get

class ProductActionsFragment : ProductButtonsFragment<ProductActionsView, ProductPresenter>(), ProductActionsView {

    /**
     * Set in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var accountId: String
    /**
     * Registered as a property initializer, so it exists before the fragment is created, which the
     * Activity Result API requires. Results arrive in onActivityResult.
     */
    private val transferLauncher =
            registerForActivityResult(
                    StartActivityForResult(),
                    ::onActivityResult,
            )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The let block returns Unit, which is never null, so the elvis only throws when arguments
        // or the key are missing.
        arguments?.getString("PRODUCT_KEY")?.let { accountId = it } ?: throw IllegalArgumentException("Missing product id")
    }

    /**
     * Each get() resolves its dependency from Koin by the parameter's type.
     */
    override fun createPresenter(): ProductPresenter {
        return ProductPresenter(
                productService = get(),
                featureFlags = get(),
                variant = get(),
                userPermissions = get(),
                rxBus = get(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(presenter as ProductPresenter) {
            // Keeps only the first account whose id matches; CallbackAdapter kind 1 stores it on
            // the presenter and sets the buttons. With no match, nothing is shown. Errors are
            // dropped, and the subscription lives in the presenter's disposables.
            productService
                    .getProducts(ProductCategory.ACCOUNT, false)
                    .h(productListCopier)
                    .k { it.id == accountId }
                    .m()
                    .l(
                            CallbackAdapter(1, this),
                            throwableIgnorer,
                    )
                    .let { disposables.add(it) }
        }
    }

    override fun openOwnTransfer(productId: String) {
        // Uses the same activity and "EXTRA_PAYMENT_DATA" key as openPayment. Only paymentType
        // OWN_TRANSFER differs, and no scanner flag is passed.
        val builder = Reservation.Builder()
        builder.paymentType = PaymentType.OWN_TRANSFER
        builder.productId = productId
        val paymentData = Reservation(builder)
        val intent = Intent(context, FragmentType.PAYMENT_ACTIVITY.activityClass()).apply {
            putExtra("EXTRA_PAYMENT_DATA", paymentData)
        }
        startActivity(intent)
    }

    override fun openCrossborderForm(productId: String) {
        val builder = Reservation.Builder()
        builder.paymentType = PaymentType.CROSSBORDER
        builder.productId = productId
        val paymentData = Reservation(builder)
        // This screen reads the reservation under the lowercase "payment_data" key instead.
        val intent = Intent(context, FragmentType.CROSSBORDER_FORM_ACTIVITY.activityClass()).apply {
            putExtra("payment_data", paymentData)
        }
        startActivity(intent)
    }

    override fun openSwish() {
        // requireContext throws IllegalStateException when the fragment is detached, whereas the
        // other open methods pass the nullable context.
        val intent = Intent(requireContext(), FragmentType.SWISH_ACTIVITY.activityClass()).apply {
            putExtra("extra_settings_or_profile", true)
        }
        startActivity(intent)
    }

    /**
     * Launched through transferLauncher rather than startActivity so the transfer result comes
     * back to onActivityResult. Both the account id and the whole product are sent.
     */
    override fun openDepositTransfer(product: Product, isRedemption: Boolean) {
        val intent = Intent(
                context,
                FragmentType.DEPOSIT_TRANSFER_ACTIVITY.activityClass()
        ).apply {
            putExtra("is_redemption", isRedemption)
            putExtra("account_id", product.id)
            putExtra("product", product)
        }
        transferLauncher.launch(intent)
    }

    private fun onActivityResult(result: ActivityResult) {
        // Only RESULT_ACK is handled. Cancellation or any other code does nothing.
        if (result.resultCode == RESULT_ACK) {
            // The two extras are checked separately. If both are present, both navigations run,
            // rate research first and then campaign acknowledgement.
            result.data?.let { intent ->
                intent.extras?.getSerializable(TRANSFER_ACKNOWLEDGEMENT_KEY)?.let {
                    navigate(it, FragmentType.DEPOSIT_RATE_RESEARCH_ACTIVITY)
                }
                intent.extras?.getParcelable<CampaignAcknowledgementData>(CAMPAIGN_TRANSFER_ACKNOWLEDGEMENT_KEY)?.let {
                    navigate(it, FragmentType.DEPOSIT_CAMPAIGN_ACKNOWLEDGEMENT_ACTIVITY)
                }
            }
        }
    }

    /**
     * Despite its name, this launches P2P payments over the navigation content frame. It does
     * nothing when the fragment has no activity.
     */
    override fun showHint() {
        activity?.let { act ->
            val view = NavigationViews.getNavigationContentFrame(act)
            PaymentAppLauncher.launchP2pPayments(act, configuration, view)
        }
    }

    /**
     * Same pattern as showHint but launches MobilePay, and it is also skipped when there is no
     * activity.
     */
    override fun openMobilePay() {
        activity?.let { act ->
            val view = NavigationViews.getNavigationContentFrame(act)
            PaymentAppLauncher.launchMobilePay(act, configuration, view)
        }
    }

    /**
     * A NORMAL payment. The scanner flag is passed through so the payment screen can open its
     * embedded scanner at launch.
     */
    override fun openPayment(productId: String, preLaunchEmbeddedScanner: Boolean) {
        val builder = Reservation.Builder()
        builder.paymentType = PaymentType.NORMAL
        builder.productId = productId
        val paymentData = Reservation(builder)
        val intent = Intent(context, FragmentType.PAYMENT_ACTIVITY.activityClass()).apply {
            putExtra("EXTRA_PAYMENT_DATA", paymentData)
            putExtra("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", preLaunchEmbeddedScanner)
        }
        startActivity(intent)
    }
}
