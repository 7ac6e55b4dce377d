package selnovik

import androidx.fragment.app.Fragment
import tracking.ScreenTracking

/**
 * The path the insurance screen's scroll depths are reported under: the same one its screen view
 * is tracked under.
 */
class SelnovikScrollHandler(private val fragment: Fragment) : () -> String {
    override fun invoke(): String = ScreenTracking.screenPath(fragment)
}
