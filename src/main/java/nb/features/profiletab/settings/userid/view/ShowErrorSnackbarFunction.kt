/*
 * Shows an error snackbar over the activity's navigation content frame. The text comes from
 * getLocalizedError with the given message and R.string.error_default, and the builder is prepared
 * before its message is set and it is shown.
 */
package nb.features.profiletab.settings.userid.view

import android.widget.FrameLayout
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import app.ui.util.getLocalizedError
import app.ui.util.NavigationViews.getNavigationContentFrame

class ShowErrorSnackbarFunction(
    private val receiver: ShowUserIdSigningFragment
) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        val root: FrameLayout = getNavigationContentFrame(receiver.requireActivity())
        receiver.apply {
            SnackbarBuilder(root, 0).let { snackbarBuilder ->
                snackbarBuilder.prepare()
                snackbarBuilder.message = getLocalizedError(R.string.error_default, requireContext(), errorMessage)
                snackbarBuilder
            }.show()
        }
    }
}
