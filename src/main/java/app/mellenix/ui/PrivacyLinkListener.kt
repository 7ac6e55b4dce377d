/*
 * Opens a provider's privacy policy when a link annotation is clicked. The click is first logged
 * as a link interaction whose value is the privacy URL and whose label names the provider.
 */
package app.mellenix.ui

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.di.modules.DisputeViewModel

internal class PrivacyLinkListener(
    val provider: DisputeViewModel.ProviderState,
    val navigator: UriHandler,
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        Analytics.trackInteraction(
            componentName = "enrol-click-to-pay-terms-privacy-open",
            componentType = InteractionEvent.ComponentType.LINK,
            value = provider.privacyUrl,
            customData = CustomData().apply { putKeyString(AnalyticsKey.WA_EVENT_LABEL, "provider: ${provider.provider}") }
        )
        // The clicked annotation isn't read, and the URL always comes from provider, so the logged
        // event and the opened page match.
        navigator.openUri(provider.privacyUrl)
    }
}
