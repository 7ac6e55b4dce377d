/*
 * Handles the result of the signing activity launched from a SubmitStepFragment and routes it to
 * the fragment's view model. On success it reads the "code" extra and submits the dispute within
 * the view model's coroutine scope. On cancellation, or on result code 1, it sets a message and
 * ends the flow. Other result codes are ignored.
 */
package app.signing2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.welleza.ui.submitDispute
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.submit.SubmitStepFragment

class SignResultCallback(private val fragment: SubmitStepFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val presenter = fragment.viewModel
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent or extra gives null, which is passed as is to submitDispute.
                val code = activityResult.data?.getStringExtra("code")
                presenter.viewModelScope.launch { submitDispute(presenter, code) }
            }

            Activity.RESULT_CANCELED -> {
                presenter.cancelMessage.value = R.string.error_sign_user_cancel
                presenter.finishFlow()
            }

            1 -> {
                presenter.errorMessage.value = fragment.getString(R.string.error_general)
                presenter.finishFlow()
            }

            else -> {
                // fragment currently does not handle other results
            }
        }
    }
}
