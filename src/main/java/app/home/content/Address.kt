package app.home.content

/** The header that keys an overview section's widgets, declared as [OverviewData]. */
typealias Address = OverviewData
