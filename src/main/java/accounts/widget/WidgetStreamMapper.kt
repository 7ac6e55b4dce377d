/*
 * Turns a ModuleDefinition into its widget-fragment stream; an error is logged through
 * WidgetsLoadErrorLogger, then ends the stream quietly instead of propagating.
 */
package accounts.widget

import io.reactivex.rxjava3.functions.Function
import app.home.widgets.ModuleDefinition
import io.reactivex.rxjava3.core.Observable

object WidgetStreamMapper : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val widgetManager = (o as ModuleDefinition)
        return widgetManager
            .observeWidgetFragments()
            .doOnError(WidgetsLoadErrorLogger)
            .onErrorResumeWith(Observable.empty())
    }
}
