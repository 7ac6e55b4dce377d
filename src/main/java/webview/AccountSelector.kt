package webview

import android.content.Context
import app.ui.util.isDarkTheme

/**
 * Picks the background of message rows (MessageAdapter): the gray one in the light theme; the
 * dark theme keeps the theme's secondary background.
 */
object AccountSelector {

    @JvmStatic
    fun shouldUseGrayBackground(context: Context): Boolean = !context.resources.isDarkTheme()
}
