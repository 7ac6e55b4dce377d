package app.menu2

import android.content.Context

/**
 * What a menu item does when it is picked; it runs with the context of the screen that shows the
 * menu.
 */
fun interface ContextAction {
    fun perform(context: Context)
}
