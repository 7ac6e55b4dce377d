package app.bootstrap

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.scope.Scope as KoinScope
import com.cydalia.nb.NbApplicationNdhmfi
import app.common.features.BackendUrlFactory
import environment.EnvironmentSettings
import app.common.bus.RxBus
import app.guidance.GuidancePresenter
import com.google.gson.Gson
import app.cache.task.ClientProvider
import model.serial.JsonDecoder
import logging.NonFatalLogger
import messaging.MessageApi
import messaging.MessageRepositoryImpl
import mwadata.MwaApi
import mwadata.MwaRepositoryImpl
import bootstrap.PreferencesProvider as AppPreferences
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import nb.common.networking.rest.RetrofitFactory
import nb.features.guidance.GuidanceController
import preauthdata.PreauthCallApi
import preauthdata.PreauthCallRepositoryImpl
import network.ApiServices
import session.SessionManager
import session.SessionStore
import textchat.TextChatStorageImpl

// Bean definitions taking a scope and its parameters, selected by index.
class KoinBeanFactories(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * The index picks the branch, and any index outside 0 to 6 falls to the preauth-call
     * repository. Each scope branch wraps first, the Koin scope the definition runs in, as Ar.b_2.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (index) {
            0 -> {
                val scope = Ar.b_2(first as KoinScope)
                // Both preferences are looked up as SharedPreferences, and only the qualifier
                // tells them apart. Because they share a type, swapping them in the constructor
                // below would still compile but would mix up the two stores.
                val userPrefs = scope.b(SharedPreferences::class, null, null) as SharedPreferences
                val appPrefsQualifier = NbApplicationPreferences.appPreferencesQualifier()
                val appPrefs = scope.b(SharedPreferences::class, appPrefsQualifier, null) as SharedPreferences
                // The order must stay user preferences first, then app preferences.
                return NbApplicationNdhmfi.AppPreferences(userPrefs, appPrefs)
            }
            1 -> {
                val scope = Ar.b_2(first as KoinScope)
                val context = scope.b(Context::class, null, null) as Context
                return TextChatStorageImpl(context)
            }
            2 -> {
                val scope = Ar.b_2(first as KoinScope)
                // The instance registered under SessionManager is cast to ClientProvider, so it must
                // implement ClientProvider or this lookup throws ClassCastException.
                val sessionStore = scope.b(SessionManager::class, null, null) as ClientProvider
                val environmentConfig = scope.b(BackendUrlFactory::class, null, null) as BackendUrlFactory
                val httpClientProvider = scope.b(Gson::class, null, null) as Gson
                val headerInterceptor = scope.b(JsonDecoder::class, null, null) as JsonDecoder
                val nonFatalLogger = scope.b(NonFatalLogger::class, null, null) as NonFatalLogger
                // The five dependencies are passed in constructor order, and all are resolved
                // before the call, so a missing one throws before any Retrofit is built.
                return RetrofitFactory(
                    sessionStore,
                    environmentConfig,
                    httpClientProvider,
                    headerInterceptor,
                    nonFatalLogger,
                ).createRetrofit(false)
            }
            3 -> {
                // This branch reads nothing from the scope. The API comes from ServiceCreator, and
                // its result is cast to MwaApi.
                return MwaRepositoryImpl(ApiServices.create(MwaApi::class.java, "create(...)", true) as MwaApi)
            }
            4 -> {
                val scope = Ar.b_2(first as KoinScope)
                // The service-info messages, over their Retrofit API.
                val api = scope.b(MessageApi::class, null, null) as MessageApi
                return MessageRepositoryImpl(api)
            }
            5 -> {
                // Counts the elements of a coroutine context while folding over it.
                val count = first as Int
                // With a start of 0, folding over three elements returns 3. The element arrives as
                // second and is not read.
                return count + 1
            }
            6 -> {
                val scope = Ar.b_2(first as KoinScope)
                val guidanceController = scope.b(GuidanceController::class, null, null) as GuidanceController
                val rxBus = scope.b(RxBus::class, null, null) as RxBus
                val variant = scope.b(AppVariant::class, null, null) as AppVariant
                // The guidance tips' presenter (the GuidanceAnalytics the screens ask for).
                return GuidancePresenter(guidanceController, rxBus, variant)
            }
            else -> {
                val scope = Ar.b_2(first as KoinScope)
                // The API is created through ServiceCreator rather than looked up in the scope. It
                // is created before the two scope lookups, so a failing lookup still leaves it
                // built.
                val api = ApiServices.create(PreauthCallApi::class.java, "create(...)", true) as PreauthCallApi
                val appPreferences = scope.b(AppPreferences::class, null, null) as AppPreferences
                val environmentSettings = scope.b(EnvironmentSettings::class, null, null) as EnvironmentSettings
                // The arguments follow the constructor order: api, then appPreferences, then
                // environmentSettings.
                return PreauthCallRepositoryImpl(api, appPreferences, environmentSettings)
            }
        }
    }
}
