/*
 * Hosts the payment flow. It reads a Reservation from the launching intent and, when needed,
 * checks that the payment service is active. It then mounts either an own-transfer form or the
 * general payment form. If the reservation extra is missing, onCreate finishes at once with result
 * 0. For non-own-transfer payments with PAYMENT_SERVICE enabled, a first creation either opens
 * activation directly or asks the service first. The activation launcher closes this activity
 * unless activation returns RESULT_OK. onDestroy disposes the pending status request.
 */
package nb.features.payment.pay.view

import app.deposit.Account
import agreements.AgreementServicesService
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import edgetoedge.applySystemBarStylesDefault
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.ui6.FragmentType
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import app.payments2.PisProviderInfo
import org.koin.java.KoinJavaComponent
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment.ui.OwnTransferFragment
import app.payment.ui.PaymentFormFragment

class PaymentActivity : NbUiToolkitActivity(), PaymentScannerHelpFragment.HelpCallback {
  companion object {
    /**
     * Result code 0, the same value as Activity.RESULT_CANCELED. It is set when the reservation is
     * missing and again at the end of onCreate.
     */
    private const val NO_RESULT = 0
  }

  /**
   * Holds the status request started in onCreate so onDestroy can dispose it. It stays null when
   * no request was started.
   */
  private var paymentServiceStatusDisposable: Disposable? = null

  /**
   * Registered as a field initialiser because registerForActivityResult may not be called once the
   * activity is STARTED. Any result other than RESULT_OK, including backing out of activation,
   * closes the payment screen.
   */
  private val paymentServiceActivationLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode != RESULT_OK) {
        finish()
      }
    }

  override fun onHelpAction() {
    // Looks up whatever fragment currently fills the shared content frame. Only the payment form
    // exposes a scanner to open.
    val fragment = supportFragmentManager.findFragmentById(FragmentTransactions.navigationContentFrameId)
    if (fragment is PaymentFormFragment) {
      val embeddedScanView = fragment.embeddedScanView
      // Presses the scanner button only when the scan view is absent or not VISIBLE, so the button
      // is not triggered again while the scanner is already showing.
      if (embeddedScanView == null || embeddedScanView.visibility != View.VISIBLE) {
        fragment.embeddedScannerButton?.callOnClick()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val featureToggles = featureToggles
    applySystemBarStylesDefault(this, featureToggles)
    setContentView(R.layout.activity_payment)

    viewModel.setUp()

    // A missing extras bundle or a missing EXTRA_PAYMENT_DATA ends the activity with NO_RESULT.
    // The return leaves onCreate before any service check or fragment setup.
    val paymentData =
      intent.extras?.let { BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java) }
        ?: run {
          setResult(NO_RESULT)
          finish()
          return
        }

    // Checked only on a first creation, so a restore does not launch activation a second time. Own
    // transfers never need the payment service.
    if (
      paymentData.kind != PaymentType.OWN_TRANSFER &&
      featureToggles.isEnabled(FeatureFlag.PAYMENT_SERVICE) &&
      savedInstanceState == null
    ) {
      val agreementServicesService: AgreementServicesService =
        KoinJavaComponent.get(AgreementServicesService::class.java)

      val paymentServiceActivationLauncher = paymentServiceActivationLauncher

      // With no payment service at all, activation opens directly without waiting for a status
      // request.
      if (!agreementServicesService.hasPaymentService()) {
        paymentServiceActivationLauncher.launch(
          Intent(this, FragmentType.PAYMENT_SERVICE_ACTIVATION_ACTIVITY.activityClass()),
        )
      } else {
        // The service exists, but its activation state has to be fetched. Results are moved to the
        // main thread because they launch an activity.
        paymentServiceStatusDisposable = agreementServicesService
          .fetchPaymentServiceActivated()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { isActivated ->
              if (!isActivated) {
                paymentServiceActivationLauncher.launch(
                  Intent(this, FragmentType.PAYMENT_SERVICE_ACTIVATION_ACTIVITY.activityClass()),
                )
              }
            },
            {
              // A failed status request is handled like "not activated" and sends the user to
              // activation.
              paymentServiceActivationLauncher.launch(
                Intent(this, FragmentType.PAYMENT_SERVICE_ACTIVATION_ACTIVITY.activityClass()),
              )
            },
          )
      }
    }

    when (paymentData.kind) {
      PaymentType.OWN_TRANSFER -> {
        // Fragments are added only on a first creation. After a restore, the fragment manager
        // brings back the existing fragment with its arguments.
        if (savedInstanceState == null) {
          val transferFromOtherBank = intent.getBooleanExtra("EXTRA_TRANSFER_FROM_OTHER_BANK", false)
          val pisProviderInfo =
            intent.extras?.let {
              // Read under tink_pis_provider_name and passed on as EXTRA_PIS_PROVIDER_INFO. It is
              // null when the caller sent none.
              BundleCompat.getParcelable(it, "tink_pis_provider_name", PisProviderInfo::class.java)
            }

          val fragment = OwnTransferFragment()
          fragment.arguments =
            bundleOf(
              "EXTRA_PAYMENT_DATA" to paymentData,
              "EXTRA_TRANSFER_FROM_OTHER_BANK" to transferFromOtherBank,
              "EXTRA_PIS_PROVIDER_INFO" to pisProviderInfo,
            )
          FragmentTransactions.addFragmentAndCommit(supportFragmentManager, fragment)
        }
      }

      else -> {
        if (savedInstanceState == null) {
          val preSelectedFromAccount =
            intent.extras?.let {
              BundleCompat.getParcelable(it, "EXTRA_PRE_SELECTED_FROM_ACCOUNT", Account::class.java)
            }
          val showSelectRecipient = intent.getBooleanExtra("EXTRA_SHOW_SELECT_RECIPIENT", false)
          val showInvoiceTabFirst = intent.getBooleanExtra("EXTRA_SHOW_INVOICE_TAB_FIRST", false)
          val preLaunchEmbeddedScanner = intent.getBooleanExtra("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", false)

          val fragment = PaymentFormFragment()
          fragment.arguments =
            bundleOf(
              "EXTRA_PAYMENT_DATA" to paymentData,
              "EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER" to preLaunchEmbeddedScanner,
              "EXTRA_PRE_SELECTED_FROM_ACCOUNT" to preSelectedFromAccount,
              "EXTRA_SHOW_SELECT_RECIPIENT" to showSelectRecipient,
              "EXTRA_SHOW_INVOICE_TAB_FIRST" to showInvoiceTabFirst,
            )
          FragmentTransactions.addFragmentAndCommit(supportFragmentManager, fragment)
        }
      }
    }
    // Set after all setup, so the default result stays the cancelled code even when the service
    // check passed.
    setResult(NO_RESULT)
  }

  override fun onDestroy() {
    // Disposing stops a late status result from launching activation after the activity is gone.
    paymentServiceStatusDisposable?.dispose()
    paymentServiceStatusDisposable = null
    super.onDestroy()
  }
}
