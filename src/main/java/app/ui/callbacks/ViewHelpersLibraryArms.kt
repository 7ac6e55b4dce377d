// Static members of app.ui.callbacks.ViewHelpers that R8 merged in from libraries, moved out verbatim because they
// compile only inside those libraries: createCanvas (Compose UI graphics: an AndroidCanvas over an image bitmap),
// matchesKeyCode (Compose UI key events), bind (Koin's definition binding over its minified module internals),
// checkNotNullElements (Guava's ObjectArrays element check), axisSize (Compose foundation layout), throwMissingFields
// (kotlinx.serialization's missing-field exception) and removeAllFrom (Guava's Sets.removeAll, in the copy that
// Play services ship, with zza). No app code calls them.
package app.ui.callbacks

import N5.u0
import android.graphics.Canvas
import android.view.KeyEvent
import app.strings.StringBuilders
import app.text.Concat
import kotlin.reflect.KClass
import org.koin.core.definition.KoinDefinition

/** The library members of ViewHelpers' companion, under their own names. */
object ViewHelpersLibraryArms {

    @JvmStatic
    fun createCanvas(image: k1.f_2): k1.b_2 {
        val canvas = k1.b_2()
        canvas.a = Canvas(k1.g_2.a(image))
        return canvas
    }

    @JvmStatic
    fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean =
        (u1.c_2.r(event) shr 32).toInt() == keyCode

    @JvmStatic
    fun bind(definition: KoinDefinition, clazz: KClass<*>) {
        val factory = definition.b
        val beanDefinition = factory.a
        // Adds clazz to f, so the definition is also listed under that type.
        beanDefinition.f = beanDefinition.f + clazz
        val bean = factory.a
        val qualifier = bean.c
        // The key is the class name, the qualifier value and bean.a, joined by colons. A null
        // qualifier leaves an empty middle part, as in "<name>::<a>".
        val key = StringBuilder().append(Cr.a_2.a(clazz)).append(':')
            .append(qualifier?.value ?: "").append(':').append(bean.a).toString()
        definition.a.c(key, factory)
    }

    @JvmStatic
    fun checkNotNullElements(size: Int, elements: Array<Any?>) {
        var i = 0
        while (i < size) {
            if (elements[i] == null) {
                throw NullPointerException(Concat.prefixed(i, "at index "))
            }
            i++
        }
    }

    @JvmStatic
    fun axisSize(layout: A0.o_2, orientation: t0.O_2): Int =
        (if (orientation == t0.O_2.Vertical) layout.n() and 0xffffffffL else layout.n() shr 32).toInt()

    @JvmStatic
    fun throwMissingFields(seenMask: Int, goldenMask: Int, descriptor: v9.e_2) {
        val missingFields = ArrayList<String>()
        // These are the bits set in goldenMask but not in seenMask. Example: golden 0b1011 and
        // seen 0b0001 give 0b1010, which reports indices 1 and 3. ushr keeps the top bit from
        // refilling.
        var missingBits = goldenMask and seenMask.inv()
        for (index in 0 until 32) {
            if ((missingBits and 1) != 0) {
                missingFields.add(descriptor.e(index))
            }
            missingBits = missingBits ushr 1
        }
        val serialName = descriptor.h()
        // Exactly one missing name gets the singular message. Any other count, including none,
        // gets the plural form.
        val message = if (missingFields.size == 1) {
            StringBuilders.appendAll(StringBuilder("Field '"), missingFields[0],
                "' is required for type with serial name '", serialName, "', but it was missing")
        } else {
            "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
        }
        throw t9.c_2(missingFields, message, null)
    }

    @JvmStatic
    fun removeAllFrom(set: u0, elements: Collection<*>): Boolean {
        var source: Collection<*> = elements
        // A P5.S_2 is replaced by zza() before the size comparison and lookups.
        if (source is P5.S_2) {
            source = source.zza()
        }
        var changed = false
        // When source is a larger Set, each entry of set is looked up in source. Otherwise
        // each element of source is removed from set. Either way the result is true if
        // anything was removed.
        if (source is Set<*> && source.size > set.size) {
            val iterator = set.iterator()
            while (iterator.hasNext()) {
                if (source.contains(iterator.next())) {
                    iterator.remove()
                    changed = true
                }
            }
            return changed
        }
        for (element in source) {
            changed = changed or set.remove(element)
        }
        return changed
    }
}
