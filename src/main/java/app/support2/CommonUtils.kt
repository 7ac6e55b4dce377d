package app.support2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import app.math.FloatMath
import nb.common.networking.rest.ServiceError
import java.util.Arrays
import java.util.logging.Level
import java.util.logging.Logger

object CommonUtils {
    fun srgbToLinear(f: Float): Float {
        return if (f <= 0.04045f) f / 12.92f else Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble())
            .toFloat()
    }

    fun linearToSrgb(f: Float): Float {
        return if (f <= 0.0031308f) f * 12.92f else (1.055f * Math.pow(
            f.toDouble(),
            (1.0f / 2.4f).toDouble()
        ) - 0.055f).toFloat()
    }

    /**
     * Awaits all given deferred values. Returns an empty list when none are given.
     */
    suspend fun <T> awaitAll(vararg async: Deferred<T>): List<T> {
        if (async.size == 0) return emptyList()
        return kotlinx.coroutines.awaitAll(*async)
    }

    /**
     * Blends two ARGB colors with a linear blending factor in the RGB linear color space.
     *
     * @param t the blending factor, clamped between 0 and 1
     * @param c1 the first ARGB color in the sRGB color space
     * @param c2 the second ARGB color in the sRGB color space
     * @return the blended color in the sRGB color space
     */
    fun blendColors(t: Float, c1: Int, c2: Int): Int {
        if (c1 == c2) {
            // if the colors are identical, we don't need to blend
            return c1
        }
        if (t <= 0f) {
            // if the blending factor is 0 or less, return the first color
            return c1
        }
        if (t >= 1f) {
            // if the blending factor is 1 or more, return the second color
            return c2
        }
        // convert the colors to linear sRGB
        val a0 = (c1 shr 24 and 0xff) / 255f
        val r0 = srgbToLinear((c1 shr 16 and 0xff) / 255f)
        val g0 = srgbToLinear((c1 shr 8 and 0xff) / 255f)
        val b0 = srgbToLinear((c1 and 0xff) / 255f)
        val r1 = srgbToLinear((c2 shr 16 and 0xff) / 255f)
        val g1 = srgbToLinear((c2 shr 8 and 0xff) / 255f)
        val b1 = srgbToLinear((c2 and 0xff) / 255f)
        // interpolate in linear sRGB
        val a = FloatMath.interpolate((c2 shr 24 and 0xff) / 255f, a0, t, a0)
        val r = FloatMath.interpolate(r1, r0, t, r0)
        val g = FloatMath.interpolate(g1, g0, t, g0)
        val b = FloatMath.interpolate(b1, b0, t, b0)
        // convert back to ARGB
        val r2 = linearToSrgb(r) * 255f
        val g2 = linearToSrgb(g) * 255f
        val b2 = linearToSrgb(b) * 255f
        val alphaBits = Math.round(a * 255f) shl 24
        val upperBits = (Math.round(r2) shl 16) or alphaBits or (Math.round(g2) shl 8)
        return Math.round(b2) or upperBits
    }

    /**
     * Returns the cube root of a given Float32 value using a fast approximation algorithm.
     *
     * @param x the value to compute the cube root of
     * @return the cube root of `x`
     */
    fun cbrtApprox(x: Float): Float {
        // Start with a rough estimate of the cube root
        val y = java.lang.Float.intBitsToFloat(
            ((java.lang.Float.floatToRawIntBits(x).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
        )

        // Apply Newton's method to converge towards the actual cube root
        val y1 = y - (y - x / (y * y)) * (1.0f / 3.0f)
        return y1 - (y1 - x / (y1 * y1)) * (1.0f / 3.0f)
    }

    suspend fun Collection<Job>.forEachSuspending() {
        forEach {
            it.join()
        }
    }

    fun formatMessage(template: String, vararg args: Any?): String {
        // Convert each argument to a string or error message if conversion fails
        val convertedArgs = args.map { a ->
            when (a) {
                null -> "null"
                else -> try {
                    a.toString()
                } catch (e: Exception) {
                    // if toString() throws, just return a placeholder string with error information
                    val objectToString =
                        "${a::class.java.name}@${Integer.toHexString(System.identityHashCode(a))}"
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<$objectToString threw ${e.javaClass.name}>"
                }
            }
        }

        // Create a buffer to hold the formatted message
        val builder = StringBuilder(template.length + (16 * convertedArgs.size))
        var templateStart = 0
        var i = 0

        // Format the message using the template and converted arguments
        while (i < convertedArgs.size) {
            val placeholderStart = template.indexOf("", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(convertedArgs[i])
            templateStart = placeholderStart + 2
            i++
        }

        // Append the remaining parts of the template
        builder.append(template, templateStart, template.length)

        // If there are any remaining arguments, append them enclosed in brackets
        if (i < convertedArgs.size) {
            // unused arguments are appended as ` [arg1, arg2, ...]`
            builder.append(" [")
            builder.append(convertedArgs[i])
            for (j in i + 1 until convertedArgs.size) {
                builder.append(", ").append(convertedArgs[j])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * Linearly interpolates between two floats based on a given factor `t`.
     *
     * @param v0 The first float value.
     * @param v1 The second float value.
     * @param t The interpolation factor.
     * @return The interpolated float value.
     */
    fun lerp(v0: Float, v1: Float, t: Float): Float {
        return (1 - t) * v0 + t * v1
    }

    fun lerpInt(t: Float, a: Int, b: Int): Int {
        return a + Math.round((b - a).toDouble() * t).toInt()
    }

    /**
     * Maps a 404 "resource_not_found" error to an "enrolment_expired" error.
     *
     * @param error The original service error.
     * @return The mapped error, or the original one if it does not match.
     */
    fun mapEnrolmentExpired(error: ServiceError): ServiceError =
        if (error.httpStatusCode == 404 && error.error == "resource_not_found") {
            ServiceError(
                error.httpStatusCode,
                "enrolment_expired",
                error.errorDescription,
                error.details
            )

        } else {
            error
        }

    fun hashOf(o: Any?): Int {
        val computed = if (o == null) 0 else o.hashCode()
        return 461_845_907 * Integer.rotateLeft(computed * -862_048_943, 15)
    }


}
