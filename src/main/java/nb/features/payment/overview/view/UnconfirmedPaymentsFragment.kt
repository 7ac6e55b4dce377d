/*
 * Shows the unconfirmed-payments list and drives a sign button and an add/scan button pair from
 * the presenter's view callbacks. The presenter is built from service-locator dependencies and the
 * fragment arguments. It calls back through the view methods here, which update the buttons, show
 * snackbars, open the payment screen or launch signing. A confirm result is kept in a bundle so it
 * survives state saving, and onViewCreated hands it back to the presenter. When launchedFromLoans
 * is set, the screen returns payment data and finishes the host activity instead of navigating
 * inside it.
 */
package nb.features.payment.overview.view

import adapter.AdapterRegistry
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.ScreenInfo
import app.callbacks3.DeferredTask
import app.common.features.FeatureFlags
import app.dispatch4.UnconfirmedPaymentsPresenter
import app.factories.NumberFormats
import app.loan.invoice.PaymentResults
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.Presenter
import app.payment.list.AbstractPaymentListFragment
import app.payment.list.ActivityResultHandler
import app.payment.list.BackgroundTask
import app.payment.list.CallbackAdapter
import app.payment.list.ConfirmationAction
import app.payment.list.DetailsViewModel
import app.payment.list.ExtendedPaymentListItemBinder
import app.payment.list.HeaderViewHolder
import app.payment.list.PaymentBalanceHeaderBinder
import app.payment.list.UnconfirmedPaymentsView
import app.payment.list.PaymentItem
import app.payment.list.PaymentItemBinder
import app.payment.list.PaymentListSubheader
import app.payment.list.PaymentListSubheaderBinder
import app.payment.list.PaymentNoAccountHeader
import app.payment.list.PaymentNoAccountHeaderBinder
import app.payment.list.ShowConfirmationDialogAction
import app.payment.list.StandardPaymentListItemBinder
import app.payment.list.UnconfirmedPaymentsCallback
import app.payment4.showScannerFragment
import app.payments.accounts.Product
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.ui.CallbackAdapter as PaymentItemCallbacks
import app.ui.listeners2.MultiActionClickListener
import app.ui.listeners2.MultiTargetClickListener
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccButtonPair
import com.cydalia.ncc.SnackbarBuilder
import compat.BundleParcelables
import contracts.IntentResultContract
import data.repo.ConfirmPaymentResult
import data.repo.TransactionRepository
import presenter.ServiceLocator
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.payment.R as PaymentR
import nb.features.payment.pay.view.PaymentActivity
import permissions.UserAuthorisationPermissions
import java.util.ArrayList

class UnconfirmedPaymentsFragment() : AbstractPaymentListFragment<UnconfirmedPaymentsView, UnconfirmedPaymentsPresenter>(), UnconfirmedPaymentsView, ScreenInfo {

    /**
     * These view references are set in onCreateView and nulled in onDestroyView, so every use goes
     * through a null-safe call.
     */
    private var buttonContainer: View? = null
    private var signButton: NccButton? = null
    private var addAndScanButtonContainer: ViewGroup? = null

    private val featureToggles: FeatureFlags = ServiceLocator.get(FeatureFlags::class.java)
    /**
     * Holds only the "confirm_result" entry: showDetails writes it, onSaveInstanceState copies it
     * into the saved state, and onViewCreated refills it after recreation.
     */
    private val confirmResultBundle = Bundle()
    /**
     * Registered as a field initialiser because AndroidX requires activity-result registration
     * before the fragment is created; showTitle launches it.
     */
    private val signingLauncher = registerForActivityResult(IntentResultContract(), ActivityResultHandler(0, this))
    /**
     * The same instance is added in onCreateView and removed in onDestroyView, and removal only
     * works with that identical object.
     */
    private val backStackListener = UnconfirmedPaymentsCallback(this)

    /**
     * A fragment created without arguments gives the presenter an empty Bundle rather than null.
     */
    override fun createPresenter(): UnconfirmedPaymentsPresenter = UnconfirmedPaymentsPresenter(
        ServiceLocator.get(TransactionRepository::class.java),
        ServiceLocator.get(ProductService::class.java),
        arguments ?: Bundle(),
        ServiceLocator.get(AppVariant::class.java),
        featureToggles,
        ServiceLocator.get(PersonalizationSettingsSource::class.java),
        ServiceLocator.get(UserAuthorisationPermissions::class.java),
    )

    override fun getText2(): CharSequence? = null

    override fun getCategory(): String = "/payments/unconfirmed-payments"

