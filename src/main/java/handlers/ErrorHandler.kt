package handlers

import androidx.lifecycle.Observer
import com.cydalia.ncc.Banner
import app.ui.util.NavigationViews
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

/**
 * Shows a dispute screen's error message (a string resource id), chosen by [kind]. Kind 1: the
 * grounds of dispute form shows the message in a banner over the activity's content frame; a null
 * message dismisses the banner shown before, as the form's error LiveData clears it.
 */
class ErrorHandler(val kind: Int, val target: Any) : Observer<Int?> {

    /** The banner this handler shows; null while none is up. */
    private var banner: Banner? = null

    override fun onChanged(value: Int?) {
        when (kind) {
            1 -> {
                val fragment = target as GroundsOfDisputeFormFragment
                if (value == null) {
                    banner?.dismiss()
                    banner = null
                } else {
                    banner?.dismiss()
                    val shown = Banner(NavigationViews.getNavigationContentFrame(fragment.requireActivity()), 0)
                    shown.setMessage(value)
                    shown.prepare()
                    shown.show()
                    banner = shown
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
