package app.parcel

import android.os.Parcel
import java.math.BigDecimal
import textfield.DescriptorParcelHelper

/** Writes a BigDecimal as readers of its unscaled bytes and scale expect it. */
object BigDecimalParcelHelper {

    /** [flag] (the presence int, 1), the unscaled value's bytes, then the scale. */
    @JvmStatic
    fun write(dest: Parcel, flag: Int, value: BigDecimal) {
        DescriptorParcelHelper.writeBigDecimal(dest, flag, value)
    }
}
