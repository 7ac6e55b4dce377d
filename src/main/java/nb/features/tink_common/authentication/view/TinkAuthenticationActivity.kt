/*
 * Hosts the Tink authentication flow and gets its outcome back through a deep link. On a normal
 * launch onCreate can start a credential fetch on the ProviderViewModel and collects the auth
 * lifecycle. When the redirect arrives in onNewIntent, its error extra is turned into a finished
 * ProviderState, with tracking data unless the user cancelled. The activity result stays
 * RESULT_CANCELED unless other code replaces it.
 */
package nb.features.tink_common.authentication.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.tink.credential.ProviderState
import app.tink.credential.ProviderViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lambdas.ActivityResultDispatcher
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import provider.ProviderType
import mimelix.AuthLifecycleCollector
import app.tink.credential.FetchCredentialCoroutine

@AppDeepLink("/mimelix", "/tinklinkauth?{params}")
class TinkAuthenticationActivity : NbUiToolkitActivity() {

    /**
     * An Android ViewModel obtained through Koin, so its state survives configuration changes and
     * can be checked in onCreate.
     */
    val providerViewModel: ProviderViewModel by viewModel()

    /**
     * Registering in a property initializer meets the rule that registerForActivityResult must be
     * called before the activity is STARTED.
     */
    @Suppress("UNCHECKED_CAST")
    val authLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultDispatcher(2, this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        appBar().showActionsSecondary()

        // Setup runs only without the deep-link flag; the fetch starts only on a fresh start, while
        // the auth observer is started again after recreation. A flagged launch starts neither.
        if (!intent.getBooleanExtra("is_deep_link_flag", false)) {
            if (savedInstanceState == null && providerViewModel.state.value == ProviderState.Loading) {
                // Launched in the view model's scope, so the fetch keeps running across activity
                // recreation instead of ending with this activity's lifecycle.
                providerViewModel.viewModelScope.launch { with(FetchCredentialCoroutine(providerViewModel)) { invoke() } }
            }
            lifecycleScope.launch { AuthLifecycleCollector(this@TinkAuthenticationActivity).collect() }
        }
        // If the user leaves before another result is set, the caller sees a cancellation.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val error = intent.extras?.getString("error")
        // A missing error counts as success, USER_CANCELLED as a cancellation with no tracking
        // label, and any other value as a failure.
        val (trackingResult, isCancelled) = when (error) {
            null -> "Success" to false
            "USER_CANCELLED" -> null to true
            else -> "Failed" to false
        }
        // Example: an error other than USER_CANCELLED with no stored credential id gives the event
        // path /tink/tink-link-add-bank and the interactionId "Tink Link Add Bank Failed".
        providerViewModel.mutableState.update {
            if (isCancelled) {
                ProviderState.Finished
            } else {
                val savedStateHandle = providerViewModel.savedState
                // An existing credential id means the bank connection is being refreshed, not added
                ProviderState.FinishedWithTracking(
                    eventPath = if (savedStateHandle.get<String>("extra_tink_credential_id") != null) {
                        "/tink/tink-link-refresh-bank"
                    } else {
                        "/tink/tink-link-add-bank"
                    },
                    interactionId = if (savedStateHandle.get<String>("extra_tink_credential_id") != null) {
                        "Tink Link Refresh Bank $trackingResult"
                    } else {
                        "Tink Link Add Bank $trackingResult"
                    },
                    providerDisplayName = savedStateHandle.get<String>("extra_tink_display_name")
                        ?: requireNotNull(savedStateHandle.get<String>("extra_tink_provider_name")),
                    providerAccessType = savedStateHandle.get<ProviderType>("extra_tink_access_type")
                )
            }
        }
    }
}
