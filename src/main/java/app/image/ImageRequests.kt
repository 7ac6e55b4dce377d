/*
 * Picks the RequestTarget that carries an image load's Deferred. View targets share one slot per
 * view, which is locked while it is read and changed. A main-thread request can take over the
 * slot's existing MemoryTarget once. Otherwise the earlier job is cancelled and a new MemoryTarget
 * replaces it.
 */
package app.image

import android.os.Looper
import app.dispatch.MultiHandler2
import image.result.ImageLoaderConfig
import image.result.ImageResult
import image.result.MemoryTarget
import image.result.RequestTarget
import image.result.TargetSlots
import image.target.ViewTarget
import kotlinx.coroutines.Deferred

object ImageRequests {
    fun obtainTarget(config: ImageLoaderConfig, async: Deferred<ImageResult>): RequestTarget =
        when (val target = config.target) {
            is ViewTarget -> {
                val slot = TargetSlots.get(target.view)
                synchronized(slot) {
                    val reusable = slot.memoryTarget
                    // The slot's current target is taken over only once and only on the main thread.
                    if (reusable != null && Looper.myLooper() == Looper.getMainLooper() && slot.reusable.also { slot.reusable = false }) {
                        reusable.also { it.job = async }
                    } else {
                        slot.job?.cancel()
                        slot.job = null
                        MemoryTarget(slot.cache, async).also { slot.memoryTarget = it }
                    }
                }
            }
            else -> MultiHandler2(17, async)
        }
}
