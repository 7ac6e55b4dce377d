/*
 * Collects the provider view model's state while the activity is at least started, and acts on two
 * kinds of state only. A tracking state becomes an analytics event. A data state opens its URL in
 * a custom tab through the activity's launcher, then moves the state on. Collection restarts each
 * time the activity returns to started, so the state flow is read again at that point.
 */
package mimelix

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.tink.credential.ProviderState
import app.ui.util.EventUtils
import nb.common.customtab.CustomTabActivity
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import kotlinx.coroutines.flow.update

class AuthLifecycleCollector(private val activity: TinkAuthenticationActivity) {
    suspend fun collect() {
        // The block is cancelled when the activity drops below STARTED and relaunched when it is
        // started again; the call suspends until the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.providerViewModel.state.collect { state ->
                when (state) {
                    null,
                    ProviderState.Loading,
                    ProviderState.Error,
                    ProviderState.WaitingForResponse,
                    ProviderState.Finished -> {
                        // do nothing
                    }

                    is ProviderState.FinishedWithTracking -> {
                        // The interaction id, the bank label and the fixed component value "Other"
                        // go into one CustomData, which is sent with the state's event path.
                        val customData = CustomData().apply {
                            putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, state.interactionId)

                            // A display name "A" with access type "B" gives "A - B"; a null access
                            // type leaves just "A".
                            val tinkBank = "${state.providerDisplayName}${state.providerAccessType?.let { " - $it" }.orEmpty()}"
                            putKeyString(AnalyticsKey.WA_TINK_BANK, tinkBank)
                            putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "Other")
                        }

                        EventUtils.sendActivityEvent(activity, state.eventPath, customData)
                    }

                    is ProviderState.Data -> {
                        val url = Uri.parse(state.url)
                        val intent = CustomTabActivity.createIntent(activity, url, null)
                        activity.authLauncher.launch(intent)

                        // Moving the state to WaitingForResponse after the launch means a
                        // re-collected Data cannot open the custom tab a second time; the Tink
                        // cache is dropped, so data is read afresh after the authentication.
                        activity.providerViewModel.tinkService.invalidate()
                        activity.providerViewModel.mutableState.update { ProviderState.WaitingForResponse }
                    }
                }
            }
        }
    }
}
