package accounts.widget

import io.reactivex.rxjava3.functions.Function
import app.home.widgets.ModuleDefinition

object WidgetStreamMapper : Function<Any, Any> {

    /**
     * Load errors are reported, then the stream resumes with a fallback source instead of
     * terminating.
     */
    override fun apply(o: Any): Any {
        val widgetManager = (o as ModuleDefinition)
        return widgetManager
            .loadWidgets()
            .doOnError(WidgetsLoadErrorLogger)
            .onErrorResumeWith(R8.t_2.a)
    }
}
