package app.labelcount

import android.view.View
import androidx.annotation.StringRes

/**
 * Asks the activities to show or hide the minimized label: [mode] says which, [textRes] is the
 * label's text and the listeners answer its primary and secondary (close) buttons. The event
 * made without arguments hides the label.
 */
class LabelStateEvent @JvmOverloads constructor(
    val mode: LabelMode = LabelMode.HIDE,
    @StringRes val textRes: Int = 0,
    val primaryClickListener: View.OnClickListener? = null,
    val secondaryClickListener: View.OnClickListener? = null,
) {

    /** How the label is shown: with both buttons, without the primary button, or not at all. */
    enum class LabelMode {
        SHOW,
        SHOW_MINIMIZED_LABEL,
        HIDE,
    }
}
