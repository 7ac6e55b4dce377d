/*
 * Sets up the HTTP client for authenticated calls on the builder of ApiHttpClientFactory: it adds
 * the bearer header interceptor, the server clock date interceptor and an error logger, and it
 * sets an authenticator that refreshes the token on 401 responses. The session manager is shared
 * between the header interceptor and the authenticator.
 */
package network.auth

import android.content.Context
import app.cache.task.ApiHttpClientFactory
import app.cache.task.HttpErrorLogger
import app.cache.task.StateHolder
import app.cache.task.TokenApi
import app.coroutines.handler.WebLogReporter
import session.SessionManager
import app.session2.ServerClock
import logging.NonFatalLogger
import nb.common.config.AppVariant

class AuthClientSetup
    (
    context: Context,
    baseUrl: String?,
    sessionManager: SessionManager,
    variant: AppVariant,
    nonFatalLogger: NonFatalLogger,
    weblogLogger: WebLogReporter,
    refreshApi: TokenApi,
    geoBlockNotifier: StateHolder
) : ApiHttpClientFactory(context, variant, baseUrl, geoBlockNotifier) {
    private val sessionManager: SessionManager

    
    init {
        this.sessionManager = sessionManager
        // Index 0 places the header interceptor ahead of any interceptors the base factory has
        // already added.
        builder.interceptors().add(0, AuthHeaderInterceptor(sessionManager))
        builder.interceptors().add(ServerClock.dateInterceptor)
        builder.interceptors().add(HttpErrorLogger(weblogLogger))
        builder.authenticator(TokenAuthenticator(sessionManager, variant, refreshApi))
    }
}
