package app.widget.watchlist

import android.content.Context
import app.session2.AvailabilityGate
import auth3.AuthorizationHandler

/**
 * Renews the session the home-screen widgets load their data with, the same way
 * WidgetAuthRefreshWorker does in the background.
 */
class WidgetAuthRepository(
    private val context: Context,
    private val authorizationHandler: AuthorizationHandler,
) {
    /**
     * Authorizes the widget session again (a fresh token when the availability gate is on).
     * Returns whether a widget session is active afterwards.
     */
    suspend fun refresh(): Boolean =
        authorizationHandler.authorize(context.packageName, AvailabilityGate.isEnabled(context))
}
