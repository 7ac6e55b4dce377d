/*
 * Sets a CompoundTextView's left drawable and clears the other three sides. A null icon, a 0 icon
 * or a missing resource clears the left side too.
 */
package widgets

import android.content.res.Resources
import androidx.annotation.DrawableRes
import faq.model.common.uitoolkit.widget.CompoundTextView

fun CompoundTextView.setLeftDrawable(@DrawableRes icon: Int?) {
    val result = try {
        if (icon != 0 && icon != null) {
            context.getDrawable(icon)
        } else null
    } catch (e: Resources.NotFoundException) {
        null
    }
    setCompoundDrawables(result, null, null, null)
}
