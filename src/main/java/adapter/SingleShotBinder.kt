package adapter

import android.view.View

/**
 * Forwards only the first click, then drops clicks for 500 ms.
 */
class SingleShotBinder<T>(val delegate: ItemClickListener<T>) : ItemClickListener<T> {
    var bound = false

    override fun onItemClick(view: View, item: T) {
        if (bound) return // Already bound, previous click still processing.

        bound = true // Prevent subsequent clicks

        delegate.onItemClick(view, item)

        // The flag is cleared on the view's message queue.
        view.postDelayed({ bound = false }, 500L) // Setup release timer
    }
}