    /**
     * Each list item class is mapped to a layout and a binder, and the adapter picks the binder by
     * the runtime class of each item.
     */
    override fun createPaymentAdapterBuilder(): AdapterRegistry {
        return AdapterRegistry().apply {
            register(
                Product::class.java, PaymentR.layout.payment_list_header,
                PaymentBalanceHeaderBinder::class.java)
            // javaObjectType gives the boxed Integer class, which matches Int items held in the
            // list; Int::class.java would be the primitive int and match nothing.
            register(Int::class.javaObjectType, PaymentR.layout.payment_list_header,
                HeaderViewHolder::class.java)
            register(PaymentNoAccountHeader::class.java, PaymentR.layout.payment_list_header,
                PaymentNoAccountHeaderBinder::class.java)
            // Both payment row types get variantEnabled as a binder argument; subheaders are
            // registered without a layout and built in code.
            registerWithArgs(PaymentItem::class.java, PaymentR.layout.payment_list_item,
                StandardPaymentListItemBinder::class.java, variantEnabled)
            registerWithArgs(DetailsViewModel::class.java, PaymentR.layout.payment_list_unconfirmed_item,
                ExtendedPaymentListItemBinder::class.java, variantEnabled)
            registerProgrammatic(PaymentListSubheader::class.java, PaymentListSubheaderBinder::class.java)
            setClickListener(PaymentItem::class.java, PaymentItemCallbacks(2, this@UnconfirmedPaymentsFragment))
            setClickListener(DetailsViewModel::class.java, PaymentItemCallbacks(2, this@UnconfirmedPaymentsFragment))
            // Only DetailsViewModel rows get this extra binder on top of their registered one.
            setBinder(DetailsViewModel::class.java, PaymentItemBinder(this@UnconfirmedPaymentsFragment))
        }
    }

    /**
     * In loans mode the reservation is returned to the caller and the host activity closes;
     * otherwise the base class handles it.
     */
    override fun onPaymentDataReceived(data: Reservation) {
        if (launchedFromLoans) {
            returnPaymentResult(data)
            activity?.finish()
        } else {
            super.onPaymentDataReceived(data)
        }
    }

    override fun showPaymentItems(result: PaymentResults, paymentItems: ArrayList<PaymentItem>, data: Reservation) {
        EventUtils.runOnResume(this) { ConfirmationAction(this, result, paymentItems, data).invoke() }
    }

    override fun showDetails(paymentListener: ConfirmPaymentResult?) {
        // Only stores the result, which may be null, for state saving; nothing is displayed here.
        confirmResultBundle.putParcelable("confirm_result", paymentListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The entries are merged before super so they land in the same outState bundle.
        outState.putAll(confirmResultBundle)
        super.onSaveInstanceState(outState)
    }

    /**
     * total is the count passed in by the presenter. For example, total = 3 enables the button
     * with the plural label built from "3", while 0 or less disables it and shows the selection
     * prompt. Every row is then rebound.
     */
    override fun showProgress(total: Int) {
        if (total > 0) {
            signButton?.isEnabled = true
            signButton?.text =
                resources.getQuantityString(
                    R.plurals.Payments_OutgoingSummaryApprove, total, NumberFormats.formatInteger(total))
        } else {
            signButton?.isEnabled = false
            signButton?.text = getString(R.string.Payments_SelectPaymentsForSigning)
        }
        paymentsAdapter?.notifyDataSetChanged()
    }

    override fun showErrorMessage(titleId: Int, message: String) {
        EventUtils.runOnResume(this, ShowConfirmationDialogAction(this, message, titleId))
    }

    /**
     * Finds the subheader by equality among the adapter items and refreshes only that row.
     */
    override fun setCallback(confirmationPayment: PaymentListSubheader) {
        paymentsAdapter?.let {
            val index = it.items.indexOf(confirmationPayment)
            it.notifyItemChanged(index)
        }
    }

    override fun clearItems() {
        buttonContainer?.visibility = View.VISIBLE
    }

    /**
     * Opens PaymentActivity with the reservation under "EXTRA_PAYMENT_DATA"; onStatusChanged does
     * the same and also sets the embedded scanner flag.
     */
    override fun showAction(data: Reservation) {
        val intent = Intent(context, PaymentActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_DATA", data)
        startActivity(intent)
    }

    override fun showPayment(transfer: Transfer) {
        // The analytics event is sent at once, while the DeferredTask goes through runOnResume.
        EventUtils.sendEventWithDefaults(this, "/payments/payment-confirmation-success")
        EventUtils.runOnResume(this, DeferredTask(1, this, transfer))
    }

    override fun showMessage(resId: Int) {
        SnackbarBuilder(view, 0).apply {
            setErrorStyle()
            setMessageRes(resId)
        }.show()
    }

    /**
     * The text is passed with error_default to ErrorMessages.getLocalizedError, and the snackbar
     * shows whatever string that returns.
     */
    override fun showText(text: String?) {
        SnackbarBuilder(view, 0).apply {
            setErrorStyle()
            message = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), text)
        }.show()
    }

    override fun showTitle(title: String?) {
        // The signing result comes back through the ActivityResultHandler registered with
        // signingLauncher.
        signingLauncher.launch(SigningActivity.createIntent(context, title))
    }

