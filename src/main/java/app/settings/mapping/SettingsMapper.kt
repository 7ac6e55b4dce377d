package app.settings.mapping

import app.insights.model.SharedAccountProductViewData
import app.summary.ProductExclusionData
import c6.k
import com.google.android.gms.common.api.Status
import java.util.Locale

/**
 * Included products map to "none" and excluded ones to "pfm_and_search". Shared accounts get a
 * ratio of 0.5, all others 1.
 */
fun SharedAccountProductViewData.toConfig(): ProductExclusionData {
    val category = if (isIncluded) {
        "none".lowercase(Locale.getDefault())
    } else {
        "pfm_and_search".lowercase(Locale.getDefault())
    }
    val ratio = if (isSharedAccount) 0.5f else 1f
    return ProductExclusionData(category, ratio)
}

fun completeTask(
    status: Status,
    obj: Any?,
    completionSource: k
) {
    if (status.Q()) {
        completionSource.a.b(obj)
    } else {
        // v5.i_2 is chosen only when status.c is non-null. Otherwise v5.b_2 builds the exception.
        val exception =
            if (status.c != null) v5.i_2(status) else v5.b_2(status)
        completionSource.c(exception)
    }
}
