/*
 * Passes a switch change to the item's toggle, which flips the flag rather than copying isChecked,
 * and the item must be a CheckableMenuItem.
 */
package app.menu2

import android.content.Context
import android.widget.CompoundButton

class CheckedChangeListener(
  val item: MenuItem2,
  val context: Context
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(
    buttonView: CompoundButton,
    isChecked: Boolean
  ) {
    (item as CheckableMenuItem).toggle(context)
  }
}
