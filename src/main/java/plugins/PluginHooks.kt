package plugins

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * The application-wide hooks of RxJava: [hook] is the handler of errors that no subscriber can
 * take (RxJava's error handler).
 */
object PluginHooks {

    var hook: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
