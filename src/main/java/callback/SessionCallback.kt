package callback

import androidx.browser.customtabs.EngagementSignalsCallback

/**
 * Engagement-signals listener that CustomTabManager registers on a Custom Tabs session when the
 * browser supports the API. It takes the interface's default handling of scroll and session-end
 * signals.
 */
class SessionCallback : EngagementSignalsCallback
