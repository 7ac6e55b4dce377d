/*
 * A link listener that opens the provider's privacy policy URL through the given UriHandler,
 * whichever link annotation was clicked.
 */
package app.mellenix.ui2

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.enrolment.ProviderState

internal class SecondFieldCopyListener(
    private val uriHandler: UriHandler,
    private val editTargets: ProviderState
)
    : LinkInteractionListener
{
    override fun onClick(it: LinkAnnotation)
    {

        uriHandler.openUri(editTargets.privacyPolicyUrl)
    }
}
