package app.providers

import app.sensors.SensorCollector

/**
 * The default value of the data-collection collector provider (AppContainer's CallbackHandler(8),
 * which wraps it in `lazy`): no collectors of its own, so the collection scheduler starts only the
 * collectors its server configuration names.
 */
object DefaultValueProvider : () -> List<SensorCollector> {
    override fun invoke(): List<SensorCollector> = emptyList()
}
