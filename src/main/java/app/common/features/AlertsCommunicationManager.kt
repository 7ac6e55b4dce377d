package app.common.features

import app.bramevio.AlertsRepository
import notice.model.Alert
import notice.model.AlertsEnvelope
import notice.model.LocalisedText
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The customer-communications service over the bank's alerts (the session's [AlertsRepository]): a screen's disturbance
 * messages are the alerts tagged with one of its features, in the device's language. A message the customer has seen
 * ([showCustomerMessage], the disturbance banners' "mark as seen") is left out of later fetches that ask for unseen ones.
 */
class AlertsCommunicationManager(private val repository: AlertsRepository) : CustomerCommunicationManager {

    private val callbacks = ConcurrentHashMap<String, CustomerCommunicationManager.DisturbanceCallback>()

    private val seen = ConcurrentHashMap.newKeySet<String>()

    override fun showCustomerMessage(message: ExpandableState) {
        seen += message.id
    }

    override fun fetchDisturbanceMessages(
        screenPath: String,
        messageTags: List<Feature>,
        forceRefresh: Boolean,
        delay: Long,
        includeOsiaMessages: Boolean,
        returnSeenMessages: Boolean,
        trackDisturbances: Boolean,
        dataProcessor: CustomerCommunicationManager.DisturbanceCallback,
    ) {
        callbacks[screenPath] = dataProcessor
        fun deliver(alerts: List<Alert>) {
            val messages = alerts.map { it.toMessage() }
                .filter { message -> message.items.any { it in messageTags } && (returnSeenMessages || message.id !in seen) }
            callbacks[screenPath]?.onMessages(messages)
        }
        val held = repository.alerts.value
        if (!forceRefresh && held.isNotEmpty()) {
            deliver(held)
            return
        }
        repository.fetchAlerts().l(
            { envelope: AlertsEnvelope ->
                repository.onAlertsLoaded(envelope)
                deliver(envelope.alerts)
            },
            { error: Throwable -> callbacks[screenPath]?.onError(error) },
        )
    }

    override fun removeDisturbanceMessagesCallback(screenPath: String) {
        callbacks.remove(screenPath)
    }

    /** The alert as a banner: its tags name the features (and may name a severity), its texts in the device's language. */
    private fun Alert.toMessage(): ExpandableState {
        val tagIds = tags.map { it.lowercase(Locale.ROOT) }
        val severity = ExpandableState.MessageSeverity.entries.lastOrNull { it.name.lowercase(Locale.ROOT) in tagIds }
            ?: ExpandableState.MessageSeverity.INFO
        return ExpandableState(
            id = alertId,
            title = title.inLanguage(),
            subtitle = message.inLanguage(),
            actionText = "",
            severity = severity,
            items = Feature.all.filter { it.id in tagIds }.toSet(),
            position = null,
        )
    }

    private fun LocalisedText.inLanguage(): String = when (Locale.getDefault().language) {
        "fi" -> finnish
        "sv" -> swedish
        "da" -> danish
        "nb", "no" -> norwegian
        else -> english
    }
}
