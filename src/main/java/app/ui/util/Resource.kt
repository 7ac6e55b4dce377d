package app.ui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.RawRes
import com.cydalia.ncc.R
import java.io.IOException
import java.nio.charset.Charset

/**
 * The boolean result is ignored, so an attribute missing from the theme yields 0.
 */
fun Context.resolveThemeData(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun Context.resolveThemeResourceId(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun Resources.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such dimen; the library margin is then
    // used.
    val winsetsId = this.getIdentifier("status_bar_height", "dimen", "android")

    val result = this.getDimensionPixelSize(
        if (winsetsId > 0) winsetsId else R.dimen.ncc_margin_x_large
    )
    return result
}

fun Context.getStringOrDefault(resName: String?, default: String?): String? {
    // Passing 0 as fallback keeps "not found" as 0, so a null or unknown name returns default.
    return findStringResId(0, resName).takeIf { it != 0 }
        ?.let { resources.getString(it) } ?: default
}

/**
 * Finds string resource ID by name
 * If the string wasn't found by resName, try to use fallbackId
 */
fun Context.findStringResId(fallbackId: Int, resName: String?): Int {

    if (resName != null) {
        try {
            // Lookup is in this app's package only.
            val id = resources.getIdentifier(resName, "string", packageName)
            if (id != 0) {
                return id
            }
        } catch (ignored: Resources.NotFoundException) {
        }
    }

    return fallbackId
}

/**
 * Checks if the system is in dark theme.
 */
fun Resources.isDarkTheme(): Boolean {
    // Only the night bits of uiMode count; an undefined night mode is treated as light.
    return this.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

}

/**
 * Decoded with the platform default charset; a missing or unreadable resource gives null, and the
 * reader is closed either way.
 */
fun Context.readRawResourceText(@RawRes resId: Int): String? {
    return try {
        resources.openRawResource(resId)
            .bufferedReader(Charset.defaultCharset())
            .use { it.readText() }
    } catch (e: IOException) {
        // Failed to read resource
        null
    } catch (e: Resources.NotFoundException) {
        // Failed to read resource
        null
    }
}

/** The resource id that the theme of [context] gives the attribute [attr]; 0 when it gives none. */
fun resolveResourceId(context: Context, @AttrRes attr: Int): Int = context.resolveThemeResourceId(attr)
