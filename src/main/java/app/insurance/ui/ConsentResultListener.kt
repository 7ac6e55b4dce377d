/*
 * Callback for a fragment result. If the bundle's EXTRA_CONSENT_ACCEPTED flag is true, it launches
 * loadSsoLink in the consent view model's scope. A missing key reads as false, so nothing happens.
 */
package app.insurance.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nb.features.topdanmarkinsurance.view.SelnovikFragment

class ConsentResultListener(val fragment: SelnovikFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("EXTRA_CONSENT_ACCEPTED")) {
            val viewModel = fragment.getConsentViewModel()
            viewModel.viewModelScope.launch { viewModel.loadSsoLink() }
        }
    }
}
