package util

import androidx.fragment.app.Fragment
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

/**
 * Tells the user that the chosen action is not available in demo mode, with the same snackbar the
 * quick actions' demo guard shows (app.di6.QuickActionHandler).
 */
fun Fragment.showDemoRestriction() {
    val snackbarBuilder = SnackbarBuilder(requireView(), 0)
    snackbarBuilder.applyDefaults()
    snackbarBuilder.setText(R.string.error_demo_not_supported)
    snackbarBuilder.show()
}
