/*
 * Supplies a window-insets listener that turns insets into view margins, an error fallback for
 * reactive streams, and static helpers for field descriptors, null-checked dialog creation,
 * adapter registration, string building and hash combining. The listener and the fallback are
 * independent instance methods, and the companion functions keep no state between calls.
 */
package app.common.text

import android.view.View
import android.view.ViewGroup
import app.trading.ProtobufTag
import app.ui.insets.InsetsApplyListener
import androidx.core.view.WindowInsetsCompat
import adapter.AdapterRegistry
import adapter.CreatingViewHolder
import com.google.firebase.encoders.FieldDescriptor
import com.cydalia.ncc.NccFullScreenIconDialog
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Intrinsics

class TransitionInsetsListener : InsetsApplyListener, Function<Any, Any> {

    /**
     * Copies the left, right and top of the insets selected by mask 647 into the view's margins,
     * leaving the bottom margin as it was. The view must already carry MarginLayoutParams or the
     * cast throws.
     */
    override fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val margins = insets.getInsets(647)
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = margins.left
        lp.rightMargin = margins.right
        lp.topMargin = margins.top
        // Reassigning layoutParams makes the view request a new layout, so the changed margins
        // take effect.
        view.layoutParams = lp

        // The insets are returned unchanged rather than consumed.
        return insets
    }

    /**
     * Maps any Throwable to false, so an error becomes an ordinary false value downstream. A
     * non-Throwable input throws ClassCastException.
     */
    override fun apply(obj: Any): Any {
        val throwable = obj as Throwable
        return false
    }

    companion object {
        /**
         * Finishes the current builder with the tag property and hands back a fresh builder for
         * name, which lets callers chain one field after another.
         */
        fun buildField(num: Int, builder: FieldDescriptor.Builder, name: String): FieldDescriptor.Builder {
            builder.withProperty(ProtobufTag(num)).build()
            return FieldDescriptor.builder(name)
        }

        /**
         * Both strings are only null-checked, and a failure throws NullPointerException naming
         * valueName or otherName. Neither string reaches the returned dialog.
         */
        fun newCheckedInstance(value: String?, valueName: String, other: String?, otherName: String): NccFullScreenIconDialog {
            Intrinsics.checkNotNullParameter(value, valueName)
            Intrinsics.checkNotNullParameter(other, otherName)
            return NccFullScreenIconDialog()
        }

        /**
         * The casts are unchecked because of type erasure, so a mismatched pair is not caught
         * here. The first pair is registered before the second.
         */
        @Suppress("UNCHECKED_CAST")
        fun registerClassPair(firstKey: Class<*>?, firstValue: Class<*>?, secondKey: Class<*>?, secondValue: Class<*>?): AdapterRegistry {
            val builder = AdapterRegistry()

            builder.registerProgrammatic(firstKey as Class<Any>, firstValue as Class<CreatingViewHolder<Any>>)
            builder.registerProgrammatic(secondKey as Class<Any>, secondValue as Class<CreatingViewHolder<Any>>)

            return builder
        }

        /**
         * Appends to the caller's builder and returns its full text: with "id=" already in it, 42
         * and ';' give "id=42;".
         */
        fun appendLongAndChar(sb: java.lang.StringBuilder, id: Long, ch: Char): String {
            sb.append(id)
            sb.append(ch)

            return sb.toString()
        }

        /**
         * Int.hashCode returns the value itself, so this is (hashCode1 + hashCode11) * point; for
         * example, 3, 4 and 31 give 217.
         */
        fun hashCombine(hashCode1: Int, hashCode11: Int, point: Int): Int  {
            return (hashCode1.hashCode() + hashCode11) * point
        }
    }
}
