package app.common.features

import android.content.SharedPreferences
import app.cache.task.NetworkClientListener
import com.google.gson.Gson
import logging.NonFatalLogger
import model.serial.JsonDecoder
import nb.common.config.NbApplicationPreferences
import nb.common.networking.rest.RetrofitFactory
import settings.SettingsStore

/**
 * Definitions of ServiceModules' modules; [kind] selects the one built: 0 the settings store over
 * the application preferences, 2 the widget services' authenticating Retrofit. Any other kind
 * throws IllegalArgumentException.
 */
class DefinitionBuilder(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val scope = Ar.b_2(first as org.koin.core.scope.Scope)
            val qualifier = NbApplicationPreferences.Qualifiers.preferences()
            val preferences: SharedPreferences = scope.b(SharedPreferences::class, qualifier, null)
            SettingsStore(preferences)
        }
        2 -> {
            val scope = Ar.b_2(first as org.koin.core.scope.Scope)
            // The clients come from the widget module's NetworkClientListener, whose clients are
            // authenticated through the widget session.
            RetrofitFactory(
                scope.b(NetworkClientListener::class, null, null),
                scope.b(BaseUrlProvider::class, null, null),
                scope.b(Gson::class, null, null),
                scope.b(JsonDecoder::class, null, null),
                scope.b(NonFatalLogger::class, null, null),
            ).createRetrofit(true)
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
