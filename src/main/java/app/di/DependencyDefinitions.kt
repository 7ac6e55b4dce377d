/*
 * A single Koin-style factory dispatches on `kind`: kinds 0, 1, 3 and 4 and every kind above 5
 * resolve dependencies from the Scope passed as `p1` and build a new object on each call. Kind 5
 * returns an AppInfo. Kind 2 instead treats `p1` as a Compose Composer and renders app content.
 * `p2` is never read. Apart from the secure preferences, every dependency is resolved without a
 * qualifier or parameters.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composer
import app.account2.AppInfo
import app.api2.MeetingApi
import app.api2.PhoneCallApi
import app.auth.storage.PlaybackStore
import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.di4.RetrofitProviders
import app.directdebit.DirectDebitLauncher
import app.directdebit.api.PolicyChecker
import app.insights3.SettingsRepository
import app.config.filters.PaymentActionFetcher
import app.pfm.data.PfmRepository
import app.remoteconfig.ItemStore
import app.security.SecureStore
import app.tink.TinkRepository
import app.ui.AppContentRestart.AppContent
import compose.util.ComposeUtils.updateChangedFlags
import meetings.repository.MeetingsRepository
import meetings.repository.SessionStateHolder
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import org.koin.core.scope.Scope
import permissions.UserAuthorisationPermissions

/**
 * Several dependency definitions (and one composable content lambda) sharing one class;
 * [kind] selects which of them [invoke] runs.
 */
class DependencyDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    // Always selects the composable content lambda, whatever value is passed.
    constructor(unused: Int) : this(0, 2)

    /**
     * The result is an instance for scope kinds and Unit for kind 2. A `p1` of the wrong type
     * fails at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as Scope
                // A single authenticating Retrofit instance creates both APIs and is also stored
                // as the repository's config.
                val retrofit = RetrofitProviders.createAuthenticatingRetrofit(true)
                val variant = scope.get<AppVariant>(AppVariant::class, null, null)
                val phoneCallApi = retrofit.create(PhoneCallApi::class.java)
                val meetingApi = retrofit.create(MeetingApi::class.java)
                scope.get<FeatureFlags>(FeatureFlags::class, null, null)
                val permissions = scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null)
                val sessionStateHolder = scope.get<SessionStateHolder>(SessionStateHolder::class, null, null)
                // The repository receives its collaborators as properties after construction, and
                // it is returned only once all five are assigned.
                val repository = MeetingsRepository(variant)
                repository.config = retrofit
                repository.advisorsApi = phoneCallApi
                repository.meetingsApi = meetingApi
                repository.permissions = permissions
                repository.cache = sessionStateHolder
                repository
            }

            1 -> {
                val scope = p1 as Scope
                val features = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
                val variant = scope.get<AppVariant>(AppVariant::class, null, null)
                val permissions = scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null)
                val policyChecker = scope.get<PolicyChecker>(PolicyChecker::class, null, null)
                val urlFactory = scope.get<MicroWebAppsUrlFactory>(MicroWebAppsUrlFactory::class, null, null)
                // Arguments are positional and must follow the DirectDebitLauncher constructor
                // order.
                DirectDebitLauncher(features, variant, permissions, policyChecker, urlFactory)
            }

            2 -> {
                val composer = p1 as Composer
                // `updateChangedFlags(1)` supplies the changed-flags argument for this call. The
                // branch yields Unit because composable content returns nothing.
                AppContent(updateChangedFlags(1), composer)
                Unit
            }

            3 -> {
                val scope = p1 as Scope
                val features = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
                val itemStore = scope.get<ItemStore>(ItemStore::class, null, null)
                val variant = scope.get<AppVariant>(AppVariant::class, null, null)
                val rxBus = scope.get<RxBus>(RxBus::class, null, null)
                val permissions = scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null)
                // Arguments are positional and must follow the PaymentActionFetcher constructor
                // order.
                PaymentActionFetcher(features, itemStore, variant, rxBus, permissions)
            }

            4 -> {
                val scope = p1 as Scope
                val tinkRepository = scope.get<TinkRepository>(TinkRepository::class, null, null)
                val pfmRepository = scope.get<PfmRepository>(PfmRepository::class, null, null)
                // The settings repository (registered by app.di7.ModuleDefinitions as this kind)
                // persists through both services.
                SettingsRepository(tinkRepository, pfmRepository)
            }

            5 -> {
                val scope = p1 as Scope
                scope.get<AppVariant>(AppVariant::class, null, null)
                AppInfo("4.25.1.4003251")
            }

            else -> {
                // Any kind above 5 builds an AuthMethodManager from nine resolved dependencies.
                val scope = p1 as Scope
                val context = scope.get<Context>(Context::class, null, null)
                val variant = scope.get<AppVariant>(AppVariant::class, null, null)
                val features = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
                val preferences = scope.get<SharedPreferences>(SharedPreferences::class, null, null)
                val rxBus = scope.get<RxBus>(RxBus::class, null, null)
                val playbackStore = scope.get<PlaybackStore>(PlaybackStore::class, null, null)
                val qualifier = NbApplicationPreferences.Qualifiers.preferencesQualifier()
                // This is a second, distinct SharedPreferences binding selected by
                // preferencesQualifier. It must stay separate from the unqualified one resolved
                // above.
                val securePreferences = scope.get<SharedPreferences>(SharedPreferences::class, qualifier, null)
                val secureStore = scope.get<SecureStore>(SecureStore::class, null, null)
                val itemStore = scope.get<ItemStore>(ItemStore::class, null, null)
                // The two SharedPreferences go in different positions: plain preferences fourth
                // and the qualified one eighth. Swapping them would still compile.
                AuthMethodManager(
                    context,
                    variant,
                    features,
                    preferences,
                    itemStore,
                    rxBus,
                    playbackStore,
                    securePreferences,
                    secureStore
                )
            }
        }
    }
}
