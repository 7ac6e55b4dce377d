package app.image

/**
 * A parsed image address: the normalised [data] string and its parts (scheme, authority, path),
 * with the path [separator] of the platform. Image cache keys are built from [toString], the
 * address itself.
 */
class ImageRequest(
    private val data: String,
    val separator: String,
    val scheme: String?,
    val authority: String?,
    val path: String?
) {

    /** The path the address points at; null for addresses without one. */
    val uri: String?
        get() = path

    override fun equals(other: Any?): Boolean = other is ImageRequest && other.data == data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = data
}
