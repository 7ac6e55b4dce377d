/*
 * A titled menu entry whose perform runs its optional action, or does nothing without one.
 */
package app.menu2

import android.content.Context

open class MenuItem2(
  val title: String,
  val action: ContextAction?
) {
  open fun perform(context: Context) {
    if (action != null) {
      action.perform(context)
    }
  }
}
