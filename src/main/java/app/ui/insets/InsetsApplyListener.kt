package app.ui.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * androidx's [OnApplyWindowInsetsListener] under the member name its implementers use: the
 * insets handed to a view go to [applyInsets], and what it returns is passed on.
 */
interface InsetsApplyListener : OnApplyWindowInsetsListener {

    fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        applyInsets(v, insets)
}
