package solrabex

/** The transaction-limit service, under the name the limit view model uses; see [app.solrabex.AnalyticsTracker]. */
typealias SolraBexService = app.solrabex.AnalyticsTracker
