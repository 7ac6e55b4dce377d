/*
 * Shows a snackbar on the given RecyclerView, with the string resource as its message, each time
 * the action is performed.
 */
package app.menu2

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.SnackbarBuilder

class SnackbarAction(
  val view: RecyclerView,
  @StringRes val messageResId: Int
) : ContextAction {
  override fun perform(context: Context) {
    val message = context.getString(messageResId)
    SnackbarBuilder(view, 0).apply {
      setup()
      setMessage(message)
      show()
    }
  }
}
