package navigation

import androidx.fragment.app.Fragment
import app.ui.util.EventUtils

/** Pops the back stack, or finishes the host activity when it is empty: see [EventUtils]. */
fun Fragment.popBackOrFinish(): Unit = EventUtils.popBackOrFinish(this)
