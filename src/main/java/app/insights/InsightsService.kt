package app.insights

/**
 * The insights screens' service as Koin hands it to [app.dispatch4.InsightsErrorHandler]. No
 * caller in the tree calls a member of it yet, so it declares none.
 */
interface InsightsService
