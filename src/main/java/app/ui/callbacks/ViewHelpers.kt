package app.ui.callbacks

import N5.u0
import android.graphics.Canvas
import android.view.KeyEvent
import app.events.EventVisitor
import app.strings.StringBuilders
import app.text.Concat
import app.theme.AppTheme
import kotlin.reflect.KClass

/**
 * kind only affects toString here. Only kind 3 has a fixed name.
 */
open class ViewHelpers(@JvmField val kind: Int) {

    /**
     * The base version always throws, so any subclass that handles visitors must override it.
     */
    open fun accept(visitor: EventVisitor) {
        throw NullPointerException()
    }

    override fun toString(): String = when (kind) {
        3 -> "RemoteConfigInitializedEvent{}"
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        fun createCanvas(image: k1.f_2): k1.b_2 {
            val canvas = k1.b_2()
            canvas.a = Canvas(k1.g_2.a(image))
            return canvas
        }

        @JvmStatic
        fun SelectionSheet(
            selectionItems: ArrayList<*>,
            onItemSelected: Function1<*, *>?,
            onDismiss: Function0<*>?,
            onConfirm: Function0<*>?,
            composer: Q0.i_2,
            changed: Int,
        ) {
            val restartComposer = composer.g(-2030341658)
            // Each argument adds its higher flag if y reports it as changed, or its lower flag
            // otherwise. 1170 is 2+16+128+1024, which is all four unchanged with bit 0 clear. Only
            // then, and only if h() allows, is the body skipped.
            val dirty = (if (restartComposer.y(selectionItems)) 4 else 2) or changed or
                (if (restartComposer.y(onItemSelected)) 32 else 16) or
                (if (restartComposer.y(onDismiss)) 256 else 128) or
                (if (restartComposer.y(onConfirm)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && restartComposer.h()) {
                restartComposer.E()
            } else {
                val empty = Q0.i_2.a_2.a
                restartComposer.M(1849434622)
                // A slot equal to the empty marker means this is the first composition. The
                // requester is created and stored once, so later recompositions reuse the same
                // instance.
                var rememberedRequester = restartComposer.w()
                if (rememberedRequester === empty) {
                    rememberedRequester = i1.A_2()
                    restartComposer.p(rememberedRequester)
                }
                val focusRequester = rememberedRequester as i1.A_2
                restartComposer.T(false)
                restartComposer.M(5004770)
                var rememberedEffect = restartComposer.w()
                if (rememberedEffect === empty) {
                    // The effect is stored once and keeps the first focusRequester, which is the
                    // same remembered instance.
                    rememberedEffect = FocusRequestEffect(focusRequester, null)
                    restartComposer.p(rememberedEffect)
                }
                @Suppress("UNCHECKED_CAST")
                val effect = rememberedEffect as Function2<Any?, Any?, Any?>
                restartComposer.T(false)
                Q0.M_2.d(restartComposer, Unit, effect)
                AppTheme.content(false, Y0.c_2.b(-2073050992,
                    SelectionSheetContent(focusRequester, selectionItems, onItemSelected, onDismiss, onConfirm),
                    restartComposer), restartComposer, 384)
            }
            // A non-null scope is given a restart that reruns with the same arguments and the
            // original changed flags.
            val scope = restartComposer.V()
            if (scope != null) {
                scope.d = SelectionSheetRestart(selectionItems, onItemSelected, onDismiss, onConfirm, changed)
            }
        }

        @JvmStatic
        fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean =
            (u1.c_2.r(event) shr 32).toInt() == keyCode

        @JvmStatic
        fun bind(definition: rr.d_2, clazz: KClass<*>) {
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

        /** Binds [definition] under [clazz] too (see app.di12.bind); the module blocks call it by this name. */
        @JvmStatic
        fun <R> registerClass(definition: app.di12.Definition<R>, clazz: KClass<*>): app.di12.Definition<R> =
            definition.registerClass(clazz)
    }
}
