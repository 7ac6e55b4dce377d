/*
 * Used as a callback that receives each zip extra-field record as a tag and a size. For tag 0x0001
 * it reads three little-endian 64-bit values from the shared source into the three refs, which
 * serve as out-parameters for the caller. Any other tag reads nothing.
 */
package app.savings.ui2

import okio.BufferedSource
import java.io.IOException
import kotlin.jvm.internal.Ref

// Reads the three NTFS timestamps of extra field tag 0x0001 into the given refs.
class NtfsExtraFieldParser(
    val source: BufferedSource,
    val firstTime: Ref.ObjectRef<Long?>,
    val secondTime: Ref.ObjectRef<Long?>,
    val thirdTime: Ref.ObjectRef<Long?>
) : Function2<Int, Long, Unit> {
    override operator fun invoke(tag: Int, size: Long) {
        if (tag == 0x0001) {
            // A non-null firstTime means this tag was already read for the entry, so a second
            // 0x0001 record is rejected.
            if (firstTime.element != null) {
                throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
            }
            // The size must be exactly 24 bytes, which is three 8-byte longs; any other size
            // throws before anything is read.
            if (size != 8L * 3) {
                throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
            }
            firstTime.element = source.readLongLe()
            secondTime.element = source.readLongLe()
            thirdTime.element = source.readLongLe()
        }
    }
}
