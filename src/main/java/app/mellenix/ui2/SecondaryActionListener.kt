/*
 * Link listener that opens the provider's cardTermsUrl through the UriHandler when its link is
 * clicked.
 */
package app.mellenix.ui2

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.enrolment.ProviderState

internal class SecondaryActionListener(
    @JvmField val navigator: UriHandler,
    @JvmField val userState: ProviderState
) : LinkInteractionListener {
    override fun onClick(clickEvent: LinkAnnotation) {
        // The clicked annotation is ignored, and the URL is read from userState at click time.
        val url = userState.cardTermsUrl
        navigator.openUri(url)
    }
}
