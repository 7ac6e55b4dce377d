package analytics

/** The keys of analytics custom data under another name these callers import: see [app.analytics2.AnalyticsKey]. */
typealias TrackingKey = app.analytics2.AnalyticsKey
