/*
 * Receives an activity result and discards it without acting on it.
 */
package app.calvafen

import activityresult.ResultCallback
import androidx.activity.result.ActivityResult
class ResultIgnoringCallback : ResultCallback<ActivityResult> {
    override fun onResult(result: ActivityResult) {
        // The result is ignored.
    }
}
