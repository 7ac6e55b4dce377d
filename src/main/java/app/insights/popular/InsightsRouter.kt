package app.insights.popular

/**
 * The routing state of a pending insights navigation: whether a navigation is waiting to be
 * delivered and how often delivering it has been retried. ViewUpdateAction kind 3 resets both
 * once the navigation has gone through.
 */
class InsightsRouter {

    /** Whether a navigation is waiting to be delivered. */
    var pending: Boolean = false

    /** How many times delivering the pending navigation has been retried. */
    var retries: Int = 0
}
