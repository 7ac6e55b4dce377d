/*
 * Resolves the theme's app bar text resource and passes it to setSubtitleIds after a zero.
 */
package app.appbar

import android.content.Context
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R

fun AppBarViewModel.applyAppBarText(ctx: Context) {
	val rid = ctx.resolveThemeResourceId(R.attr.ncc_appBarText)
	setSubtitleIds(0, rid)
}
