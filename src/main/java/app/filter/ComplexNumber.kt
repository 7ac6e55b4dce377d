/*
 * Holds a complex value together with its three-decimal text forms, its lazily computed magnitude
 * and its exponential, and formats itself as a + bi.
 */
package app.filter

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

/** A complex number */
class ComplexNumber(val real: Float, val imaginary: Float) {
    val realText = "%1.3f".format(real)
    /**
     * Stores the absolute value, so toString supplies the sign itself.
     */
    val imaginaryText = "%1.3f".format(abs(imaginary))
    val magnitude = lazy { sqrt(real * real + imaginary * imaginary) }

    /** e raised to this number: e^real * (cos(imaginary) + i sin(imaginary)). */
    val exp: ComplexNumber
        get() {
            val scale = exp(real)
            return ComplexNumber(scale * cos(imaginary), scale * sin(imaginary))
        }

    override fun toString(): String =
        when {
            // Values are compared after rounding, so an imaginary part of 0.0004 counts as zero
            // and 2 + 0.0004i prints as 2.000.
            imaginaryText == "%1.3f".format(0f) -> realText
            realText == "%1.3f".format(0f) -> if (imaginary > 0) "${imaginaryText}i" else "-${imaginaryText}i"
            imaginary > 0 -> "$realText + ${imaginaryText}i"
            else -> "$realText - ${imaginaryText}i"
        }
}
