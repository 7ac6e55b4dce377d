package clicks

import android.view.View

/**
 * Click listener that runs [action] on every click; the action reads its state at click time, so
 * what it calls may be assigned after the listener is set.
 */
class ClickListenerAdapter(private val action: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action()
    }
}
