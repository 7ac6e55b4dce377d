/*
 * Runs the action on the first click, then ignores clicks until a task posted on the view clears
 * the flag 500 ms later.
 */
package app.ui6

import android.view.View

class DebouncedClickListener(
    private val runnable: Runnable
) : View.OnClickListener {

    var clicked = false

    constructor(listener: () -> Unit) : this(Runnable { listener() })

    override fun onClick(view: View) {
        if (!clicked) {
            clicked = true
            runnable.run()
            view.postDelayed({
                clicked = false
            }, 500L)
        }
    }
}
