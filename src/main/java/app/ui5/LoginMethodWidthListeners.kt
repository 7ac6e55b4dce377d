package app.ui5

import android.view.View
import android.view.ViewGroup

/**
 * Gives every login method button in [container] the width of the widest one, so the buttons of
 * one section line up. Widths that already match are left alone, so the pass ends the layout loop.
 */
private fun equalizeChildWidths(container: ViewGroup) {
    val widest = (0 until container.childCount).maxOfOrNull { container.getChildAt(it).width } ?: return
    if (widest <= 0) return
    for (i in 0 until container.childCount) {
        val child = container.getChildAt(i)
        if (child.width != widest) {
            child.layoutParams = child.layoutParams.apply { width = widest }
        }
    }
}

/** Lines up the buttons of the enrolled login methods after each layout pass. */
class LoginMethodWidthListener(
    private val fragment: LoginMethodSelectionFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        equalizeChildWidths(fragment.binding.loginMethodContainer)
    }
}

/** Lines up the buttons of the login methods that can still be enrolled after each layout pass. */
class AvailableMethodWidthListener(
    private val fragment: LoginMethodSelectionFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        equalizeChildWidths(fragment.binding.availableLoginMethodContainer)
    }
}
