/*
 * Drives a payment SDK's session lifecycle through PaymentStarter as an EventListener. onDismiss
 * starts a session when the variant, its level and a remote-config flag allow it, restarting a
 * running one. onSelect passes the signed-in user's session id, subject id and alias to the SDK,
 * and onMessage reports a created payment. onSelect and onMessage do nothing while started is
 * false. stop, also reached through onLoad, shuts the SDK down and cancels pending onSelect
 * coroutines. SDK and other exceptions are swallowed throughout.
 */
package app.listener

import android.content.Context
import app.auth2.SdkException
import app.auth2.SdkStateException
import app.auth2.SessionId
import app.auth2.StartParameters
import app.auth2.UserAlias
import app.auth2.UserId
import app.bridge2.StepTransitionBlock
import app.payment2.PaymentStarter
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.logging3.ListPagingHelper
import app.validation.Validation
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import session.SessionManager

class CsdManager(
    private val appContext: Context,
    private val variant: AppVariant,
    private val trustManager: X509TrustManager,
    private val remoteConfigManager: ItemStore,
) : EventListener {

    internal var started = false
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so stop can cancel children
     * and the scope stays usable for later onSelect calls.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Called on logout and on an aborted login: the SDK is stopped. */
    override fun onLoad() = stop()

    /**
     * Stops the SDK and cancels the coroutines started for it.
     */
    fun stop() {
        val scope = coroutineScope
        if (started) {
            try {
                // Cleared before shutdown, so later calls see the SDK as stopped even if shutdown
                // throws.
                started = false
                val sdk = PaymentStarter.sdk
                ListPagingHelper.timeBlock(sdk, "stop()") { sdk.shutdown() }
            } catch (_: SdkException) {
            } finally {
                // Cancels pending onSelect work, such as a report still in its delay, whether or
                // not shutdown succeeded.
                scope.coroutineContext.cancelChildren()
            }
        }
    }

    override fun onSelect(account: SessionManager, delayed: Boolean) {
        if (!started) return
        try {
            // The !! operators turn a missing session id or subject id into an exception that is
            // caught below, so nothing is sent.
            val sessionId = account.sessionId!!
            val userId = account.getSubjectId()!!
            // The credentials' issuer and the client id: for example, prefix "a" and suffix "b" give "a_b".
            val userAlias = "${account.issuer}_${account.clientId}"

            coroutineScope.launch {
                if (delayed) {
                    // If stop cancels the scope during this wait, the coroutine ends before
                    // anything is sent.
                    delay(2000L)
                }
                ensureActive()
                try {
                val sessionIdValue = SessionId(sessionId)
                // The session id is checked as 1 to 128 characters, while the user id and alias
                // may be 0 to 128; an exception here is caught and nothing is sent.
                Validation.requireLength(1, 128, sessionIdValue.value, "sessionId")
                val userIdValue = UserId(userId)
                Validation.requireLength(0, 128, userId, "userId")
                val userAliasValue = UserAlias(userAlias)
                Validation.requireLength(0, 128, userAliasValue.value, "userAlias")
                val sdk = PaymentStarter.sdk
                sdk.withInstance(
                    StepTransitionBlock(sdk,
                        sessionIdValue,
                        userIdValue,
                        userAliasValue)
                )
                } catch (_: Exception) {
                }
            }
        } catch (_: SdkException) {
        } catch (_: IllegalStateException) {
        } catch (_: Exception) {
        }
    }

    /**
     * A payment was created (TransferCompletionListener passes the user id, the session id and the
     * payment's id): it is reported as the session's create-payment action. A null action id is
     * sent as an empty string, and a send failure is dropped.
     */
    override fun onMessage(userId: String?, sessionId: String?, actionId: String?) {
        if (!started) return
        try {
            PaymentStarter.startPayment(
                sessionId,
                userId,
                actionId ?: "",
            )
        } catch (_: Exception) {
        }
    }

    override fun onDismiss() {
        // Runs only for a variant that isn't disabled, at level 0, with the remote flag on;
        // otherwise a running SDK is left as it is.
        if (variant.isDisabled || variant.level() != 0 || !remoteConfigManager.isEnabled(RemoteConfigKey.CSD_ENABLED)) return
        // A running session is stopped first, and stop sets started to false, so the start block
        // below always runs.
        if (started) {
            stop()
        }
        if (!started) {
            try {
                val appContext = appContext
                val sdkUrl = CsdUrls.backendUrl(variant)
                val pin = trustManager
                val pinFileName = CsdUrls.pinFileName(variant)
                val isProduction = variant.environment.isProduction()
                val csdSessionListener = CsdSessionListener(this)
                val startParameters = StartParameters(
                    appContext,
                    sdkUrl,
                    pinFileName,
                    isProduction,
                    pin,
                    csdSessionListener
                )
                PaymentStarter.startSession(startParameters)
            } catch (_: SdkStateException) {
                // Stop the SDK and start again.
                val sdk = PaymentStarter.sdk
                // On SdkStateException the SDK is shut down and onDismiss runs again from the top,
                // rechecking its conditions.
                ListPagingHelper.timeBlock(sdk, "stop()") { sdk.shutdown() }
                onDismiss()
            } catch (_: SdkException) {
            } catch (_: Exception) {
            }
        }
    }
}
