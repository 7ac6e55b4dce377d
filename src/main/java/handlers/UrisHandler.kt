package handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeSummaryFragment

/**
 * Handles an attachment uri a dispute screen was handed, chosen by [kind]. Kind 3: the grounds of
 * dispute summary opens the tapped attachment in an app that can view it (read access granted);
 * without such an app the default error is shown. A null uri (nothing tapped yet) does nothing.
 */
class UrisHandler(val kind: Int, val target: Any) : Observer<Uri?> {
    override fun onChanged(value: Uri?) {
        when (kind) {
            3 -> {
                val fragment = target as GroundsOfDisputeSummaryFragment
                val uri = value ?: return
                val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val snackbar = SnackbarBuilder(fragment.requireView(), 0)
                    snackbar.error()
                    snackbar.message(R.string.error_default)
                    snackbar.show()
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
