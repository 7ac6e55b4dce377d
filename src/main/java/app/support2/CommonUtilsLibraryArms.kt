package app.support2

import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p_2
import java.util.Arrays

/**
 * Arms merged into [CommonUtils] from Google Analytics' measurement library (its internal script
 * interpreter's array filter and reduce, minified com.google.android.gms.internal.measurement
 * classes); no app code calls them. Kept verbatim; they compile only inside that library.
 */
object CommonUtilsLibraryArms {
    fun filterElements(
        array: f_2,
        context: B1_2?,
        callback: o_2,
        omitLast: Boolean?,
        omitNaN: Boolean?
    ): f_2 {
        val filteredArray = f_2()
        val indices = array.p()
        while (true) {
            if (indices.hasNext()) {
                val i = indices.next() as Int
                if (!array.u(i)) continue
                val element: p_2 = array.n(i)
                val result = callback.b(
                    context, Arrays.asList(
                        element,
                        i_2(i.toDouble()),
                        array
                    )
                )
                if (result.c().equals(omitLast)) {
                    break
                }
                if (omitNaN != null) {
                    if (result.c().equals(omitNaN)) {
                        filteredArray.s(i, result)
                    }
                } else {
                    filteredArray.s(i, result)
                }
            } else break
        }
        return filteredArray
    }

    fun reduceArray(
        array: f_2,
        context: B1_2,
        args: ArrayList<p_2>,
        isRTL: Boolean
    ): p_2? {
        Z1_2.h("reduce", 1, args)
        Z1_2.i(2, "reduce", args)
        val callbackValue = args[0]
        val candidateCallback = context.b.a(context, callbackValue)
        if (candidateCallback !is j_2) {
            throw IllegalArgumentException("Callback should be a method")
        }
        var initialValue: p_2? = null
        if (args.size == 2) {
            val v = args[1]
            initialValue = context.b.a(context, v)
            if (initialValue is h_2) {
                throw IllegalArgumentException("Failed to parse initial value")
            }
        } else if (array.m() == 0) {
            throw IllegalStateException("Empty array with no initial value error")
        }
        val callbackFn = candidateCallback
        val length = array.m()
        var startIndex = if (isRTL) 0 else length - 1
        val endIndex = if (isRTL) length - 1 else 0
        val step = if (isRTL) 1 else -1
        if (initialValue == null) {
            initialValue = array.n(startIndex)
            startIndex += step
        }
        while ((endIndex - startIndex) * step >= 0) {
            if (array.u(startIndex)) {
                val v = array.n(startIndex)
                val t = i_2(startIndex.toDouble())
                initialValue = callbackFn.b(
                    context, Arrays.asList(
                        initialValue,
                        v,
                        t,
                        array
                    )
                )
                if (initialValue is h_2) {
                    throw IllegalStateException("Reduce operation failed")
                }
            }
            startIndex += step
        }
        return initialValue
    }
}
