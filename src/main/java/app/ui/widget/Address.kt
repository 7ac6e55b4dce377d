package app.ui.widget

import android.view.View
import android.widget.Checkable

/**
 * Click listener that a checkable view wraps around the listener it is given. Kind 0 toggles the
 * checked state of [view] first, so the wrapped listener sees the new state; other kinds only
 * forward the click.
 */
class Address(private val kind: Int, private val view: View, private val l: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) (view as Checkable).toggle()
        l.onClick(v)
    }
}
