/*
 * Reports a failure to update the default widgets to home-screen analytics, passing the throwable
 * along.
 */
package accounts.widget

import homescreen.HomeScreenAnalytics
import io.reactivex.rxjava3.functions.Consumer

object DefaultWidgetsErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        HomeScreenAnalytics.trackContentError("failed to update default widgets", e)
    }

}
