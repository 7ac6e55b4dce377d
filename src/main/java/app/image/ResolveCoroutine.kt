/*
 * Runs a ResolveStep from index 0 over the pipeline's sources, passing config twice and flagging
 * whether a Cacheability path was given.
 */
package app.image

import image.chain.ResolveStep
import image.result.ImageLoaderConfig
import image.source.RequestSource

class ResolveCoroutine(
    private val config: ImageLoaderConfig,
    private val pipeline: ImagePipeline,
    private val request: RequestSource,
    private val listener: RequestListener,
    private val path: Cacheability?,
) {
    suspend fun resolve(): Any =
        ResolveStep(config, pipeline.options.sources, 0, config, request, listener, path != null).resolve()
}
