package nb.features.chic.view

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The meeting booking the help panel started has ended: once a meeting was booked (RESULT_OK)
 * the help panel has done its job and closes; a cancelled booking leaves it open.
 */
class BookMeetingResultHandler(
    private val fragment: ContextualHelpInformationFragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && fragment.isAdded) {
            fragment.close()
        }
    }
}
