package app.pfm

/** The guidance tips, declared in [app.analytics.GuidanceAnalytics]. */
typealias GuidanceAnalytics = app.analytics.GuidanceAnalytics
