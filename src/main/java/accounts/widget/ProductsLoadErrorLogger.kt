package accounts.widget

import I8.e_2
import homescreen.HomeScreenAnalytics

/**
 * A consumer that is called if the products could not be retrieved and reports this error.
 */
object ProductsLoadErrorLogger : e_2<Throwable> {
    /**
     * Only logs; cachedItems and personalizationOff stay unchanged.
     */
    override fun accept(error: Throwable) {
        HomeScreenAnalytics.trackContentError("products loading failed", error)
    }
}
