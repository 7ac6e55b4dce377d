package app.parcels

import android.os.Parcel

/**
 * Parcel writes that the model classes share.
 */
object ParcelWriters {

    /**
     * Writes [flag] (1 for a present value), then [value] as an int: 1 for true, 0 for false.
     */
    @JvmStatic
    fun writeIntAndBoolean(dest: Parcel, flag: Int, value: Boolean) {
        dest.writeInt(flag)
        dest.writeInt(if (value) 1 else 0)
    }
}
