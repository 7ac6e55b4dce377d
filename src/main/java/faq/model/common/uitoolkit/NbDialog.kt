package faq.model.common.uitoolkit

import androidx.fragment.app.Fragment
import androidx.annotation.StringRes

/**
 * Shows an [NbDialogFragment] whose title and message are already texts.
 */
object NbDialog {

    /**
     * The answer arrives as a fragment result under [requestKey], or under "NbDialog" when it is null.
     */
    @JvmStatic
    fun show(
        fragment: Fragment,
        title: String?,
        message: String?,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        requestKey: String?
    ) {
        NbDialogFragment.showDialog(
            fragment, null, title, message, positiveText, negativeText, null, requestKey, null, true, false
        )
    }
}
