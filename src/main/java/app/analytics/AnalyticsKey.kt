package app.analytics

/** The analytics data-source keys under the name these callers import: see [app.analytics2.AnalyticsKey]. */
typealias AnalyticsKey = app.analytics2.AnalyticsKey
