package savings.landing

import okio.BufferedSource
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Reads the extended timestamp extra field (header id 0x5455).
 *
 * A leading flags byte tells which of the modification, access and creation
 * times follow; each time present is read only if its flag is set.
 */
class ExtraFieldParserContent(
    val data: BufferedSource,
    val modifiedAt: Ref.ObjectRef<Int?>,
    val accessedAt: Ref.ObjectRef<Int?>,
    val createdAt: Ref.ObjectRef<Int?>
) : (Int, Long) -> Unit {
    override fun invoke(headerId: Int, size: Long) {
        // 21589 is 0x5455; any other extra field is left untouched.
        if (headerId != 21589) {
            return
        }
        if (size < 1) {
            throw IOException("bad zip: extended timestamp extra too short")
        }

        // The size check above guarantees this flags byte exists.
        val flags = data.readByte().toInt()
        val hasModificationTime = (flags and 1) == 1
        val hasAccessTime = (flags and 2) == 2
        val hasCreationTime = (flags and 4) == 4

        // Example: flags 3 with size 9 gives 9 - 1 - 4 - 4 = 0 and passes; size 5 gives -3 and
        // throws before any time is read.
        var bytesRemaining = size - 1L
        if (hasModificationTime) bytesRemaining -= 4
        if (hasAccessTime) bytesRemaining -= 4
        if (hasCreationTime) bytesRemaining -= 4
        if (bytesRemaining < 0) {
            throw IOException("bad zip: extended timestamp extra too short")
        }

        if (hasModificationTime) {
            modifiedAt.element = data.readIntLe()
        }
        if (hasAccessTime) {
            accessedAt.element = data.readIntLe()
        }
        if (hasCreationTime) {
            createdAt.element = data.readIntLe()
        }
    }
}
