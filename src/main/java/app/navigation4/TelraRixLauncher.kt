/*
 * Starts TelraRixActivity with the meeting permissions when online or physical meetings are
 * allowed; otherwise it logs the denial to analytics and fails the Completable.
 */
package app.navigation4

import android.content.Context
import android.content.Intent
import app.analytics2.Analytics
import app.model2.AccessPermissions
import chat.event.ChatbotEventFactory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import nb.features.contact.view.TelraRixActivity

class TelraRixLauncher internal constructor(private val owner: NavigationRouter, private val context: Context) : Function<AccessPermissions, Completable> {
    override fun apply(permissions: AccessPermissions): Completable {
        // Either permission is enough, and the whole permissions object goes into the extra, not
        // only the flag that passed.
        if (permissions.onlineAllowed || permissions.physicalAllowed) {
            val intent = Intent(context, TelraRixActivity::class.java)
            intent.putExtra("extraMeetingConstraints", permissions)
            context.startActivity(intent)
            return Completable.complete()
        }
        // No Throwable exists yet, so null is logged, and the error is created only after logging.
        Analytics.tracker.logException(null, "chat_error", "Book meeting permission denied", null, ChatbotEventFactory.create())
        return Completable.error(Exception("User does not have book meeting permission"))
    }
}
