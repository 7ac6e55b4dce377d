/*
 * Starts payment flows and SDK sessions through one SdkInstance that is created when the object is
 * first used and shared through SystemUtils. startPayment wraps the ids, passes each to
 * SystemUtils.checkLength, then hands a FrontendActionHandler to the SDK; startSession times an
 * AssetKeyStart and forwards the cookies it reports.
 */
package app.payment2

import app.auth2.ActionId
import app.auth2.SessionId
import app.auth2.StartParameters
import app.auth2.UserId
import app.bridge2.AssetKeyStart
import app.bridge2.FrontendActionHandler
import app.bridge2.SdkInstance
import app.debug.SystemUtils
import app.logging3.ListPagingHelper
import kotlin.jvm.JvmStatic

object PaymentStarter {
    @JvmField
    internal val sdk: SdkInstance

    init {
        // Shared SDK instance, created lazily on first use
        var instance = SystemUtils.sdkInstance
        if (instance == null) {
            instance = SdkInstance()
            SystemUtils.sdkInstance = instance
        }
        sdk = instance
    }

    @JvmStatic
    fun startPayment(sessionId: String?, userId: String?, actionId: String) {
        // A null sessionId becomes "", which is then checked against a lower bound of 1, while
        // userId and actionId use a lower bound of 0.
        val nonNullSessionId = SessionId(sessionId.orEmpty())
        SystemUtils.checkLength(1, 128, nonNullSessionId.value, "sessionId")
        val nonNullUserId = UserId(userId.orEmpty())
        SystemUtils.checkLength(0, 128, nonNullUserId.value, "userId")
        val nonNullActionId = ActionId(actionId)
        SystemUtils.checkLength(0, 128, actionId, "actionId")
        SystemUtils.checkLength(0, 64, "create_payment", "type")
        sdk.withInstance(
            FrontendActionHandler(
                sdk, nonNullSessionId, nonNullUserId, nonNullActionId
            )
        )
    }

    @JvmStatic
    fun startSession(params: StartParameters) {
        // associate keeps the last value for a repeated cookie name, so cookies a=1 and a=2 reach
        // the callback as a to 2.
        ListPagingHelper.timeBlock(
            sdk,
            "start(...)",
            AssetKeyStart(
                sdk,
                params.context,
                params.keyFilename,
                params.url,
                params.maxKbps,
                params.httpBasicAuthCredentials,
                params.loggingEnabled,
                params.disabledCollectors,
                params.trustManager
            ) { cookies ->
                // The listener takes the cookies by name.
                params.callback.onCookiesReceived(cookies.associate { it.name to it.value })
            }
        )
    }
}
