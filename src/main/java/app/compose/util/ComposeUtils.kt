package app.compose.util

import E.Y_2
import N0.B0_2
import N0.n0_2
import N0.s0_2
import N1.b_2
import N1.e_2
import N1.j_2
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.dispatch7.InsightsUtils
import app.registry2.FactoryRegistry
import k1.t_2
import org.koin.core.component.KoinComponent
import app.serialization5.g_2

/**
 * Puts the raw IEEE-754 bits of one float into both the high and the low 32 bits of a Long.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun packFloatBits(f1: Float): Long =
    (f1.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL)

@Composable
fun ProvideKoinContext(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Keyed on context, so the wrapper walk reruns only when the composition's context changes.
    val koin = remember(context) {
        // Nearest wrapped context that is a Koin component, else the application
        var ctx: Context? = context
        var application: ComponentCallbacks? = null
        // Only wrappers are checked. The loop stops at the first context that is not a
        // ContextWrapper.
        while (ctx is ContextWrapper) {
            if (ctx is KoinComponent && ctx is ComponentCallbacks) {
                application = ctx
                break
            }
            ctx = ctx.baseContext
        }
        // The cast throws if applicationContext is not an Application.
        InsightsUtils.koinOf(application ?: context.applicationContext as Application)
    }
    mr.a_2.a(koin, content)
}

/**
 * '~' and every later char map to 0. Lower chars index g_2.b by their code.
 */
val Char.byte: Byte
    get() = if (this < '~') g_2.b[this.code] else 0

/**
 * Defaults chain: contentColor falls back to containerColor, and each disabled default is built
 * from its enabled counterpart. Overriding an enabled color therefore also shifts its disabled
 * default.
 */
@Suppress("NOTHING_TO_INLINE")
@Composable
inline fun ButtonColors(
    containerColor: Long = n0_2.a_5.current.d.value.a,
    contentColor: Long = containerColor,
    surfaceColor: Long = n0_2.a_5.current.f(),
    onSurfaceColor: Long = n0_2.a_5.current.c(),
    disabledContainerColor: Long = run {
        // The luminance of the current content color is computed but not used
        val localContentColor = s0_2.a_5.current.a
        if (n0_2.a_5.current.g()) Y_2.A(localContentColor) else Y_2.A(localContentColor)
        Y_2.n(t_2.b(0.38f, containerColor), n0_2.a_5.current.f())
    },
    disabledContentColor: Long = run {
        val localContentColor = s0_2.a_5.current.a
        if (n0_2.a_5.current.g()) Y_2.A(localContentColor) else Y_2.A(localContentColor)
        Y_2.n(t_2.b(0.38f, contentColor), n0_2.a_5.current.f())
    },
    disabledSurfaceColor: Long = run {
        val localContentColor = s0_2.a_5.current.a
        if (n0_2.a_5.current.g()) Y_2.A(localContentColor) else Y_2.A(localContentColor)
        Y_2.n(t_2.b(0.38f, surfaceColor), n0_2.a_5.current.f())
    },
    disabledOnSurfaceColor: Long = run {
        val localContentColor = s0_2.a_5.current.a
        if (n0_2.a_5.current.g()) Y_2.A(localContentColor) else Y_2.A(localContentColor)
        Y_2.n(t_2.b(0.38f, onSurfaceColor), n0_2.a_5.current.f())
    },
): B0_2 = B0_2(
    containerColor,
    t_2.b(0.54f, contentColor),
    surfaceColor,
    t_2.b(0.38f, onSurfaceColor),
    disabledContainerColor,
    t_2.b(0.54f, disabledContentColor),
    disabledSurfaceColor,
    t_2.b(0.38f, disabledOnSurfaceColor)
)

/**
 * Null annotations mean false. Otherwise it returns true on the first j_2 item whose range passes
 * e_2.b against 0..length.
 */
internal fun b_2.hasLinkAnnotation(): Boolean {
    val length = b.length
    val annotations = a ?: return false
    for (index in 0 until annotations.size) {
        val range = annotations[index]
        if (range.a is j_2 && e_2.b(0, length, range.b, range.c)) {
            return true
        }
    }
    return false
}

/**
 * Inverts a 4x4 matrix from 2x2 sub-determinants. Row- or column-major storage both work, since
 * transposing commutes with inverting.
 */
