/*
 * Turns a tap on a credential into a disconnect confirmation. It uses the view model held as its
 * receiver to find the bank that owns the credential. It then moves the view model's state to
 * ConfirmDisconnect or to Closed. An analytics interaction naming the bank and the credential
 * source is sent only when the lookup succeeds, and only after the state update has returned.
 */
package app.bank.disconnect

import app.analytics2.Analytics
import analytics.AnalyticsEvent
import app.analytics2.CustomData as EventProperties
import analytics.TrackingKey
import household.DisconnectBankState
import household.DisconnectBankViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import util.findBankByCredentialId

/**
 * Reference to the disconnect action of a [DisconnectBankViewModel] for a single credential.
 */
class DisconnectBankFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String) -> Any? {

    override fun invoke(credentialId: String) {
        // The receiver must be a DisconnectBankViewModel, or this cast throws ClassCastException.
        val viewModel = receiver as DisconnectBankViewModel
        var trackedProperties: EventProperties? = null
        viewModel._state.update { _ ->
            val forBank = findBankByCredentialId(credentialId, viewModel.banks)
            val banks = viewModel.banks
            val source = forBank
                ?.credentials
                ?.first { credential ->
                    credential.id == credentialId
                }
                ?.source

            // All three values are needed; if the bank list, the bank or the source is missing,
            // the flow closes instead of asking for confirmation.
            if (forBank != null && banks != null && source != null) {
                val bankName = forBank.bankName
                val properties = EventProperties()
                properties.put(TrackingKey.WA_TINK_BANK.getName(), "$bankName - $source")
                // MutableStateFlow.update may re-run this lambda when another update races with
                // it, so the event is tracked once after update has returned.
                trackedProperties = properties

                DisconnectBankState.ConfirmDisconnect(credentialId, bankName, source, banks)
            } else {
                // Cleared because a rerun of the lambda can follow an earlier run that set
                // properties.
                trackedProperties = null
                DisconnectBankState.Closed
            }
        }
        trackedProperties?.let { properties ->
            Analytics.trackInteraction(
                "Tink-Disconnect-bank",
                AnalyticsEvent.Type.BUTTON,
                customData = properties,
            )
        }
    }
}
