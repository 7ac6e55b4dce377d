package app.dradario

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.IconLink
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
    private val dialogContent: (DialogScreenBuilder) -> Unit = { builder ->
        builder.screen = NbDialogScreen(
            headerText = { stringResource(R.string.error_geoblock_header) },
            bodyText = { stringResource(R.string.error_geoblock_body, stringResource(R.string.G_CustomerServicePhoneNumber)) },
            link = {
                IconLink(
                        modifier = Modifier.clickable { showTermsAndConditions() },
                        text = stringResource(R.string.error_geoblock_body_link),
                        iconDrawableId = R.drawable.ic_open_app)
            },
            button = DialogDefaults.defaultDialogButtonConfig { stringResource(R.string.G_Ok) },
        )
    }

    /**
     * Every call returns the same stored lambda, so each build gets an identical screen.
     */
    override fun configure() = dialogContent
}
