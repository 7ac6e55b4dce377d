/*
 * Runs one of four deferred tasks picked by kind, casting target and argument only when run is
 * called. Kind 0 gives an AnswerCallback built around a call to the consumer held in an
 * AtomicReference. Kind 1 applies a fragment transition's effect while the processor still lists
 * it as pending. Kind 2 decides what to do with a surface from the device's current state, and
 * settles the completer in some states. Any other kind passes a rollouts state to its subscriber.
 */
package app.tasks

import android.view.Surface
import app.camera.CardHeaderSection
import app.camera.CookieStore
import app.model.DeviceInfo
import app.camera.SurfaceCallbackRunnable
import consumer.SurfaceConsumer
import app.dispatch3.AnswerCallback
import app.owner.TransitionProcessor
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val call = target as CallbackToListenableFuture
                @Suppress("UNCHECKED_CAST")
                val callback = (argument as AtomicReference<SurfaceConsumer<AnswerCallback>>).get()
                callback.accept(AnswerCallback(call))
            }

            1 -> {
                val processor = target as TransitionProcessor
                // The argument is cast to FragmentTransition but held as the base Transition type
                // for the pending lookup.
                val transition: TransitionProcessor.Transition =
                    argument as TransitionProcessor.FragmentTransition
                // Transitions no longer in pending are skipped, so an effect is applied only while
                // its transition is still queued.
                if (processor.pending.contains(transition)) {
                    val callback = transition.effect
                    val view = transition.fragment.mView
                    callback.applyTo(view, processor.container)
                }
            }

            2 -> {
                val verifier = target as CookieStore
                val surface = argument as Surface

                val deviceInfo = verifier.deviceInfo
                val source = deviceInfo.state
                val callback = verifier.completer

                // Dispatch on the state's position in DeviceInfo.State.
                when (source.ordinal) {
                    // With a non-empty presenter, the surface is stored and attached together with
                    // a CardHeaderSection bound to this device info. An empty presenter instead
                    // completes with null and releases the device.
                    1 -> {
                        val presenter = verifier.presenter
                        if (!presenter.isEmpty()) {
                            deviceInfo.surface = surface
                            Objects.toString(surface)

                            val handler =
                                CardHeaderSection(deviceInfo)
                            presenter.attach(
                                surface,
                                deviceInfo.executor,
                                handler
                            )

                            // The state becomes READY only after attach has been called, and the
                            // completer receives the device output after that.
                            deviceInfo.state = DeviceInfo.State.READY
                            callback.b(deviceInfo.output)
                        } else {
                            Objects.toString(presenter, "EMPTY")
                            // The completer is given null before the device is released.
                            callback.b(null)
                            deviceInfo.release()
                        }
                    }

                    3 -> {
                        // The surface is handed to the surface listener on its executor, and the
                        // completer is not touched here; without a listener, or with a null
                        // executor, nothing is dispatched.
                        if (deviceInfo.surfaceListener != null) {
                            deviceInfo.listenerExecutor?.execute(
                                SurfaceCallbackRunnable(
                                    0,
                                    deviceInfo,
                                    surface
                                )
                            )
                        }
                        Objects.toString(surface)
                    }

                    // States at ordinals 0, 2 and 4 complete with null and leave the surface
                    // unused; any other ordinal throws IllegalStateException.
                    0, 2, 4 -> {
                        Objects.toString(deviceInfo.state)
                        callback.b(null)
                    }

                    else -> throw IllegalStateException("State ${deviceInfo.state} is not handled")
                }
            }

            else -> {
                // The subscriber and the new rollouts state go to
                // RolloutsStateSubscriptionsHandler.b; an argument of the wrong type throws
                // ClassCastException here rather than at construction.
                RolloutsStateSubscriptionsHandler.b(
                    target as RolloutsStateSubscriber,
                    argument as RolloutsState
                )
            }
        }
    }
}
