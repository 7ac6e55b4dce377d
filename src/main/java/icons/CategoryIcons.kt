package icons

import android.content.Context
import android.graphics.drawable.LayerDrawable

/** The category icon of [icon] on a circle of [color] (see [app.dispatch7.createCategoryIcon]). */
fun Context.createCategoryIcon(color: Int, icon: Int): LayerDrawable? =
    app.dispatch7.createCategoryIcon(this, color, icon)
