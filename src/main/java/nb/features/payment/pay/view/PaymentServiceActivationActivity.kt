package nb.features.payment.pay.view

import agreements.AgreementServicesService
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import app.agreements2.AgreementApi
import app.common.features.ExchangeRateSource
import app.common.features.ServiceType
import app.signing5.Service2
import app.signing5.SigningConfirmation
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import edgetoedge.applySystemBarStylesDefault
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R as UiToolkitR
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.features.authentication.signing.SigningActivity
import org.koin.java.KoinJavaComponent

/**
 * Activates the agreement's payment service, which [PaymentActivity] asks for before a payment
 * (FragmentType.PAYMENT_SERVICE_ACTIVATION_ACTIVITY). Activate asks the bank to enable the
 * "payment" service; the signing key it answers with is signed with strong authentication and
 * then confirmed, and the agreement's services are loaded anew. Only a confirmed activation
 * answers RESULT_OK; backing out leaves RESULT_CANCELED, which closes the payment screen too.
 */
class PaymentServiceActivationActivity : NbUiToolkitActivity() {
  companion object {
    private const val SERVICE_TYPE = "payment"
    private const val KEY_SIGNING_KEY = "signing_key"
  }

  private val disposables = CompositeDisposable()

  /** The key of the enabling request being signed, kept across recreation. */
  private var signingKey: String? = null
  private var activateButton: NccButton? = null
  private var progress: ProgressBar? = null

  private val signingLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      val key = signingKey
      val orderReference = result.data?.getStringExtra("order_reference")
      if (result.resultCode == RESULT_OK && key != null && !orderReference.isNullOrEmpty()) {
        confirm(key, orderReference)
      } else {
        // A cancelled or failed signing leaves the screen open for another try.
        setLoading(false)
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applySystemBarStylesDefault(this, featureToggles)
    signingKey = savedInstanceState?.getString(KEY_SIGNING_KEY)

    val body = LinearLayout(this)
    body.orientation = LinearLayout.VERTICAL
    body.gravity = Gravity.CENTER
    val button = NccButton(this)
    button.setText(getString(UiToolkitR.string.G_Activate))
    button.setOnClickListener { activate() }
    val spinner = ProgressBar(this)
    spinner.visibility = View.GONE
    body.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    body.addView(spinner, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    activateButton = button
    progress = spinner
    setContentView(body)

    viewModel.setUp()
    setResult(RESULT_CANCELED)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(KEY_SIGNING_KEY, signingKey)
  }

  override fun onDestroy() {
    disposables.clear()
    super.onDestroy()
  }

  private val agreementApi: AgreementApi
    get() = KoinJavaComponent.get(AgreementApi::class.java)

  private val prefix: String
    get() = KoinJavaComponent.get<ExchangeRateSource>(ExchangeRateSource::class.java).forService(ServiceType.AGREEMENTS_SERVICES)

  /** Asks the bank to enable the service; an answer without a signing key needs no signing. */
  fun activate() {
    setLoading(true)
    disposables.add(
      agreementApi.enableServices(prefix, Service2(null, SERVICE_TYPE, null, true, true))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { service ->
            val key = service.signingKey
            if (key.isNullOrEmpty()) {
              onActivated()
            } else {
              signingKey = key
              signingLauncher.launch(SigningActivity.createIntent(this, key))
            }
          },
          { showError() },
        ),
    )
  }

  private fun confirm(key: String, orderReference: String) {
    setLoading(true)
    disposables.add(
      agreementApi.confirmAgreement(prefix, SERVICE_TYPE, SigningConfirmation(key, orderReference))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onActivated() }, { showError() }),
    )
  }

  /** The cached services are loaded anew, so the payment screen sees the service active. */
  private fun onActivated() {
    signingKey = null
    val services: AgreementServicesService = KoinJavaComponent.get(AgreementServicesService::class.java)
    disposables.add(
      services.getItems(true)
        .ignoreElement()
        .onErrorComplete()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          setResult(RESULT_OK)
          finish()
        },
    )
  }

  private fun showError() {
    setLoading(false)
    val snackbar = SnackbarBuilder(activateButton)
    snackbar.text(UiToolkitR.string.error_default)
    snackbar.show()
  }

  private fun setLoading(loading: Boolean) {
    progress?.visibility = if (loading) View.VISIBLE else View.GONE
    activateButton?.isEnabled = !loading
  }
}
