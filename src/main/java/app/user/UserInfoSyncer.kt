/*
 * Fetches the current user at most about once a month and records the user's loyalty group as an
 * analytics user property. A stored epoch day marks when the next fetch is allowed, and until that
 * day syncUserInfo completes at once without calling the repository. A failed fetch ends in normal
 * completion rather than an error.
 */
package app.user

import android.content.SharedPreferences
import androidx.core.content.edit
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.AnalyticsParams
import app.solo.migration.CardProvider
import app.user2.UserRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import nb.common.config.AppVariant
import java.time.LocalDate
import java.util.Locale

class UserInfoSyncer(
    private val variant: AppVariant,
    private val prefs: SharedPreferences,
    private val userService: UserRepository
) : CardProvider {

    override fun syncUserInfo(): Completable =
        if (prefs.getLong(PREF_USER_INFO_FETCH_TIMESTAMP, 0L).let {
                // A stored 0 means no fetch has succeeded yet, so it forces a fetch. For example,
                // a fetch on epoch day 19000 stores about 19030, and calls before day 19030 skip
                // the fetch.
                it > 0L && LocalDate.now().toEpochDay() < it
            }) {
            Completable.complete()
        } else {
            userService.observeUser().doOnSuccess {
                prefs.edit {
                    // The next allowed day is written only on success, so a failed fetch is tried
                    // again on the next call.
                    putLong(PREF_USER_INFO_FETCH_TIMESTAMP, LocalDate.now().plusMonths(1).toEpochDay())
                }
                // The property is set only when a non-blank loyalty group is present. Otherwise
                // nothing is sent to analytics.
                if (!it.loyaltyGroup.isNullOrBlank()) {
                    val groupValue = String.format(Locale.ROOT, "", variant.name.uppercase(Locale.ROOT), it.loyaltyGroup)
                    val params = AnalyticsParams()
                    params.putString(AnalyticsKey.WA_USER_LOYALTY_GROUP.getName(), groupValue)
                    Analytics.setUserProperties(params)
                }
            }.doOnError(ThrowableIgnorer).onErrorComplete().ignoreElement()
        }

    /**
     * This handler does nothing. Together with onErrorComplete, it turns any fetch error into
     * completion.
     */
    private object ThrowableIgnorer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}
    }

    companion object {
        private const val PREF_USER_INFO_FETCH_TIMESTAMP = "user_info_fetch_timestamp"
    }
}
