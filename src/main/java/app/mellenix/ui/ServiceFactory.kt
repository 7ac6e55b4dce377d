package app.mellenix.ui

import org.koin.core.scope.Scope
import app.cache.task.SessionClientListener
import app.common.features.BackendUrlFactory
import com.google.gson.Gson
import logging.NonFatalLogger
import model.serial.JsonDecoder
import nb.common.networking.rest.RetrofitFactory

/**
 * Koin definitions selected by [instanceId]: 1 the authenticating Retrofit (Gson converters), built on
 * the session clients; its kotlinx twin is KoinBeanFactories 2, the weblog one ServiceDefinitionFactory 2.
 */
class ServiceFactory(val instanceId: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (instanceId) {
            1 -> RetrofitFactory(
                scope.get<SessionClientListener>(),
                scope.get<BackendUrlFactory>(),
                scope.get<Gson>(),
                scope.get<JsonDecoder>(),
                scope.get<NonFatalLogger>(),
            ).createRetrofit(true)
            else -> throw IllegalArgumentException("No definition $instanceId")
        }
    }
}
