// Members of app.trading.SharingStartedFactory that R8 merged in from library internals: Firebase datatransport's
// Firelog configuration lookup (SharingCache/SharingKey/SharingResult are its minified cache, key and result), Compose
// runtime-saveable's rememberSaveable (a1.* is the minified saveable package, Composer the Composer), Compose foundation's
// drag-offset packing (g1.c_2 a minified drag event) and text-layout cursor rectangle (N1.* the minified text layout),
// moved out verbatim because they compile only inside those libraries; no app code calls them.
package app.trading

import java.util.Arrays
import androidx.compose.runtime.Composer

/** The library part of SharingStartedFactory's companion, with the same static members. */
object SharingStartedFactoryLibraryArms {
        @JvmField
        var cachedFactory: SharingCache? = null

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
            composer: Composer,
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
            val empty = Composer.a_2.a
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
}
