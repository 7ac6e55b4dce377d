package image.result

import app.image.Fallback
import datasource.DataSource
import memory.MemoryCache

/**
 * A [SuccessResult] represents a successful image request.
 *
 * @param image The loaded image.
 * @param request The request that was executed.
 * @param dataSource The data source that [image] was loaded from.
 * @param memoryCacheKey The memory cache key of [image], if any.
 * @param diskCacheKey The disk cache key of [image], if any.
 * @param isSampled Whether [image] was sampled.
 * @param isPlaceholderCached Whether the placeholder is the cached [image].
 */
data class SuccessResult(
    val image: Fallback,
    override val request: ImageLoaderConfig,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
) : ImageResult
