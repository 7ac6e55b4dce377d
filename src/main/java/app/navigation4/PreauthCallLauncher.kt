/*
 * Records an analytics interaction, then dials the preauthenticated call's number through
 * PhoneCallHelper with a permission request, completing without waiting for the call.
 */
package app.navigation4

import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.camera3.PermissionRequestContract
import app.servicecenter.PhoneInfo
import app.tasks.ActionRunnable
import app.ui.util.PhoneCallHelper
import chat.event.ChatbotEventFactory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class PreauthCallLauncher internal constructor(private val owner: NavigationRouter, private val fragment: Fragment) : Function<PhoneInfo, Completable> {
    override fun apply(call: PhoneInfo): Completable {
        Analytics.trackInteraction("launch preauthenticated call sent by nova", InteractionEvent.ComponentType.BUTTON, null, ChatbotEventFactory.create())
        val phoneNumber = call.dialNumber
        // requireActivity throws if the fragment is not attached to an activity at this point.
        PhoneCallHelper.callWithPermission(fragment.requireActivity(), phoneNumber, PermissionRequestContract(), ActionRunnable(3, fragment))
        // Completion means the dial request was issued, not that a call connected.
        return Completable.complete()
    }
}
