package app.analytics2

/** The string-valued parameters sent with an analytics event, under the name these callers import: see [CustomData]. */
typealias AnalyticsParams = CustomData
