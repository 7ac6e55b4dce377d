// Members of app.finance.CallbackDispatcher merged in by R8 from CameraX core internals, moved out verbatim because
// they compile only inside that library: the one-argument constructor (kind 4 holds the LargeJpegImageQuirk lookup,
// other kinds an AtomicInteger) and findJpegEnd (trims a JPEG after its end-of-image marker). No app code builds a
// CallbackDispatcher from a kind alone or calls findJpegEnd.
package app.finance

import android.os.Build
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class CallbackDispatcherLibraryArms(val kind: Int, val target: Any?) {

    /**
     * Kind 4 stores the LargeJpegImageQuirk lookup as target, so findJpegEnd can only trim when
     * that lookup found something. Every other kind gets a fresh AtomicInteger(0).
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            4 -> DeviceQuirks.get(LargeJpegImageQuirk::class.java)
            else -> AtomicInteger(0)
        }
    )

    /**
     * Returns the offset just past the end-of-image marker that follows the start-of-scan
     * segment, or the full length when the quirk does not apply or no marker is found.
     */
    fun findJpegEnd(bytes: ByteArray): Int {
        // && binds tighter than ||, so the brand-and-model match is one condition. Either it, e(),
        // or a size above 10,000,000 bytes enables trimming. Otherwise the bytes are kept whole.
        if (target == null || !("Samsung".equals(Build.BRAND, ignoreCase = true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e() || bytes.size > 10 * 1000 * 1000)
        ) return bytes.size

        // Index 2 skips the two-byte start-of-image marker.
        var position = 2
        var jpegEnd = -1

        // Each segment header needs four bytes: the two marker bytes and a big-endian two-byte
        // length.
        while (position + 4 <= bytes.size) {
            // A byte other than 0xFF here leaves jpegEnd at -1, so the full length is returned.
            if ((bytes[position].toInt() and 0xFF) != 0xFF) break

            // The length counts its own two bytes but not the marker. For example, 0x00 0x10 gives
            // 16, and the next marker sits at position + 18.
            val jpegSegmentLength = ((bytes[position + 2].toInt() and 0xFF) shl 8) or
                    (bytes[position + 3].toInt() and 0xFF)

            // Scan data has no length field, so it is searched byte by byte for the end-of-image
            // marker.
            if ((bytes[position].toInt() and 0xFF) == 0xFF && (bytes[position + 1].toInt() and 0xFF) == 0xDA) {
                var positionPlus = position + 2
                while (positionPlus + 2 <= bytes.size) {
                    if ((bytes[positionPlus].toInt() and 0xFF) == 0xFF &&
                        (bytes[positionPlus + 1].toInt() and 0xFF) == 0xD9
                    ) {
                        // Includes the two marker bytes: FF D9 at index 998 gives an end of 1000.
                        jpegEnd = positionPlus + 2
                        break
                    }
                    positionPlus++
                }
                // Only the first start-of-scan is searched; segments after it are never walked.
                break
            }

            position += jpegSegmentLength + 2
        }

        return if (jpegEnd != -1) jpegEnd else bytes.size

    }
}
