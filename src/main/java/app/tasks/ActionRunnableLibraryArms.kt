// Arms 4 and 5 of app.tasks.ActionRunnable, merged in by R8 from library internals and moved out verbatim because
// they compile only inside those libraries: Firebase Messaging's token/init task (kind 4) and WebRTC's
// SurfaceTextureHelper release step (kind 5). No app code builds app.tasks.ActionRunnable with these kinds.
package app.tasks

import com.google.firebase.messaging.FirebaseMessaging
import org.webrtc.SurfaceTextureHelper

/** app.tasks.ActionRunnable kind 4, with [target] the runnable's target. */
fun actionRunnableKind4(target: Any?) {
    FirebaseMessaging.c(target as FirebaseMessaging)
}

/** app.tasks.ActionRunnable kind 5, with [target] the runnable's target. */
fun actionRunnableKind5(target: Any?) {
    SurfaceTextureHelper.a(target as SurfaceTextureHelper)
}
