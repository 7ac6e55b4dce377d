// Arms 0 and 2 of app.tasks.CallbackRunnable, merged in by R8 from library internals and moved out verbatim because
// they compile only inside those libraries: CameraX's DefaultSurfaceProcessor snapshot request (kind 0, built only by
// the CameraX arm of app.listeners.MarginInsetsListener, "DefaultSurfaceProcessor#snapshot") and the Fragment
// library's special-effects transition step (kind 2; TaskRunnable, kept out, holds the same library's
// TransitionProcessor arm). No app code builds CallbackRunnable with these kinds.
package app.tasks

import app.owner.FragmentLifecycleHandler
import app.owner.TransitionProcessor

/** app.tasks.CallbackRunnable kind 0, with the runnable's [target] and [argument]. */
fun callbackRunnableKind0(target: Any?, argument: Any?) {
                val repo = target as CalvaFenRepo
                repo.processors.add(argument as DataProcessor)
}

/** app.tasks.CallbackRunnable kind 2, with the runnable's [target] and [argument]. */
fun callbackRunnableKind2(target: Any?, argument: Any?) {
                val lifecycleHandler = target as FragmentLifecycleHandler
                lifecycleHandler.process(argument as TransitionProcessor.Transition)
}
