package app.ui5

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import java.util.WeakHashMap

/** Per screen, the width in px that the widest login-method label needs ([calculateLoginMethodsTextWidth]). */
private val labelWidths = WeakHashMap<LoginMethodSelectionFragment, Int>()

/**
 * Measures every login method's label once, at the text size of the screen's buttons, so that no button
 * of either section is narrower than the widest label.
 */
fun LoginMethodSelectionFragment.calculateLoginMethodsTextWidth() {
    // NccButton is a layout; its inner button (id ncc_button) draws the label.
    val button = NccButton(ContextThemeWrapper(requireContext(), NccR.style.NccAppTheme_Dark))
        .findViewById<TextView>(NccR.id.ncc_button)
    val labels = listOf(
        R.string.G_Code_App, R.string.G_BankID, R.string.Login_CodeCalculator, R.string.Login_Ecode, R.string.G_BankIdNo,
        R.string.G_TelriTra, R.string.G_Fingerprint, R.string.G_Personal_Code, R.string.G_Login,
    )
    labelWidths[this] = labels.maxOf { button.paint.measureText(getString(it)) }.toInt() + button.paddingLeft + button.paddingRight
}

/**
 * Gives every login method button in [container] the width of the widest one (at least [minWidth]), so the
 * buttons line up. Widths that already match are left alone, so the pass ends the layout loop.
 */
private fun equalizeChildWidths(container: ViewGroup, minWidth: Int) {
    val widest = maxOf((0 until container.childCount).maxOfOrNull { container.getChildAt(it).width } ?: return, minWidth)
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
        equalizeChildWidths(fragment.binding.loginMethodContainer, labelWidths[fragment] ?: 0)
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
        equalizeChildWidths(fragment.binding.availableLoginMethodContainer, labelWidths[fragment] ?: 0)
    }
}
