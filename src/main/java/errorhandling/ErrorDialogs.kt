package errorhandling

import androidx.fragment.app.Fragment
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

/**
 * The app's generic error message, for results and failures that have no message of their own.
 */
object ErrorDialogs {

    /** Shows the default error text as an error snackbar on [fragment]'s view. */
    @JvmStatic
    fun showGenericError(fragment: Fragment) {
        val snackbar = SnackbarBuilder(fragment.view, 0)
        snackbar.error()
        snackbar.setMessage(R.string.error_default)
        snackbar.show()
    }
}
