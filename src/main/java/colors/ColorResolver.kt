package colors

import android.view.View
import androidx.annotation.AttrRes

/** Resolves a theme colour attribute for a view. */
object ColorResolver {

    /** The colour that the theme of [view]'s context gives [attr]. */
    @JvmStatic
    fun resolve(view: View, @AttrRes attr: Int): Int =
        view.context.getColor(util.resolveThemeResourceId(view.context, attr))
}
