package click

import android.view.View

/**
 * Click listener of a header round button: hands each click to [listener], if one was given;
 * without one a click does nothing.
 */
class ClickListenerWrapper(private val listener: View.OnClickListener?) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onClick(v)
    }
}