    override fun hideLoading2() {
        // Unlike showMessage and showText, this snackbar has no error style.
        SnackbarBuilder(view, 0).apply { setMessageRes(R.string.error_sign_user_cancel) }.show()
    }

    override fun showStatus(data: Reservation) {
        val activity = requireActivity()
        showScannerFragment(0, variant.id(), null, activity, data, false)
    }

    override fun setLoading(inProgress: Boolean) {
        // onViewCreated passes the loans write-permission flag here, so the add/scan pair shows
        // only in that case.
        addAndScanButtonContainer?.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        // Outside loans mode the button container is left as it is; clearItems is the other place
        // that shows it.
        if (launchedFromLoans) {
            buttonContainer?.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = presenter as UnconfirmedPaymentsPresenter
        val launchedFromLoans = launchedFromLoans
        var hasPayPayments = false
        // After recreation the saved confirm result goes to the presenter and back into
        // confirmResultBundle, so a later save still includes it.
        savedInstanceState?.also {
            presenter.paymentListener =
                BundleParcelables.getParcelable(it, "confirm_result", ConfirmPaymentResult::class.java)
            confirmResultBundle.putParcelable(
                "confirm_result", BundleParcelables.getParcelable(it, "confirm_result", ConfirmPaymentResult::class.java))
        }
        // paymentData must be set by now, or the !! throws. A nonzero count is shown once and then
        // replaced by a copy with count 0. For example, count 2 shows the message, and the next
        // onViewCreated sees 0 and skips this block.
        if (presenter.paymentData!!.count != 0) {
            presenter.view.showMessage(presenter.paymentData!!.count)
            val builder = Reservation.Builder(presenter.paymentData)
            builder.count = 0
            presenter.paymentData = Reservation(builder)
        }

        // hasPayPayments stays false outside loans mode, which hides the add/scan pair.
        if (launchedFromLoans) {
            hasPayPayments =
                presenter.permissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE)
        }
        presenter.view.setLoading(hasPayPayments)
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, and
        // only while the confirmation-screen flag is on.
        if (featureToggles.isEnabled(FeatureFlag.PAYMENT_CONFIRMATION_SCREEN)) {
            requireActivity().supportFragmentManager
                .setFragmentResultListener("PaymentConfirmationFragment", this, CallbackAdapter(0, this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        buttonContainer = null
        signButton = null
        addAndScanButtonContainer = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // Assumes the base class always returns a view; the !! throws otherwise.
        val view = super.onCreateView(inflater, container, bundle)!!
        buttonContainer = view.findViewById(PaymentR.id.button_container)
        signButton = view.findViewById(PaymentR.id.sign_button)
        // Stays disabled until showProgress receives a positive total.
        signButton?.isEnabled = false
        signButton?.setOnClickListener(DebouncedClickListener(BackgroundTask(0, this)))
        addAndScanButtonContainer = view.findViewById(PaymentR.id.add_and_scan_button_container)
        // The pair is built and added only when the layout has the container. Type and both active
        // flags are set, attributes are initialised with none given, then type is set again before
        // setupViews.
        addAndScanButtonContainer?.let { group ->
            NccButtonPair(requireContext()).apply {
                type = 1827911370
                leftButtonActive = true
                rightButtonActive = true
                initializeAttributes(null)
                type = 1827911372
                setupViews()
            }.also { buttonPair ->
                buttonPair.setLeftButtonText(getString(R.string.Payment_Hh_Add_New))
                buttonPair.setLeftButtonOnClickListener(MultiActionClickListener(2, this))
                buttonPair.setRightButtonText(getString(R.string.Payments_ScanNew))
                buttonPair.setRightButtonOnClickListener(MultiTargetClickListener(2, this))
            }.also {
                group.addView(it)
            }
        }
        // Added once per view creation and removed in onDestroyView, so recreated views do not
        // stack listeners.
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        return view
    }

    override fun initPresenter() {
        // In loans mode the bar shows a close button, matching finish, which closes the whole
        // activity.
        if (launchedFromLoans) {
            getAppBarViewModel().showCloseButton()
        } else {
            getAppBarViewModel().showBackButton()
        }
        getAppBarViewModel().setSubtitleIds(R.string.Payments_Household_Unconfirmed, 0)
    }

    override fun getUrl(): String? {
        return null
    }

    override fun onStatusChanged(data: Reservation) {
        val intent = Intent(context, PaymentActivity::class.java)
        with(intent) {
            putExtra("EXTRA_PAYMENT_DATA", data)
            putExtra("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", true)
        }
        startActivity(intent)
    }

    override fun finish() {
        // In loans mode the whole host activity ends instead of just this screen.
        if (launchedFromLoans) {
            activity?.finish()
        } else {
            super.finish()
        }
    }
}
