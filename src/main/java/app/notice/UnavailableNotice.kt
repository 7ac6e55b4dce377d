package app.notice

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import faq.model.common.uitoolkit.R

/**
 * Tells the user, in a snackbar over this fragment's view, that the service they picked is not
 * available here. Does nothing when the fragment has no view.
 */
fun Fragment.showUnavailableNotice() {
    val root = view ?: return
    Snackbar.make(root, R.string.Notice_ServiceUnavailable, Snackbar.LENGTH_LONG).show()
}
