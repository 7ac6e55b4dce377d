/*
 * Answers, as a Single<Boolean>, whether the user has granted every required data usage consent.
 * Without a remote fetch the answer is false when the DATA_USAGE_CONSENT remote config key is off
 * or the user has neither consents write permission. Otherwise the secondary consents from the
 * data source must contain all three listed types, and an error in that fetch also yields false.
 */
package app.consent9

import io.reactivex.rxjava3.core.Single
import android.content.SharedPreferences
import app.common.bus.RxBus
import app.consent3.ResultProvider
import app.consent7.FeatureDataSource
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.solo.migration.BiometricFlagProvider
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

/**
 * Provides the logic to check the required data usage consents of the user.
 */
class DataUsageConsentCheck(
    private val customerConsentsService: FeatureDataSource,
    val rxBus: RxBus,
    private val variant: AppVariant,
    val remoteConfigManager: ItemStore,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    val analyticsService: ResultProvider,
    val preferences: SharedPreferences
) : BiometricFlagProvider {

    @Suppress("BooleanLiteralArgument")
    override fun observeDataUsageConsent(): Single<Boolean> =
            if (remoteConfigManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT) &&
                    (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.CONSENTS_WRITE) ||
                            userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.CONSENTS_MINOR_WRITE))) {
                @Suppress("UNCHECKED_CAST")
                (customerConsentsService.getSecondary() as Single<Collection<String>>)
                        .map { consents ->
                            consentTypes.all {
                                // Exact string match; an empty consent collection gives false,
                                // since three types are required.
                                it in consents
                            }
                        }
                        .onErrorReturn { false }
            } else {
                Single.just(false)
            }

    /** The consent types this check requires (the same list for every instance). */
    val consentTypes: List<String>
        get() = Companion.consentTypes

    companion object {
        /**
         * Shared by every instance through the consentTypes getter; order is irrelevant because
         * the check uses all.
         */
        private val consentTypes = listOf(
                "usage-analytics",
                "crash-analytics",
                "external-marketing"
        )
    }
}
