package footer

import android.view.View

/**
 * Yields the footer view of the widget group a home screen widget sits in, or null while the
 * group has none; handed to the widget through setParentFooterProvider.
 */
fun interface FooterProvider {
    fun getFooter(): View?
}
