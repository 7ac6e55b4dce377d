package analytics

/** The string-valued parameters sent with an analytics event, under the name these callers import. */
typealias TrackingParameters = app.analytics2.CustomData
