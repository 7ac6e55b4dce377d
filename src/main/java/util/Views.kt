package util

import android.content.res.Resources
import android.view.View
import androidx.viewbinding.ViewBindings
import app.ui.util.getStatusBarHeight as statusBarHeightOf

/** The direct or nested child of [view] with [id], or null when it has none. */
fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

/** The height of the status bar in pixels. */
fun Resources.getStatusBarHeight(): Int = statusBarHeightOf()

/** The height of the status bar in pixels. */
@JvmName("getStatusBarHeightOf")
fun getStatusBarHeight(resources: Resources): Int = resources.getStatusBarHeight()
