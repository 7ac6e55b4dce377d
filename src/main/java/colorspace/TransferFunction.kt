package colorspace

/**
 * A colour space's electro-optical transfer function: maps an encoded colour component to its
 * linear value.
 */
fun interface TransferFunction {
    fun toLinear(c: Double): Double
}
