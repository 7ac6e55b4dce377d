/*
 * Gives local file image requests a cache key that changes when the file changes: the request
 * string, then a dash, then the file's last-modified millis read from engine.fileSystem. Every
 * other case returns null.
 */
package app.imagecache

import app.image.ImageRequest
import app.imagepath.joinPathSegments
import app.imagepath.splitPath
import coil3.request.Options as ImageEngine
import coil3.request.addLastModifiedToFileCacheKey
import okio.Path.Companion.toPath

class FileKeyer : Keyer {

    override fun key(data: Any, engine: ImageEngine): String? {
        val request = data as ImageRequest
        if ((request.scheme == null || request.scheme == "file") && request.uri != null) {
            // The android_asset check applies only when the scheme is literally file; a null
            // scheme skips this path-segment test.
            if (request.scheme != "file" || request.splitPath().firstOrNull() != "android_asset") {
                if (engine.addLastModifiedToFileCacheKey) {
                    val progressValue =
                        request.joinPathSegments()?.toPath(false)
                            ?: return null
                    val diskPathMetadata =
                        engine.fileSystem.metadata(progressValue)

                    return "${data}-${diskPathMetadata.lastModifiedAtMillis}"
                }
            }
        }
        return null
    }
}
