package app.bridge2

import app.security.ThreatErrorReporter

/**
 * Runs CollectDataAction and reports any error it throws
 */
internal class SafeCollectDataAction(
    private val dataTypes: List<String>,
    private val collector: DownMessageHandler,
    private val sleepInterval: Long,
    private val timeout: Long,
) : () -> Unit {

    override fun invoke() {
        val block = CollectDataAction(dataTypes, collector, sleepInterval, timeout)
        try {
            block()
        } catch (e: Throwable) {
            ThreatErrorReporter.instance.logError("ConsumingError", e)
        }
    }
}
