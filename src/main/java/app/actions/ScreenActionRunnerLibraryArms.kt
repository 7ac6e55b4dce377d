// Arm of app.actions.ScreenActionRunner merged in by R8 from androidx.navigation's NavBackStackEntry internal code
// (kind 10: its SavedStateHandle through the backing ViewModel, on minified f3.r_2 / h3.b_2 / Ei.d_2), moved out
// because it compiles only inside that library; no app code builds kind 10.
package app.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

/** ScreenActionRunner kind 10; [target] is the runner's target. */
fun screenActionRunnerArm10(target: Any?): Any? {
            // Resolves the back stack entry's SavedStateHandle through its backing ViewModel
            val impl = (target as f3.r_2).h
            // Both state checks throw before any ViewModel is created or fetched.
            if (!impl.i) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            if (impl.k.d == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            val factory = impl.m.value as ViewModelProvider.Factory
            val provider = ViewModelProvider.create(impl.a, factory)
            val modelClass = h3.b_2.a_2::class
            val canonicalName = Ei.d_2.f(modelClass)
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The same class always produces the same key, so repeated calls return the stored
            // instance.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName)
            return (provider.a.a(key, modelClass) as h3.b_2.a_2).b
}
