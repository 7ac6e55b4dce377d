/*
 * Handles the result of an activity launched from the home screen. Success clears errors and shows
 * the payment sheet, cancellation does nothing, and any other code marks offers as loaded and
 * shows an error message.
 */
package app.home.ui

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import nb.features.home.view.HomeScreenFragment
import accounts.widget.HomePresenter

 class HomeResultCallback2 (private val homeScreenFragment: HomeScreenFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // The cast throws if the fragment's presenter is not a HomePresenter.
        val presenter = homeScreenFragment.presenter as HomePresenter

        when (result.resultCode) {
            RESULT_OK -> {
                //Showing the payment sheet
                presenter.view.clearErrors()
                presenter.view.showPaymentSheet()
            }
            RESULT_CANCELED -> Unit
            else -> {
                presenter.offersLoaded = true;
                //Result not successfully defined
                presenter.view.showErrorMessage(0)
            }
        }
    }
}
