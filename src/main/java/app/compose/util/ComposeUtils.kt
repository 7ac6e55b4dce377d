/*
 * Compose and Koin helpers sit here next to standalone numeric and string utilities.
 * ProvideKoinContext finds a Koin instance through the context chain and exposes it to composed
 * content. ButtonColors builds a full SwitchColors set and derives each disabled shade from an
 * enabled one. Two JSON helpers pair up: Char.byte looks up a lexer token code, and describeToken
 * turns such a code into text. invertMatrix writes a 4x4 inverse into an array the caller owns,
 * and createModule builds and fills a FactoryRegistry. None of these functions keeps state of its
 * own.
 */
package app.compose.util

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.dispatch7.InsightsUtils
import app.registry2.FactoryRegistry
import org.koin.compose.KoinContext
import org.koin.core.component.KoinComponent

/**
 * Puts the raw IEEE-754 bits of one float into both the high and the low 32 bits of a Long.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun packFloatBits(f1: Float): Long =
    (f1.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * Supplies a Koin instance to content through KoinContext. The instance comes from the first
 * context in the wrapper chain that is both a KoinComponent and ComponentCallbacks, or else from
 * the application.
 */
@Composable
fun ProvideKoinContext(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // remember is keyed on context, so the chain is walked again only when LocalContext changes.
    val koin = remember(context) {
        // Nearest wrapped context that is a Koin component, else the application
        var ctx: Context? = context
        var application: ComponentCallbacks? = null
        // The walk ends at the first context that is not a ContextWrapper, so the base of the
        // chain is never tested itself.
        while (ctx is ContextWrapper) {
            if (ctx is KoinComponent && ctx is ComponentCallbacks) {
                application = ctx
                break
            }
            ctx = ctx.baseContext
        }
        // If no wrapper matched, the application context must be an Application, or the cast
        // throws ClassCastException.
        InsightsUtils.koinOf(application ?: context.applicationContext as Application)
    }
    KoinContext(koin, content)
}

/**
 * '~' and every later char map to 0. Lower chars index the JSON lexer's char-to-token table by
 * their code.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
val Char.byte: Byte
    get() = if (this < '~') kotlinx.serialization.json.internal.CharMappings.CHAR_TO_TOKEN[this.code] else 0

/**
 * Default disabled colors are the matching enabled color at 38% alpha, composited over the theme
 * surface. For example, opaque red over a white surface gives (1, 0.62, 0.62), since each channel
 * is 0.38·fg + 0.62·bg. The 0.54 and 0.38 track alphas go to SwitchDefaults with the track colors.
 */
@Suppress("NOTHING_TO_INLINE")
@Composable
inline fun ButtonColors(
    containerColor: Color = MaterialTheme.colors.secondaryVariant,
    contentColor: Color = containerColor,
    surfaceColor: Color = MaterialTheme.colors.surface,
    onSurfaceColor: Color = MaterialTheme.colors.onSurface,
    disabledContainerColor: Color = run {
        // The luminance of the current content color is computed but not used
        val localContentColor = LocalContentColor.current
        if (MaterialTheme.colors.isLight) localContentColor.luminance() else localContentColor.luminance()
        containerColor.copy(alpha = 0.38f).compositeOver(MaterialTheme.colors.surface)
    },
    disabledContentColor: Color = run {
        val localContentColor = LocalContentColor.current
        if (MaterialTheme.colors.isLight) localContentColor.luminance() else localContentColor.luminance()
        contentColor.copy(alpha = 0.38f).compositeOver(MaterialTheme.colors.surface)
    },
    disabledSurfaceColor: Color = run {
        val localContentColor = LocalContentColor.current
        if (MaterialTheme.colors.isLight) localContentColor.luminance() else localContentColor.luminance()
        surfaceColor.copy(alpha = 0.38f).compositeOver(MaterialTheme.colors.surface)
    },
    disabledOnSurfaceColor: Color = run {
        val localContentColor = LocalContentColor.current
        if (MaterialTheme.colors.isLight) localContentColor.luminance() else localContentColor.luminance()
        onSurfaceColor.copy(alpha = 0.38f).compositeOver(MaterialTheme.colors.surface)
    },
): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = containerColor,
    checkedTrackColor = contentColor,
    checkedTrackAlpha = 0.54f,
    uncheckedThumbColor = surfaceColor,
    uncheckedTrackColor = onSurfaceColor,
    uncheckedTrackAlpha = 0.38f,
    disabledCheckedThumbColor = disabledContainerColor,
    disabledCheckedTrackColor = disabledContentColor,
    disabledUncheckedThumbColor = disabledSurfaceColor,
    disabledUncheckedTrackColor = disabledOnSurfaceColor
)

/**
 * Null annotations mean false. Otherwise it returns true on the first LinkAnnotation whose range
 * intersects 0..length.
 */
internal fun AnnotatedString.hasLinkAnnotation(): Boolean {
    val length = text.length
    return hasLinkAnnotations(0, length)
}

/**
 * Returns false and leaves invOut untouched if either array is shorter than 16 or the determinant
 * is exactly zero. Near-singular input still passes and can yield very large values.
 */
fun invertMatrix(m: FloatArray, invOut: FloatArray): Boolean {
    // Every element of m is read into a local before invOut is written, so m and invOut may be the
    // same array.
    if (m.size < 16 || invOut.size < 16) return false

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

    // a00–a05 are the 2x2 minors of elements 0–7 and a06–a11 those of elements 8–15. Each inverse
    // entry reuses them, so no 3x3 determinant is computed separately.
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

    // Pairs each upper minor with its complementary lower minor. For diag(2,2,2,2), a00 = a11 = 4
    // and the rest are 0, so det = 16.
    val det = a00 * a11 - a01 * a10 + a02 * a09 + a03 * a08 - a04 * a07 + a05 * a06
    if (det == 0f) return false
    val invDet = 1f / det

    // Each entry is a cofactor times 1/det. For diag(2,2,2,2): (2·4)/16 = 0.5.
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
    moduleDeclaration: FactoryRegistry.() -> Any?
): FactoryRegistry {
    val module = FactoryRegistry()
    // The lambda's return value is discarded; only what it does to the module counts.
    moduleDeclaration(module)
    return module
}

/**
 * Codes absent from the list, such as 0 or 3, fall to "valid token", and 10 reads as end of input.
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
 * "a.b.c" gives "a.b", while a string without a dot comes back unchanged.
 */
fun String.firstTwoSegments(): String =
    split(".").take(2).joinToString(".")
