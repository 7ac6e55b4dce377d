@file:JvmName("SystemBarInsets")

package identity

import android.view.View
import app.ui.util.DisplayUtils
import app.ui.util.SafeAreaInsets

/** The safe area of this view's window in dp (see [DisplayUtils.getSystemBarInsets]); null before it has insets. */
fun View?.getSystemBarInsets(): SafeAreaInsets? = DisplayUtils.getSystemBarInsets(this)
