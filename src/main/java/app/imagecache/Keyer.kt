package app.imagecache

import coil3.request.Options as ImageEngine

/**
 * Gives the memory-cache key for an image's data, or null when this keyer does not key that data.
 */
interface Keyer {
    fun key(data: Any, engine: ImageEngine): String?
}
