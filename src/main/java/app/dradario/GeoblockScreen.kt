package app.dradario

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.IconLink
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

/**
 * Screen shown to users from blocked regions.
 * Displays a message explaining the geographic restriction with a link.
 */
class GeoblockScreen : BlockingDialogFragment() {

    /**
     * The body string takes the customer service phone number as its format argument. The link
     * opens the terms and conditions, and the OK button uses the default dialog button setup.
     */
    private val dialogContent: ContentSlots.() -> Unit = {
        setTitleContent { stringResource(R.string.error_geoblock_header) }
        setSubtitleContent { stringResource(R.string.error_geoblock_body, stringResource(R.string.G_CustomerServicePhoneNumber)) }
        setBackground {
            IconLink(
                    modifier = Modifier.clickable { showTermsAndConditions() },
                    text = stringResource(R.string.error_geoblock_body_link),
                    iconResId = R.drawable.ic_open_app)
        }
        setActionContent { stringResource(R.string.G_Ok) }
    }

    /**
     * Every call returns the same stored lambda, so each build gets an identical screen.
     */
    override fun getContent() = dialogContent

    /**
     * Opens the terms and conditions page in a browser. Any failure while parsing or launching,
     * such as no app handling VIEW, shows an error snackbar instead of crashing.
     */
    private fun showTermsAndConditions() {
        try {
            val uri = Uri.parse(getString(R.string.error_geoblock_body_url))
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (anything: Exception) {
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.error()
            snackbar.setMessage(R.string.error_default)
            snackbar.show()
        }
    }
}
