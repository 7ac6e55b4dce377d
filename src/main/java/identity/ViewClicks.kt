@file:JvmName("ViewClicks")

package identity

import android.view.View
import app.ui6.ViewClickBinder

/** Runs [action] on a click of this view; a second tap soon after an accepted one is ignored. */
fun View.setOnClick(action: () -> Any?) = ViewClickBinder.setOnClick(this, action)
