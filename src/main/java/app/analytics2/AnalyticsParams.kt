package app.analytics2

/** The string-valued parameters sent with an analytics event, under the name these callers import: see [CustomData]. */
typealias AnalyticsParams = CustomData

/** A fresh, empty [CustomData] that the caller fills in under this key's name ([AnalyticsKey.getName]). */
fun AnalyticsKey.buildFieldParams(): CustomData = CustomData()
