package accounts.widget

import I8.e_2
import homescreen.HomeScreenAnalytics

/**
 * A consumer that is called if the load of a certain banner failed.
 */
object BannerLoadFailureReporter : e_2<Throwable> {
    /**
     * Same event and message as BannerLoadFailureHandler, so both report alike.
     */
    override fun accept(error: Throwable) = HomeScreenAnalytics.trackError(
        error,
        "offer_widget_error",
        "banner loading failed",
        false,
    )
}
