package app.mellenix.ui

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import terms.TermsState

internal class TosLinkListener(
    val provider: TermsState.ProviderState,
    val navigator: UriHandler,
) : LinkInteractionListener {
    /**
     * The clicked annotation is ignored. provider.tosUrl is sent as the event value and then
     * opened, so both always carry the same URL.
     */
    override fun onClick(it: LinkAnnotation) {
        Analytics.trackEventWithValue(
            category = "enrol-click-to-pay-terms-tos-open",
            componentType = InteractionEvent.ComponentType.LINK,
            label = "provider: ${provider.provider}",
            value = provider.tosUrl
        )
        navigator.openUri(provider.tosUrl)
    }
}
