package app.ui.insets

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

// Yields the view itself, then its descendants when it is a group.
suspend fun SequenceScope<View>.yieldViewTree(view: View) {
    yield(view)
    // The view is yielded before any of its descendants.
    if (view is ViewGroup) yieldAll(ViewGroupSequence(view))
}
