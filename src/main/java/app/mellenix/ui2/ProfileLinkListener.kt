/*
 * Handles link clicks by opening the privacy policy URL from ProviderState through the given
 * UriHandler. It takes no account of which link was clicked.
 */
package app.mellenix.ui2

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.enrolment.ProviderState

/**
 * Opens [ProviderState.privacyPolicyUrl] whenever a link is clicked.
 */
internal class ProfileLinkListener(
    private val launcher: UriHandler,
    private val details: ProviderState,
) : LinkInteractionListener {

    /**
     * The clicked annotation is ignored, so every link in the text opens the same URL.
     */
    override fun onClick(link: LinkAnnotation) {
        launcher.openUri(details.privacyPolicyUrl)
    }
}
