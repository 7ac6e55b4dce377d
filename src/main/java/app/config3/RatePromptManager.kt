/*
 * Decides when to ask the user to rate the app, driven by bus events that start arriving once the
 * constructor registers this instance. Payment and signing events set an in-memory eligibility
 * flag, logout clears it, and logins add to a per-version count kept in SharedPreferences. On each
 * home-screen event that passes the checks, it either adds a Compose prompt to the activity's
 * content view or requests the Play in-app review flow.
 */
package app.config3

import androidx.core.view.descendants
import accessibility.announceLater
import app.analytics2.Analytics
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.session2.ServerClock
import com.google.android.play.core.review.ReviewManagerFactory
import app.events.HomeScreenShownEvent
import app.events.LoginEvent
import app.events.LogoutEvent
import app.events.MwaSigningCompleteEvent
import app.payment6.PaymentCompleteEvent
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.min

/** Controller for rate prompt dialogue. */
internal class RatePromptManager(
  rxBus: RxBus,
  private val features: FeatureFlags,
  private val preferences: SharedPreferences,
  private val remoteConfigManager: ItemStore,
  private val variant: AppVariant
) {
  /** Per-version suffix for preference keys, taken from the leading part of the version name. */
  private val versionSuffix = "_${"^\\w*\\.?\\w+".toRegex().find(variant.versionName)?.value ?: ""}"
  /**
   * Only in memory, so a new instance starts ineligible until a payment or signing event arrives.
   */
  private var eligible = false

  init {
    rxBus.register(this)
  }

  /**
   * The native prompt's sheet was closed (after either answer): the time is stored, so the next
   * native prompt waits out the remote-config number of days.
   */
  fun onSheetClosed() {
    // Saved as server-clock epoch millis; the home-screen check reads it back in UTC.
    preferences.edit { putLong(KEY_NATIVE_SHOWN_DATE, ServerClock.serverZonedTime().toInstant().toEpochMilli()) }
  }

  @Subscribe fun onActivityEvent(event: HomeScreenShownEvent) {
    val activity = event.currentActivity
    if (activity.isFinishing) {
      return // too late
    }

    // Opt-out and login count are keyed per version prefix, for example "5.12.3" gives suffix
    // "_5.12", so a new prefix starts both over.
    if (preferences.getBoolean(KEY_OPT_OUT + versionSuffix, false)) return // don't prompt if opted out
    if (!eligible || preferences.getInt(KEY_LOGIN_COUNT + versionSuffix, 0) < LOGIN_THRESHOLD) return // not eligible to prompt
    // Only QA builds stop here once the Play flow has run for this exact version name.
    if (preferences.getString(KEY_APP_VERSION, null) == variant.versionName && variant.isQA) return

    if (features.isEnabled(FeatureFlag.APPLICATION_RATING_PROMPT_NATIVE)) {
      val promptFrequency = remoteConfigManager.getTimestamp(RemoteConfigKey.NATIVE_APP_STORE_RATE_PROMPT)
      // Zero or a negative value skips the native prompt and falls through to the Play review
      // flow.
      if (promptFrequency > 0) {
        val days = remoteConfigManager.getTimestamp(RemoteConfigKey.NATIVE_APP_STORE_RATE_PROMPT)
        val timeLastShown = Instant
          .ofEpochMilli(preferences.getLong(KEY_NATIVE_SHOWN_DATE, 0L))
          .atZone(ZoneId.of("UTC"))
        val timeNow = ServerClock.serverZonedTime()

        // With no stored date the last-shown time is epoch zero, so the gap is huge and the prompt
        // shows. Last shown 10 days ago with days 30 returns early.
        val daysBetweenPrompt = ChronoUnit.DAYS.between(timeLastShown, timeNow)
        if (daysBetweenPrompt < days) return

        val androidContent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val description = activity.getString(R.string.Accessibility_RatePrompt)
        // The content description marks the added view, so repeated home-screen events don't stack
        // a second prompt.
        if (androidContent.descendants
          .filterIsInstance<ComposeView>()
          .filter { it.contentDescription == description }
          .toList()
          .isNotEmpty()
        ) return // the prompt is already displayed

        val composeView = ComposeView(androidContent.context).apply {
          contentDescription = description
          announceLater()
          setContent { NativeRatePrompt(composeView = this, ratePromptManager = this@RatePromptManager) }
        }

        androidContent.addView(composeView)
        Analytics.trackScreen("/native-rate-prompt", screenTitle = "AppRate")

        // Returns before eligibility is cleared, so the native path stays eligible.
        return
      }
    }

    val context = activity.applicationContext ?: activity
    val reviewManager = ReviewManagerFactory.create(context)
    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
      if (task.isSuccessful) {
        reviewManager.launchReviewFlow(activity, task.result)
        // Saved only after the request succeeds; from then on, logins stop counting for this
        // version.
        preferences.edit { putString(KEY_APP_VERSION, variant.versionName) }
      }
    }
    // Cleared at once, before the async request completes, so a failed request still needs a new
    // eligibility event.
    eligible = false
  }

  @Subscribe fun onLoginEvent(event: LoginEvent) {
    if (preferences.getString(KEY_APP_VERSION, null) == variant.versionName) return

    if (!variant.isDev) {
        // The cap keeps the increment from overflowing. Dev builds never count, so they never
        // reach the threshold.
        val loginCount = min(preferences.getInt(KEY_LOGIN_COUNT + versionSuffix, 0) + 1, Integer.MAX_VALUE - 1)
        preferences.edit { putInt(KEY_LOGIN_COUNT + versionSuffix, loginCount) }
    }
  }

  @Subscribe fun onResetEvent(event: LogoutEvent) {
    eligible = false
  }

  @Subscribe fun onSessionStart(event: MwaSigningCompleteEvent) {
    if (variant.mode() == 1) {
      eligible = true
    }
  }

  @Subscribe fun onSessionEnd(event: PaymentCompleteEvent) {
    eligible = true
  }

  companion object {
    private const val KEY_APP_VERSION = "RatePrompt_AppVersion"
    private const val KEY_OPT_OUT = "RatePrompt_OptOut"
    private const val KEY_LOGIN_COUNT = "RatePrompt_LoginCount"
    private const val KEY_NATIVE_SHOWN_DATE = "RatePrompt_NativeShownDate"

    /** The number of logins required before we start prompting the user for feedback. */
    private const val LOGIN_THRESHOLD = 15
  }
}
