package app.ui.insets2

import android.view.View
import faq.model.common.uitoolkit.PdfViewerFragment

/**
 * The retry action of an error snackbar, chosen by [kind].
 *
 * Kind 1 is the document viewer: it downloads the document again.
 */
class RetryAction(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as PdfViewerFragment).downloadDocument()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
