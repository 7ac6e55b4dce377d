package app.tasks

import android.view.View
import app.call.ConferenceResult
import ralvonix.MeetingEvent
import app.ui.callbacks.DeferredActions
import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeScreenFragment
import nb.features.onlinemeeting.OnlineMeetingBackgroundService

/**
 * Each branch casts target, first and second to the types it needs, so arguments that do not match
 * the kind throw ClassCastException when run, not when built. The CameraX arm (kinds 3 and up) is in
 * DispatchRunnableLibraryArms.kt.
 */
class DispatchRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val repo = target as CalvaFenRepo
                // Exactly one of the two runnables runs: first when the repo is ready, otherwise
                // second.
                if (repo.isReady) {
                    (first as Runnable).run()
                } else {
                    (second as Runnable).run()
                }
            }

            1 -> {
                val service = (target as OnlineMeetingBackgroundService.ServiceCallback).outer
                // Without a meeting id the result is dropped and no event is posted.
                if (service.meetingId.isNullOrEmpty()) return
                // Only an Ok result with a non-empty payload posts the bytes. Any other result, or
                // null or empty bytes, falls through to post a null event.
                if (first === ConferenceResult.Ok) {
                    val bytes = second as ByteArray?
                    if (bytes != null && bytes.isNotEmpty()) {
                        val bus = service.bus
                        // Posts only while the service is registered on the bus. A null bus posts
                        // nothing.
                        if (bus?.isRegistered(service) == true) {
                            bus.post(MeetingEvent(bytes))
                        }
                        return
                    }
                }
                val bus = service.bus
                if (bus?.isRegistered(service) == true) {
                    bus.post(MeetingEvent(null))
                }
            }

            2 -> {
                val fragment = target as HomeScreenFragment
                // The guidance is shown only when Pr() (the fragment's activity) is non-null.
                if (fragment.activity != null) {
                    // The tip sits below the anchor (the guidance's default direction).
                    fragment.dataAccess.show(
                        fragment.requireActivity(),
                        (first as View).resources.getString(R.string.Guidance_Insights_Navigation),
                        second as View
                    ) { DeferredActions(11, fragment).invoke() }
                }
            }
        }
    }
}
