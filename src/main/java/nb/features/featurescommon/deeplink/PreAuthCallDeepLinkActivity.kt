/*
 * Handles a deep link under the preauth_call path: it reads the URI from the launching intent's
 * extras, takes the text after "preauth_call/", and resolves it to a CallType. If a type is found
 * and an ExchangeFormatter is present, a coroutine navigates through the formatter. It then closes
 * the activity when navigation ends or throws. Otherwise a few fixed path strings open the
 * overview or direct debit screens, and anything else just finishes. A resolved type also records
 * an analytics event before either branch runs.
 */
package nb.features.featurescommon.deeplink

import app.analytics2.Analytics
import android.content.Intent
import android.os.Bundle
import app.common.coroutines.await
import com.tealium.library.s_2
import app.coroutine.CoroutineLauncher
import presenter.resolveUntyped
import app.navigation7.CallType
import app.navigation7.ExchangeFormatter
import app.navigation7.NavigationParameters
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import routes.AppRoute

// The longer forms name their first placeholder as the shorter does, so all share one node of the match index's trie.
@AppDeepLink(
    "/preauth_call/{type}",
    "/preauth_call/{type}/{b}",
    "/preauth_call/{type}/{b}/{c}",
    "/preauth_call/{type}/{b}/{c}/{d}"
)
class PreAuthCallDeepLinkActivity : NbUiToolkitActivity() {

    /**
     * Resolved once, when the activity is constructed. If the lookup gives null, resolved types
     * skip the coroutine branch and fall through to the fixed path strings.
     */
    @JvmField
    val callHandler: ExchangeFormatter? = resolveUntyped(ExchangeFormatter::class.java) as ExchangeFormatter?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(-1)
        this.viewModel.initialize()

        // Without this flag nothing below runs and the activity is not finished here.
        if (this.intent.getBooleanExtra("is_deep_link_flag", false)) {
            val extras = this.intent.extras
            val deeplinkUri = extras?.getString("deep_link_uri")
            // For example, a URI ending in "preauth_call/goto_card_pin" gives "goto_card_pin". If
            // the marker is absent, getOrNull(1) yields null.
            val path = deeplinkUri?.split("preauth_call/")?.getOrNull(1)

            // Falls back to a lookup by the raw path, where UNKNOWN and NONE count as no match
            val callType = (CallType.fromDeepLinkPath("/$path") ?: CallType.lookup(path).let {
                when (it) {
                    in arrayOf(CallType.UNKNOWN, CallType.NONE) -> null
                    else -> it
                }
            })
            val pushNotificationValue = callType?.value

            if (pushNotificationValue != null) {
                Analytics
                    .trackEvent("pushnotification-option-navigate-selected", pushNotificationValue)
            }

            // Returns without finishing because the coroutine closes the activity itself:
            // openPreAuthCall does so on success, and onFailure does so when it throws.
            if (callType != null && callHandler != null) {
                CoroutineLauncher.launch(s_2.e(this)) {
                    runCatching { openPreAuthCall(this@PreAuthCallDeepLinkActivity, callHandler, callType) }
                        .onFailure { this@PreAuthCallDeepLinkActivity.finish() }
                }
                return
            } else if (path != null) {
                // These strings are checked only when no CallType was resolved or no handler
                // exists. Each one starts its screen and then finishes.
                when (path) {
                    "goto_card_pin",
                    "goto_card_block" -> {
                        val intent = Intent(this, AppRoute.OVERVIEW_ACTIVITY.activityClass)
                        intent.putExtra("OPEN_ACCOUNT_AND_CARD_LIST", true)
                        startActivity(intent)
                        finish()
                        return
                    }
                    "goto_directdebit_subscriptions" -> {
                        startActivity(Intent(this, AppRoute.DIRECT_DEBIT_AGREEMENT_LIST_ACTIVITY.activityClass))
                        finish()
                        return
                    }
                    "goto_open_account" -> {
                        val intent = Intent(this, AppRoute.OVERVIEW_ACTIVITY.activityClass)
                        intent.putExtra("OPEN_ACCOUNT_PRODUCT_STORE", true)
                        startActivity(intent)
                        finish()
                        return
                    }
                }
            }
            // Reached for a null path, an unlisted path, or a resolved type with no handler.
            finish()
        }
    }

    companion object {
        /**
         * Starts a pre auth call.
         * Uses the {@link ExchangeFormatter}
         */
        @JvmStatic
        suspend fun openPreAuthCall(
            currentActivity: PreAuthCallDeepLinkActivity,
            callHandler: ExchangeFormatter,
            callType: CallType,
        ): Unit {
            // SUBSCRIPTIONS is the only type built with extra false; every other type passes true.
            val navigationParameters = when (callType) {
                CallType.SUBSCRIPTIONS -> NavigationParameters(callType, null, extra = false)
                else -> NavigationParameters(
                    callType,
                    null,
                    extra = true,
                )
            }

            callHandler.navigate(
                null,
                currentActivity,
                navigationParameters,
                true,
                true,
            ).await()

            // Runs only after await returns. If await throws, this line is skipped and the
            // exception reaches the caller's onFailure.
            currentActivity.finish()
        }
    }
}
