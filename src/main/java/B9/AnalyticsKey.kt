package B9

/** The keys of analytics custom data, which stand in the tree as app.analytics2.AnalyticsKey. */
typealias AnalyticsKey = app.analytics2.AnalyticsKey
