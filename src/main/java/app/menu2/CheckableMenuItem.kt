/*
 * A menu entry whose perform flips its checked flag and then runs its action.
 */
package app.menu2

import android.content.Context

class CheckableMenuItem(
  title: String,
  action: ContextAction?
) : MenuItem2(title, action) {

  var checked: Boolean = false

  override fun perform(context: Context) {
    toggle(context)
  }

  fun toggle(context: Context) {
    checked = !checked
    super.perform(context)
  }
}
