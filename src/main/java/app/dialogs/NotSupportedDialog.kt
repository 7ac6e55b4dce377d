package app.dialogs

import androidx.fragment.app.Fragment
import app.ui.util.EventUtils

/** Tells the user that [fragment]'s feature is not supported here; see [EventUtils.showNotSupportedDialog]. */
fun showNotSupportedDialog(fragment: Fragment) = EventUtils.showNotSupportedDialog(fragment)
