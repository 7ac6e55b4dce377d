package app.imagecache

import app.image.ImageRequest
import app.image.OptionReader
import app.imagepath.joinPathSegments
import app.imagepath.splitPath
import app.io.DiskPath
import image.result.ImageEngine
import image.result.OptionKey

class FileKeyer : Keyer {

    override fun key(data: Any, engine: ImageEngine): String? {
        val request = data as ImageRequest
        if ((request.scheme == null || request.scheme == "file") && request.uri != null) {
            // Files under android_asset never get a key here; other plain paths and file URIs do.
            if (request.scheme != "file" || request.splitPath().firstOrNull() != "android_asset") {
                if (OptionReader.read(engine, OptionKey.addLastModifiedToFileKey)) {
                    val progressValue =
                        request.joinPathSegments()?.let { DiskPath.create(it, false) }
                            ?: return null
                    val diskPathMetadata =
                        engine.cache.metadataFor(progressValue)

                    // The modification time makes the key change when the file is rewritten, so an
                    // older cached entry is not matched.
                    return "${data}-${diskPathMetadata.lastModified}"
                }
            }
        }
        return null
    }
}