fun invertMatrix(m: FloatArray, invOut: FloatArray): Boolean {
    // Returns false when either array is short or det is exactly 0, and then leaves invOut
    // untouched.
    if (m.size < 16 || invOut.size < 16) return false

    // Every input is read into locals first, so m and invOut may be the same array.
    val m00 = m[0]
    val m01 = m[1]
    val m02 = m[2]
    val m03 = m[3]
    val m10 = m[4]
    val m11 = m[5]
    val m12 = m[6]
    val m13 = m[7]
    val m20 = m[8]
    val m21 = m[9]
    val m22 = m[10]
    val m23 = m[11]
    val m30 = m[12]
    val m31 = m[13]
    val m32 = m[14]
    val m33 = m[15]

    val a00 = m00 * m11 - m01 * m10
    val a01 = m00 * m12 - m02 * m10
    val a02 = m00 * m13 - m03 * m10
    val a03 = m01 * m12 - m02 * m11
    val a04 = m01 * m13 - m03 * m11
    val a05 = m02 * m13 - m03 * m12
    val a06 = m20 * m31 - m21 * m30
    val a07 = m20 * m32 - m22 * m30
    val a08 = m20 * m33 - m23 * m30
    val a09 = m21 * m32 - m22 * m31
    val a10 = m21 * m33 - m23 * m31
    val a11 = m22 * m33 - m23 * m32

    val det = a00 * a11 - a01 * a10 + a02 * a09 + a03 * a08 - a04 * a07 + a05 * a06
    // Only an exact zero is rejected. Nearly singular input still inverts, possibly to huge or
    // infinite values.
    if (det == 0f) return false
    val invDet = 1f / det

    invOut[0] = (m11 * a11 - m12 * a10 + m13 * a09) * invDet
    invOut[1] = (-m01 * a11 + m02 * a10 - m03 * a09) * invDet
    invOut[2] = (m31 * a05 - m32 * a04 + m33 * a03) * invDet
    invOut[3] = (-m21 * a05 + m22 * a04 - m23 * a03) * invDet
    invOut[4] = (-m10 * a11 + m12 * a08 - m13 * a07) * invDet
    invOut[5] = (m00 * a11 - m02 * a08 + m03 * a07) * invDet
    invOut[6] = (-m30 * a05 + m32 * a02 - m33 * a01) * invDet
    invOut[7] = (m20 * a05 - m22 * a02 + m23 * a01) * invDet
    invOut[8] = (m10 * a10 - m11 * a08 + m13 * a06) * invDet
    invOut[9] = (-m00 * a10 + m01 * a08 - m03 * a06) * invDet
    invOut[10] = (m30 * a04 - m31 * a02 + m33 * a00) * invDet
    invOut[11] = (-m20 * a04 + m21 * a02 - m23 * a00) * invDet
    invOut[12] = (-m10 * a09 + m11 * a07 - m12 * a06) * invDet
    invOut[13] = (m00 * a09 - m01 * a07 + m02 * a06) * invDet
    invOut[14] = (-m30 * a03 + m31 * a01 - m32 * a00) * invDet
    invOut[15] = (m20 * a03 - m21 * a01 + m22 * a00) * invDet

    return true
}

/**
 * Inline, so the declaration lambda runs directly on a new module before it is returned.
 */
inline fun createModule(
    moduleDeclaration: FactoryRegistry.() -> Unit
): FactoryRegistry {
    val module = FactoryRegistry()
    moduleDeclaration(module)
    return module
}

/**
 * Codes not listed, 0 and 3 included, read as "valid token".
 */
fun Byte.describeToken(): String = when (this.toInt()) {
    1 -> "quotation mark '\"'"
    2 -> "string escape sequence '\\'"
    4 -> "comma ','"
    5 -> "colon ':'"
    6 -> "start of the object '{'"
    7 -> "end of the object '}'"
    8 -> "start of the array '['"
    9 -> "end of the array ']'"
    127 -> "invalid token"
    10 -> "end of the input"
    else -> "valid token"
}

/**
 * "1.2.3" gives "1.2". A string without dots comes back unchanged.
 */
fun String.firstTwoSegments(): String =
    split(".").take(2).joinToString(".")
