package app.appbar

import android.content.Context
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R

fun AppBarViewModel.applyAppBarText(ctx: Context) {
	// Resolved through the theme, so the subtitle follows the context's theme.
	val rid = resolveThemeResourceId(ctx, R.attr.ncc_appBarText)
	setSubtitleRes(rid)
}
