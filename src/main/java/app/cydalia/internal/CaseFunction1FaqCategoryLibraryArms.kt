// These are the arms of CaseFunction1FaqCategory that R8 merged in from libraries (AndroidX
// Navigation's back-stack entry mapping, kind 2, and AndroidX Lifecycle's saved-state-handle
// initializer, kind 3), moved out unchanged because they compile only inside those libraries.
package app.cydalia.internal

import androidx.navigation.c_2
import extras.CreationData
import statehandle.StateHandleModels

/** CaseFunction1FaqCategory kind 2 and kind 3 (any other kind), on [value]. */
fun caseFunction1FaqCategoryLibraryArm(caseIndex: Int, value: Any?): Any? {
    when (caseIndex) {
        2 -> {
            val backStackEntry = value as c_2
            return backStackEntry.c
        }
        else -> {
            val preference = value as CreationData
            return StateHandleModels.HandleModel(androidx.lifecycle.U_2.a(preference))
        }
    }
}
