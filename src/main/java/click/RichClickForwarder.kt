package click

import android.view.View

/**
 * Click listener of an NccRichButton's container: hands each click on the container to the
 * listener the caller set on the rich button.
 */
class RichClickForwarder(private val listener: View.OnClickListener) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
