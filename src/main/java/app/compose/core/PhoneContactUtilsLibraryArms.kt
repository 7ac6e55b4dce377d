// These are the arms of PhoneContactUtils that R8 merged in from libraries: a function that passes
// a ByteArray through (kind c5.g_2) and the composable that remembers a ViewModel for the current
// activity-result registry owner and provides it to its content (Compose / Koin internals). They
// are moved out unchanged because they compile only inside those libraries; nothing in the app
// calls them.
package app.compose.core

import N5.R9_2
import Q0.u1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

class PhoneContactUtilsLibraryArms : c5.g_2 {

    /**
     * Null passes through; any non-null value that is not a ByteArray throws ClassCastException.
     */
    override fun apply_2(input: Any?): Any? = input as ByteArray?

    companion object {
        /**
         * Provides the corresponding [ViewModel] to the underlying view within [content].
         */
        @JvmStatic
        fun ViewModelScreen(content: ComposableLambda, composer: androidx.compose.runtime.Composer, changed: Int) {
            val restartComposer = composer.g(674185128)
            if (restartComposer.o(1 and changed, (changed and 3) != 2)) {
                val keys = arrayOfNulls<Any>(1)
                val registryLocal: u1_2 = a1.j_2.a_5
                val currentActivity = restartComposer.F(registryLocal) as a1.h_2
                keys[0] = currentActivity
                restartComposer.M(-796079677)
                val activityResultRelay =
                    R9_2.m(arrayOf<Any?>(), a1.d_2.e, a1.g_2.a, restartComposer, 3072, 4) as a1.d_2
                // Reassigned on each composition that runs this body, so the remembered holder
                // sees the current value from registryLocal.
                activityResultRelay.c = restartComposer.F(registryLocal) as a1.h_2
                restartComposer.T(false)
                val launcher = ActivityFinisher(currentActivity, activityResultRelay)
                a1.l_2.a_5
                val launcherWithResult = M5.r_2(NullIfEmptyLambda.instance, launcher)

                // The factory is remembered and only recreated when the registry or the holder changes.
                val inputsChanged = restartComposer.y(currentActivity) or restartComposer.y(activityResultRelay)
                var factory = restartComposer.w()
                // Composer.a_2.a marks an empty slot, so the factory is also built on the first
                // composition.
                if (inputsChanged || factory === androidx.compose.runtime.Composer.Empty) {
                    factory = SharingStrategies(0, currentActivity, activityResultRelay)
                    restartComposer.p(factory)
                }
                val vm = R9_2.m(keys, launcherWithResult, factory as () -> Any?, restartComposer, 0, 4) as ViewModel

                Q0.y_2.a(
                    registryLocal.b(vm),
                    composableLambda(restartComposer, 1863926504, true, ViewModelContent(content, vm)),
                    restartComposer,
                    56,
                )
            } else {
                restartComposer.E()
            }
            val restartScope = restartComposer.V()
            // Registers a restart with the same content and changed so this function can be
            // recomposed on its own.
            if (restartScope != null) {
                restartScope.d = ViewModelScreenRestart(content, changed)
            }
        }
    }
}
