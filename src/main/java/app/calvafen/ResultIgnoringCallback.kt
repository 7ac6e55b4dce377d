package app.calvafen

import activityresult.ResultCallback
import activityresult.ResultData

/**
 * Fits places that need a result callback when the outcome has no use.
 */
class ResultIgnoringCallback : ResultCallback<ResultData> {
    override fun onResult(result: ResultData) {
        // The result is ignored.
    }
}
