package themes

import android.content.Context
import androidx.annotation.AttrRes

/** The resource id that [attr] of this context's theme points at; 0 when the theme lacks it. */
fun Context.resolveThemeResourceId(@AttrRes attr: Int): Int = util.resolveThemeResourceId(this, attr)

/** The resource id that [attr] of [context]'s theme points at; 0 when the theme lacks it. */
@JvmName("resolveThemeResourceIdOf")
fun resolveThemeResourceId(context: Context, @AttrRes attr: Int): Int = util.resolveThemeResourceId(context, attr)
