/*
 * Runs one of five zero-argument actions chosen by an integer kind, casting the stored target to
 * the type that kind expects. The actions are: reading a selection source, building an input
 * connection for a text session's view, running a block, computing a complex exponential, or
 * finding the first GSM cell in the device's cell info. A target of the wrong type fails with a
 * cast exception only when the action is invoked.
 */
package app.functions

import android.view.inputmethod.BaseInputConnection
import device.info.TelephonyInfoCollector
import app.bridge2.ServiceComponents
import app.filter.ComplexNumber
import android.telephony.CellInfoGsm
import textinput.TextInputSession
import textselection.SelectionSource
import kotlin.math.cos
import kotlin.math.cosh
import kotlin.math.sin
import kotlin.math.sinh

class DispatchLambda(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    constructor(block: () -> Unit) : this(2, block)

    override operator fun invoke(): Any? = when (kind) {
        0 -> (target as SelectionSource).read()
        1 -> {
            val op = target as TextInputSession
            BaseInputConnection(op.view, false)
        }
        2 -> {
            val block = target as () -> Unit
            block.invoke()
        }
        3 -> {
            // complex exponential: e^real * (cos(imaginary) + i sin(imaginary))
            val z = target as ComplexNumber
            val cosA = cos(z.imaginary).toFloat()
            val sinA = sin(z.imaginary).toFloat()
            val base = ComplexNumber(cosA, sinA)
            // cosh(x) + sinh(x) equals e^x, so a real part of 0 gives a factor of 1 and leaves the
            // cos and sin parts unscaled.
            val expA = cosh(z.real).toFloat() + sinh(z.real).toFloat()
            ComplexNumber(base.real * expA, base.imaginary * expA)
        }
        else -> {
            val collector = target as TelephonyInfoCollector
            val info = (collector.components as ServiceComponents).deviceContext.telephonyManager().getAllCellInfo()
            info?.firstOrNull { it is CellInfoGsm }
        }
    }
}
