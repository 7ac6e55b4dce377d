/*
 * Handles the result of a launched activity for the weekly uncategorized screen. Result codes
 * RESULT_OK and 4444 both mark the loader as loading, clear its pending items and reload. Code
 * 4444 also shows a similar-save error title. Code 4445 shows only an error title, and any other
 * code is ignored.
 */
package app.insights.uncategorized

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.finance.InsightLoader
import faq.model.common.uitoolkit.R

class SaveCategoryListener(
  private val fragment: WeeklyUncategorizedFragment
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    val viewModel = fragment.viewModel as InsightLoader
    val pendingSubmission: ArrayList<*> = viewModel.pendingItems
    when (result.resultCode) {
      Activity.RESULT_OK -> {
        viewModel.loading = true
        pendingSubmission.clear()
        viewModel.load()
      }

      4444 -> {
        viewModel.loading = true
        pendingSubmission.clear()
        viewModel.load()
        viewModel.view().showTitle(R.string.PFM_HH_SaveCategory_Similar_Error)
      }

      4445 -> {
        // This code neither reloads nor clears the pending items, so they stay as they were.
        viewModel.view().showTitle(R.string.PFM_HH_SaveCategory_Error)
      }

      else -> {}
    }
  }
}
