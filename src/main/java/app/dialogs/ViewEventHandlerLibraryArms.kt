// Members of app.dialogs.ViewEventHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: Firebase Crashlytics' session-report continuation (handleCrashReport with
// SessionReportingCoordinator) and Material's dropdown end-icon delegate touch-exploration listener
// (onTouchExplorationStateChanged), and a future pipeline's async transform (apply, running a Kotlin lambda that
// returns the next PendingResult). No app code hands a ViewEventHandler to any of them.
package app.dialogs

import android.view.View
import android.widget.AutoCompleteTextView
import accessibility.TouchExplorationListener
import app.ui.insets.PairSection
import app.utils.hasInputType
import app.ui.insets.AccessibilityUtils
import tasks.TaskResult
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import tasks.TaskContinuation
import textfield.DropdownIconDelegate
import java.util.WeakHashMap
import app.compose.core.ActionLambda2
import async.AsyncTransform
import async.PendingResult

class ViewEventHandlerLibraryArms(val kind: Int, val target: Any?) : TouchExplorationListener, TaskContinuation, AsyncTransform {

    @Override
    override fun apply(obj: Any?): PendingResult<*> {
        // The lambda's result must be a PendingResult, or the cast throws.
        return (target as ActionLambda2<Any?, Any?>).invoke(obj) as PendingResult<*>
    }

    override fun handleCrashReport(task: TaskResult?): Any? {
        return SessionReportingCoordinator.b(
            target as SessionReportingCoordinator?,
            task
        )
    }

    @Override
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate: DropdownIconDelegate = target as DropdownIconDelegate
        val dropdown: AutoCompleteTextView? = delegate.autoCompleteTextView
        // Applies only to a dropdown that exists and has no input type.
        if (dropdown != null && !hasInputType(dropdown)) {
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so the end icon is hidden
            // from accessibility while touch exploration is on.
            val i = if (enabled) 2 else 1
            val weakHashMap: WeakHashMap<View, PairSection> = AccessibilityUtils.viewSections
            delegate.endIconView.setImportantForAccessibility(i)
        }
    }
}
