/*
 * Maps shared-account product view data to a product exclusion config. It also completes a
 * TaskCompletionSource from a Play services Status, either as a result or as an exception.
 */
package app.settings.mapping

import app.insights.model.SharedAccountProductViewData
import app.summary.ProductExclusionData
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Locale
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException

fun SharedAccountProductViewData.toConfig(): ProductExclusionData {
    // Included products map to "none" and excluded ones to "pfm_and_search". Lowercasing these
    // already-lowercase literals leaves them unchanged.
    val category = if (isIncluded) {
        "none".lowercase(Locale.getDefault())
    } else {
        "pfm_and_search".lowercase(Locale.getDefault())
    }
    // A shared account is given a ratio of 0.5, and any other account a ratio of 1.
    val ratio = if (isSharedAccount) 0.5f else 1f
    return ProductExclusionData(category, ratio)
}

fun completeTask(
    status: Status,
    obj: Any?,
    completionSource: TaskCompletionSource<Any?>
) {
    if (status.isSuccess) {
        // A successful status completes the task with obj as the result, even when obj is null.
        completionSource.setResult(obj)
    } else {
        // ResolvableApiException is chosen only when the status has a resolution. Otherwise ApiException builds the exception.
        val exception =
            if (status.hasResolution()) ResolvableApiException(status) else ApiException(status)
        completionSource.setException(exception)
    }
}
