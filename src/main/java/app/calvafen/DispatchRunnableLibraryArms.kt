// Arms of app.calvafen.DispatchRunnable merged in by R8 from libraries, moved out verbatim because they compile only
// inside those libraries; nothing builds kinds 1, 3, 4, 5 or the last kind:
// kind 1, WebRTC's EglRenderer (org.webrtc) running one of its render-thread steps;
// kind 3, Lottie's LottieCompositionFactory.fromZipStream closing the zip stream of a cached composition;
// kind 4, CameraX's one-shot observer task handing itself to its owner's executor (TaskRunnable kind 4, its pair);
// kind 5, CameraX camera2's capture session flushing the requests queued under its lock;
// the last kind (any other), Google Analytics for Firebase's measurement executor counting down its pending tasks
// (the executor-and-counter CardSettingsLauncher of CardSettingsLauncherLibraryArms).
package app.calvafen

import camera.SessionManager
import camera.TaskOwner.TaskScope.ObserverTask
import app.card.display.CardSettingsLauncher
import org.webrtc.EglRenderer
import app.core.TaskRunnable
import app.support2.ZipExtractor
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream

class DispatchRunnableLibraryArms(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                EglRenderer.f(target as EglRenderer)
                return
            }
            3 -> {
                ZipExtractor.extract(target as ZipInputStream)
                return
            }
            4 -> {
                val task = target as ObserverTask
                if (!task.started.getAndSet(true)) {
                    task.scope.owner.executor.execute(TaskRunnable(4, task))
                }
                return
            }
            5 -> {
                val sessionManager = target as SessionManager
                synchronized(sessionManager.lock) {
                    if (!sessionManager.pending.isEmpty()) {
                        try {
                            sessionManager.flushPending(sessionManager.pending)
                        } finally {
                            sessionManager.pending.clear()
                        }
                    }
                    return
                }
            }
            else -> {
                val launcher = target as CardSettingsLauncher
                val counter = launcher.context as AtomicInteger
                counter.decrementAndGet()
                return
            }
        }
    }
}
