/*
 * Starts a pipeline load on the main dispatcher, hands its Deferred to a request target, and
 * suspends until that target's job gives the ImageResult.
 */
package app.image

import image.result.ImageLoaderConfig
import image.result.ImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ImageLoadCoroutine(
    private val pipeline: ImagePipeline,
    private val config: ImageLoaderConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): ImageResult {
        // With immediate, the load starts at once when the caller is already on the main thread.
        val deferred = scope.async(Dispatchers.Main.immediate) {
            pipeline.load(config, 1)
        }
        return ImageRequests.obtainTarget(config, deferred).job.await()
    }
}
