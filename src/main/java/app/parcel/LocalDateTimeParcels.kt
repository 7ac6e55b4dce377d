package app.parcel

import android.os.Parcel
import java.time.LocalDateTime

/**
 * Writes [value] as its ISO-8601 text, or null; [readLocalDateTime] reads it back.
 */
fun writeLocalDateTime(value: LocalDateTime?, dest: Parcel) {
    dest.writeString(value?.toString())
}

/**
 * Reads a date-time written by [writeLocalDateTime]. The type follows the caller's field, so a
 * nullable field receives null where null was written.
 */
@Suppress("UNCHECKED_CAST")
fun <T : LocalDateTime?> readLocalDateTime(parcel: Parcel): T =
    parcel.readString()?.let { LocalDateTime.parse(it) } as T
