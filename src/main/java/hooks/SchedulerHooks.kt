package hooks

import savings.MainLooperHandler

/**
 * Hooks of the app's own main-thread scheduler (scheduler.Schedulers), as RxAndroid's plugins
 * hold them. [mainThreadInitHook] is asked once, when Schedulers is initialised, for the
 * main-thread scheduler (MainLooperHandler kind 1 builds an asynchronous main-looper one); while it
 * is null the default HandlerScheduler is used. Set it before Schedulers is first used.
 */
object SchedulerHooks {

    @JvmField
    @Volatile
    var mainThreadInitHook: MainLooperHandler? = null
}
