package app.decimals

import android.os.Parcel
import java.math.BigDecimal

/**
 * Parcel writing of a present BigDecimal, in the layout the creators read back.
 */
object DecimalWriters {

    /**
     * Writes [flag] (non-zero: a value follows), then the two's-complement bytes of the unscaled
     * value, then the scale. 12.50 becomes the flag, bytes 0x04 0xE2 (1250) and scale 2.
     */
    @JvmStatic
    fun writeIntAndDecimal(dest: Parcel, flag: Int, value: BigDecimal) {
        dest.writeInt(flag)
        dest.writeByteArray(value.unscaledValue().toByteArray())
        dest.writeInt(value.scale())
    }
}
