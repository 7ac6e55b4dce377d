/*
 * Returning true for an uncancelled back-key release consumes it before the dialog's default back
 * handling runs. Every other key event returns false.
 */
package app.dradario

import android.content.DialogInterface
import android.view.KeyEvent

class BlockingKeyListener : DialogInterface.OnKeyListener {
  override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
    return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isCanceled
  }
}
