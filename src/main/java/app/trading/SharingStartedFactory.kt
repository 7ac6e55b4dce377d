package app.trading

import android.os.Parcel
import app.storage.AppUtils
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Arrays
import java.util.Locale

class SharingStartedFactory(
    @JvmField val type: Int,
) : j9.p0_2 {
    override fun a(state: j9.s0_2): j9.g_2 {
        val command = j9.n0_2.START
        return j9.j_2(command)
    }

    companion object {
        // Trailing zero time fields are omitted; the last field written is stored inverted.
        @JvmStatic
        fun writeLocalDateTime(dateTime: LocalDateTime?, parcel: Parcel) {
            // A leading int flag marks null (0) or present (1), and the reader checks it before
            // anything else.
            if (dateTime == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            val date = dateTime.toLocalDate()
            AppUtils.writeLocalDate(date, parcel)
            val time = dateTime.toLocalTime()
            // Bitwise inversion rather than negation keeps zero distinguishable: 10:00 writes ~10
            // = -11, and midnight writes ~0 = -1. Field values 0..59 invert to -1..-60, which
            // always fit a signed byte.
            if (time.nano == 0) {
                if (time.second == 0) {
                    if (time.minute == 0) {
                        parcel.writeByte((time.hour.inv()).toByte())
                    } else {
                        parcel.writeByte(time.hour.toByte())
                        parcel.writeByte((time.minute.inv()).toByte())
                    }
                } else {
                    parcel.writeByte(time.hour.toByte())
                    parcel.writeByte(time.minute.toByte())
                    parcel.writeByte((time.second.inv()).toByte())
                }
            } else {
                // With nonzero nanos all three bytes stay non-negative and a full int follows. For
                // example, 10:30:15.5 writes 10, 30, 15, 500000000.
                parcel.writeByte(time.hour.toByte())
                parcel.writeByte(time.minute.toByte())
                parcel.writeByte(time.second.toByte())
                parcel.writeInt(time.nano)
            }
        }

        @JvmField
        var cachedFactory: SharingCache? = null

        @JvmStatic
        fun mutableListOf(vararg parameters: Any?): xr.a_2 {
            val list = parameters.toMutableList()
            return xr.a_2(2, list)
        }

        // Reads the format written by writeLocalDateTime; a negative byte marks the last stored field.
        @JvmStatic
        fun readLocalDateTime(parcel: Parcel): LocalDateTime? {
            if (parcel.readInt() == 0) {
                return null
            }
            val date = AppUtils.readLocalDate(parcel)
            var hour = parcel.readByte().toInt()
            var minute = 0
            val second: Int
            val nano: Int
            // A negative first byte means only the hour was stored. Minute, second and nano are
            // then zero.
            if (hour < 0) {
                hour = hour.inv()
                second = 0
                nano = 0
            } else {
                val minuteByte = parcel.readByte().toInt()
                if (minuteByte < 0) {
                    minute = minuteByte.inv()
                    second = 0
                    nano = 0
                } else {
                    minute = minuteByte
                    val secondByte = parcel.readByte().toInt()
                    if (secondByte < 0) {
                        second = secondByte.inv()
                        nano = 0
                    } else {
                        second = secondByte
                        nano = parcel.readInt()
                    }
                }
            }
            // LocalTime.of throws DateTimeException if a byte decodes outside its valid range.
            val localTime = LocalTime.of(hour, minute, second, nano)
            return LocalDateTime.of(date, localTime)
        }

        // Packs the raw float bits of x (high 32 bits) and y (low 32 bits) into one Long.
        @JvmStatic
        fun packDragOffset(event: g1.c_2): Long {
            val dragEvent = event.a
            val x = dragEvent.x
            val y = dragEvent.y
            // Masking y stops its sign extension from overwriting x. Without the mask, a negative
            // y's bits would set all upper 32 bits.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun checkArgumentWithMessage(condition: Boolean, errorMessage: String?) {
            if (!condition) {
                // A null message becomes the text "null" here.
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun unsavableStateMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        @JvmStatic
        @Synchronized
        fun lookup(key: String): SharingResult {
            val flags = (0 or 1 or 2).toByte()
            if (flags.toInt() == 3) {
                val cacheKey = SharingKey(key, 1)
                return synchronized(SharingStartedFactory::class.java) {
                    var instance = cachedFactory
                    // The cache is created on the first lookup and reused by every later one.
                    if (instance == null) {
                        instance = SharingCache(3)
                        cachedFactory = instance
                    }
                    instance.get(cacheKey) as SharingResult
                }
            }
            val builder = StringBuilder()
            if ((flags.toInt() and 1) == 0) {
                builder.append(" enableFirelog")
            }
            if ((flags.toInt() and 2) == 0) {
                builder.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:" + builder.toString())
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun rememberSaveableWithSaver(
            inputs: Array<Any?>,
            saver: a1.k<Any?, Any>?,
            init: Function0<Any?>,
            composer: Q0.i_2,
            changed: Int,
            defaults: Int,
        ): Any? {
            var saverArg = saver
            // Bit 2 of the defaults mask means the saver argument was omitted.
            if ((defaults and 2) != 0) {
                saverArg = a1.l_2.a_5 as a1.k<Any?, Any>
            }
            val finalSaver = saverArg as a1.k<Any?, Any>
            // The key is H() written in base 36, so 100 becomes "2s".
            val key = composer.H().toString(36)
            val registry = composer.F(a1.j_2.a_5) as a1.h_2?
            var holder = composer.w()
            val empty = Q0.i_2.a_2.a
            // A holder is built only when the slot is empty. It starts from the registry's
            // restored value passed through the saver, or else from init().
            if (holder === empty) {
                val restored = registry?.d(key)?.let { finalSaver.a(it) }
                val created = a1.b_2(finalSaver, registry, key, restored ?: init.invoke(), inputs)
                composer.p(created)
                holder = created
            }
            val saveableHolder = holder as a1.b_2<Any?>
            var value: Any? = null
            // The stored value is reused only when inputs match element by element.
            if (Arrays.equals(inputs, saveableHolder.e)) {
                value = saveableHolder.d
            }
            // A null stored value counts as absent, so init runs again.
            if (value == null) {
                value = init.invoke()
            }
            val invalid = composer.y(saveableHolder) or
                (((((changed and 0x70) xor 0x30) > 32) && composer.y(finalSaver)) || (changed and 0x30) == 32) or
                composer.y(registry) or
                composer.L(key) or
                composer.y(value) or
                composer.y(inputs)
            var callback = composer.w()
            // The callback is replaced when any tracked argument changed or none exists yet.
            if (invalid || callback === empty) {
                val update = a1.a_2(saveableHolder, finalSaver, registry, key, value, inputs)
                composer.p(update)
                callback = update
            }
            composer.r(callback as Function0<Unit>)
            return value
        }

        @JvmStatic
        fun checkInRange(varName: String?, num: Int, min: Int, max: Int) {
            // Both bounds are inclusive. With [0, 10], the values 0 and 10 pass, while -1 throws
            // "too low" and 11 throws "too high".
            if (num < min) {
                val locale = Locale.US
                throw IllegalArgumentException("$varName is out of range of [$min, $max] (too low)")
            }
            if (num <= max) {
                return
            }
            val locale2 = Locale.US
            throw IllegalArgumentException("$varName is out of range of [$min, $max] (too high)")
        }

        @JvmStatic
        fun coerceCursorOffset(
            layout: N1.K_2,
            offset: Int,
            downstream: Boolean,
            followsSoftWrap: Boolean,
        ): Long {
            val lineIndex = layout.b.d(offset)
            val paragraphs = layout.b
            if (lineIndex >= paragraphs.f) {
                // Both coordinates NaN.
                return 9205357640488583168L
            }
            // Downstream without soft-wrap following, or upstream with it, checks the offset
            // itself. Every other case checks the previous character, clamped at 0.
            val directionOffset = if (downstream && !followsSoftWrap || !downstream && followsSoftWrap) {
                offset
            } else {
                maxOf(offset - 1, 0)
            }
            val sameDirection = layout.a(directionOffset) == layout.i(offset)

            paragraphs.l(offset)
            val length = paragraphs.a.a.b.length
            val infos = paragraphs.h
            // The end offset maps to the last paragraph info.
            val index = if (offset == length) {
                infos.lastIndex
            } else {
                N1.p_2.a(offset, infos)
            }

            val info = infos[index] as N1.q_2
            val x = info.a.e(info.d(offset), sameDirection)
            val size = layout.c
            // x is clamped by the high 32 bits of layout.c, and y below by the low 32 bits.
            val coercedX = x.coerceIn(0.0f, (size shr 32).toInt().toFloat())
            val coercedY = paragraphs.b(lineIndex).coerceIn(0.0f, (size and 0xffffffffL).toInt().toFloat())
            val xBits = coercedX.toRawBits().toLong()
            // This uses the same packing as packDragOffset, with x in the high half and y in the
            // low half.
            return (coercedY.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        @JvmStatic
        fun checkNonNegative(i: Int) {
            if (i < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean, errorMessage: String?) {
            if (!condition) {
                throw IllegalStateException(errorMessage)
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            // Only type 7 has a readable name.
            7 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }
}
