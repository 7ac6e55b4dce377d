/*
 * Serves two callback roles, driven by constructor fields. As a CallbackToFutureAdapter resolver,
 * kind 0 stores the completer in a caller-held AtomicReference and builds the future's tag from
 * extra. As a view-event listener it applies a MeetingEvent, passed as extra, to a MeetingView and
 * its MeetingPresenter, passed as owner. Event type 0 mutes a connected service and reports the
 * connection. Type 1 toggles mute and clears the presentation bitmap. Type 2 shows a received
 * frame or schedules a delayed retry while none has arrived.
 */
package app.dispatch3

import android.os.Handler
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.core.CallbackRunnable as DelayedRunnable
import app.meeting.ui.MeetingView
import java.util.concurrent.atomic.AtomicReference
import meeting.MeetingPresenter
import meeting.ViewAttachCallback
import ralvonix.MeetingEvent
import mvp.BaseView
import mvp.ViewEvents

class CompleterCallback : CallbackToFutureAdapter.Resolver<Any?>, ViewEvents.ViewEventListener {
    @JvmField
    val kind: Int

    @JvmField
    val owner: Any?

    @JvmField
    val extra: Any?

    constructor(kind: Int, owner: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.extra = extra
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                (owner as AtomicReference<Any?>).set(completer)
                // The tag is extra's text plus "-status", so "sync" gives "sync-status". A null
                // extra gives "null-status", because toString on a null String? yields "null".
                return (extra as String?).toString() + "-status"
            }
        }
        // Only the non-zero kinds reach this point, since kind 0 returns earlier (their WorkManager
        // body is in CompleterCallbackLibraryArms).
        return "setForegroundAsync"
    }

    /**
     * kind is not read here, so any instance handles events; the view, owner and extra casts throw
     * if the types differ.
     */
    override fun onViewEvent(view: BaseView?) {
        val meetingView = view as MeetingView
        val presenter = owner as MeetingPresenter
        val event = extra as MeetingEvent
        // Dispatches on the position of the event type
        when (event.type.ordinal) {
            // The service is touched only when the session is connected and its service is
            // non-null; onConnected is called on the view either way.
            0 -> {
                val session = presenter.session
                if (session.connected) {
                    val service = session.service
                    if (service != null) {
                        service.setMuted(true)
                    }
                }
                meetingView.onConnected()
            }
            1 -> {
                presenter.updateView(ViewAttachCallback(presenter, false))
                val session = presenter.session
                val bound = session.connected
                // Mute state counts as false when unbound or without a service, so a later
                // connection would start from unmuted; writing the negation uses the same guard,
                // leaving an unbound session untouched.
                var muted = false
                if (bound) {
                    val service = session.service
                    if (service != null) {
                        muted = service.muted
                    }
                }
                val newMuted = !muted
                if (bound) {
                    val service = session.service
                    if (service != null) {
                        service.setMuted(newMuted)
                    }
                }
                presenter.presentationBitmap = null
            }
            2 -> {
                presenter.updateView(ViewAttachCallback(presenter, true))
                val frame = event.frame
                if (frame != null) {
                    meetingView.getPresentationView().setImageBitmap(frame)
                    // Keeps an immutable copy, so the presenter holds its own bitmap independent
                    // of the event's frame.
                    presenter.presentationBitmap = frame.copy(frame.config, false)
                    val handler = presenter.frameHandler
                    if (handler != null) {
                        // A frame has arrived, so any pending delayed retry is cancelled and the
                        // handler dropped.
                        handler.removeCallbacksAndMessages(null)
                        presenter.frameHandler = null
                    }
                } else {
                    // No frame yet: retry after a delay
                    val handler = Handler()
                    // Stored on the presenter so a later frame event can cancel this retry.
                    presenter.frameHandler = handler
                    // Handler() binds to the calling thread's Looper; DelayedRunnable kind 3 with
                    // the view runs after 2000 ms.
                    handler.postDelayed(DelayedRunnable(3, meetingView), 2000L)
                }
                // Runs in both the frame and no-frame paths.
                meetingView.refreshImage()
            }
            else -> throw IllegalArgumentException("Unknown event type: " + event)
        }
    }
}
