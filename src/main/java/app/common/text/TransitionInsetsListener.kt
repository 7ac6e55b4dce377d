package app.common.text

import androidx.transition.Transition
import android.view.View
import android.view.ViewGroup
import app.dispatch3.DrawableUtils
import app.trading.ProtobufTag
import app.ui.insets.InsetsApplyListener
import A2.E0_2
import adapter.AdapterRegistry
import com.google.firebase.encoders.FieldDescriptor
import com.cydalia.ncc.NccFullScreenIconDialog
import func.throwing.ThrowingFunction
import kotlin.jvm.internal.Intrinsics

class TransitionInsetsListener : InsetsApplyListener, Transition.g_2, ThrowingFunction {

    override fun applyInsets(view: View, insets: E0_2): E0_2 {
        // Only the left, top and right margins come from the returned insets; the bottom margin
        // keeps its value.
        val margins = insets.a.g(647)
        // Throws ClassCastException unless the parent supplies MarginLayoutParams.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = margins.a
        lp.rightMargin = margins.c
        lp.topMargin = margins.b
        // Reassigning layoutParams makes the view request a new layout with the changed margins.
        view.layoutParams = lp

        // The insets are passed on exactly as received.
        return insets
    }

    override fun apply(obj: Any?): Any {
        val throwable = obj as Throwable
        // Every throwable maps to false.
        return false
    }

    override fun b(listener: Transition.f_2, transition: Transition, flag: Boolean) {
        listener.b(transition)
    }

    companion object {
        fun logValues(field: Int, m2: Int, insid: Int, sec: Int, actions: Int) {
            DrawableUtils.record(field)
            DrawableUtils.record(m2)
            DrawableUtils.record(insid)
            DrawableUtils.record(sec)
            DrawableUtils.record(actions)
        }

        fun buildField(num: Int, builder: FieldDescriptor.Builder, name: String): FieldDescriptor.Builder {
            // The tagged builder is built here, but the method returns a fresh builder for name,
            // not the one passed in.
            builder.withProperty(ProtobufTag(num)).build()
            return FieldDescriptor.builder(name)
        }

        fun newCheckedInstance(value: String?, valueName: String, other: String?, otherName: String): NccFullScreenIconDialog {
            // Each check throws a NullPointerException naming the parameter when its value is
            // null.
            Intrinsics.checkNotNullParameter(value, valueName)
            Intrinsics.checkNotNullParameter(other, otherName)
            return NccFullScreenIconDialog()
        }

        fun registerClassPair(firstKey: Class<*>?, firstValue: Class<*>?, secondKey: Class<*>?, secondValue: Class<*>?): AdapterRegistry {
            val builder = AdapterRegistry()

            builder.registerProgrammatic(firstKey, firstValue)
            builder.registerProgrammatic(secondKey, secondValue)

            return builder
        }

        /**
         * Returns the whole builder contents, not just the appended part.
         */
        fun appendLongAndChar(sb: java.lang.StringBuilder, id: Long, ch: Char): String {
            sb.append(id)
            sb.append(ch)

            return sb.toString()
        }

        fun hashCombine(hashCode1: Int, hashCode11: Int, point: Int): Int  {
            // An Int's hashCode is its own value. For example, (3 + 4) * 31 = 217.
            return (hashCode1.hashCode() + hashCode11) * point
        }
    }
}
