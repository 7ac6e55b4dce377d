package nb.common.analytics

/** The analytics id provider, under the package the DI bean factories name it from. */
typealias AnalyticsIdProvider = analytics.AnalyticsIdProvider
