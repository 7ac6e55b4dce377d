package tracking

/** The keys of the analytics event data, under the name its callers here use. */
typealias AnalyticsKey = app.analytics2.AnalyticsKey
