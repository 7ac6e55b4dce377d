/*
 * Holds two reusable composable lambdas: an error banner that fills a product widget's box, and a
 * preview that places that banner inside ProductWidget.
 */
package app.disturbance

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.button.InfoBanner
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import nb.features.mmf.R as MmfR

/**
 * The banner's test tag is the resource id's integer turned into a string, so tests must find it
 * using that same string.
 */
object ProductWidgetLambdas {

    /**
     * Error state shown inside a product widget
     */
    val errorComposable: @Composable BoxScope.() -> Unit = {
        InfoBanner(
            modifier = Modifier.testTag(MmfR.id.compose_product_list_error.toString()),
            image = NccR.raw.ncc_error,
            body = stringResource(R.string.error_general)
        )
    }

    /**
     * Product widget holding the error state
     */
    val previewComposable: @Composable () -> Unit = {
        ProductWidget(content = errorComposable)
    }

}
