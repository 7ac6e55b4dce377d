package colors

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Colour state lists from colour resources.
 */
object ColorStateLists {

    /** The colour state list of a colour (or colour selector) resource. */
    @JvmStatic
    fun colorStateList(context: Context, @ColorRes colorRes: Int): ColorStateList? =
        AppCompatResources.getColorStateList(context, colorRes)

    /**
     * The state list of [colorOrRes] when it is a colour resource id (as an unresolved theme
     * attribute gives it), otherwise a single-colour list of it as a colour value.
     */
    @JvmStatic
    fun resolve(context: Context, colorOrRes: Int): ColorStateList =
        try {
            AppCompatResources.getColorStateList(context, colorOrRes) ?: ColorStateList.valueOf(colorOrRes)
        } catch (e: Resources.NotFoundException) {
            ColorStateList.valueOf(colorOrRes)
        }
}
