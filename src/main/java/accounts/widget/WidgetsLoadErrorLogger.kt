/*
 * Reports a failed widget load to home-screen analytics with the throwable; WidgetStreamMapper
 * calls it before swallowing the error.
 */
package accounts.widget

import homescreen.HomeScreenAnalytics
import io.reactivex.rxjava3.functions.Consumer

object WidgetsLoadErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        HomeScreenAnalytics.trackContentError("widgets loading failed", e)
    }
}
