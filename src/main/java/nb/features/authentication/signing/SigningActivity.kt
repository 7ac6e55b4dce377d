package nb.features.authentication.signing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui6.LoginContract
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import app.cards.view.SigningFragment
import v2.BundleBuilder

class SigningActivity : NbUiToolkitActivity(), LoginContract {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EdgeToEdge.applySystemBarStylesDefault(this, featureToggles)
    setContentView(-1)
    // Only on first creation; after recreation the fragment manager restores the existing
    // fragment, so adding another would duplicate it.
    if (savedInstanceState == null) {
      // Key must match SigningIntents.KEY_SIGNABLE; starting without this extra fails at once.
      val signableJson = intent.getStringExtra("signable")
        ?: throw IllegalArgumentException("No signable")
      val fragment = SigningFragment()
      fragment.arguments = BundleBuilder.bundleOf("signable" to signableJson)
      FragmentTransactions.replaceFragmentAndCommit(supportFragmentManager, fragment)
    }
  }

  override fun onAppConfigRequested() {
    // Only requires the delegate to be present
    delegate.javaClass
  }

  object SigningIntents {

    private const val KEY_SIGNABLE = "signable"

    fun createIntent(context: Context, signableJson: String?): Intent {
      return Intent(context, SigningActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        putExtra(KEY_SIGNABLE, signableJson)
      }
    }

    /**
     * Falls back to "error_default" when there is no result intent or it has no error code.
     */
    fun getErrorCode(data: Intent?): String {
      return data?.getStringExtra("error_code") ?: "error_default"
    }
  }

  /** The result extra a signer reports its outcome under (one of [SignerResult]). */
  object ResultIntents {
    const val RESULT = "result"
  }

  /** Outcomes a signer reports under [ResultIntents.RESULT]. */
  object SignerResult {
    const val SUCCESS = "SUCCESS"
  }

  companion object {
    const val DEFAULT_CODE = 0

    /** Result extra naming how an automatic signing ended: one of the AUTOTYPE_* values. */
    const val EXTRA_AUTOTYPE = "autotype"
    const val AUTOTYPE_SUCCESS = "success"
    const val AUTOTYPE_CANCEL = "cancel"
    const val AUTOTYPE_FAIL = "fail"

    fun createIntent(context: Context?, signableJson: String?): Intent =
      SigningIntents.createIntent(context!!, signableJson)

    fun getErrorCode(data: Intent?): String = SigningIntents.getErrorCode(data)

    /** The failure code SigningFragment puts under "error_code", or null when there is none. */
    fun getSigningError(data: Intent): String? = data.getStringExtra("error_code")

    /** A code that came back in the result's data URI (an app-to-app redirect) instead of the "code" extra. */
    fun extractCode(data: Intent): String? = data.data?.getQueryParameter("code")
  }
}
