package app.ui.loading

import app.budget.detail.BudgetPeriodPresenter
import errorhandling.ErrorDialogs
import mvp.BaseFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Handles an activity result for the budget details screen (BudgetDetailsFragment2). OK and cancel go to its presenter, and
 * any other code shows a generic error.
 */
class ActivityResultListener(val fragment: BaseFragment<*, *>) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        val host: BaseFragment<*, *> = this.fragment
        // -1 is RESULT_OK, 0 is RESULT_CANCELED; anything else is unexpected.
        if (resultCode != -1) {
            if (resultCode != 0) {
                ErrorDialogs.showGenericError(host)
                return
            }
            (host.presenter as BudgetPeriodPresenter).onResultCanceled()
            return
        }
        (host.presenter as BudgetPeriodPresenter).onResultOk()
    }
}
