package app.payment.list

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R

/**
 * Shows [message] under the title [titleId] in a dialog with an OK button (result key "NbDialog");
 * run once the fragment is resumed, as the payment lists do with their other dialogs.
 */
class ShowConfirmationDialogAction(
    private val fragment: Fragment,
    private val message: String,
    @StringRes private val titleId: Int,
) : () -> Unit {
    override fun invoke() {
        NbDialogFragment.showDialog(
            fragment,
            titleId,
            null,
            message,
            R.string.G_Ok,
            null,
            null,
            "NbDialog",
            null,
            true,
            false
        )
    }
}
