package accounts.widget

import I8.e_2
import homescreen.HomeScreenAnalytics

/**
 * A consumer that is called if the load of a certain banner failed.
 */
object BannerLoadFailureHandler : e_2<Throwable> {
    /**
     * The error is only tracked and is not rethrown to the caller.
     */
    override fun accept(error: Throwable) = HomeScreenAnalytics.trackError(
        error,
        "offer_widget_error",
        "banner loading failed",
        false,
    )
}
