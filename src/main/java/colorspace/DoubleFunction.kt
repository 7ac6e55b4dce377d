package colorspace

/**
 * A colour space transfer function: maps one colour component value to another.
 */
fun interface DoubleFunction {
    fun invoke(d: Double): Double
}
