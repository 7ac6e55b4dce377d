/*
 * Lays out the fixed-term content: an Android step indicator view across the top, then, once an
 * FtdOverview is present, a scrolling column chosen by the step and the flow type. Step 0 shows
 * the options list. Later steps show account details for RENEW or an info box for CLOSE. Callbacks
 * into the view model are remembered per viewModel, so recomposition reuses the same instances.
 */
package app.fixedterm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import android.view.View
import androidx.compose.ui.viewinterop.AndroidView
import app.mellenix.ui.ActionLambda as MelleNixActionLambda
import app.handlers.ActionLambda
import app.home.content.ActionDispatcher
import app.ftd.ActionType
import app.ftd.FtdOverview
import app.ftd.FtdViewModel
import app.payments.accounts.Product
import app.cydalia.internal.FeatureInitializer

@Composable
internal fun ContentScreen(
    step: State<Int>,
    consent: State<FtdOverview?>,
    viewModel: FtdViewModel,
    flowState: State<ActionType>,
    busy: State<Boolean>,
    title: State<String?>,
    details: State<Product?>,
    flag: State<Boolean>,
    errorCode: State<Int?>,
    innerPadding: PaddingValues
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(innerPadding)
    ) {
        // Remembered without keys, so the same initializer creates the view for the whole lifetime
        // of this composition. Its result is cast to View for AndroidView.
        val factory = remember { FeatureInitializer(1) }
        // Kind 0 makes the update callback call setActiveStep with step.value. AndroidView runs it
        // again whenever that read state changes.
        val update = remember(step) { IndicatorBinder(step, 0) }
        AndroidView(
            factory = { context -> factory(context) as View },
            modifier = Modifier.fillMaxWidth(),
            update = update
        )
        val selConsent = consent.value
        // While the overview is null, only the indicator is shown.
        if (selConsent != null) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                if (step.value == 0) {
                    val flowType = flowState.value
                    val isBusy = busy.value
                    val onSelected = remember(viewModel) { MelleNixActionLambda(2, viewModel) }
                    // Options are shown with the current flow type and busy flag, and each
                    // selection goes to the remembered handler.
                    showFtdOptions(selConsent, flowType, isBusy) { onSelected(it) }
                } else {
                    if (flowState.value == ActionType.RENEW) {
                        val titleValue = title.value
                        val detailsValue = details.value
                        val flagValue = flag.value
                        val errorCodeValue = errorCode.value
                        val accountAction = remember(viewModel) { ActionLambda(5, viewModel) }
                        val detailsAction = remember(viewModel) { ActionDispatcher(2, viewModel) }
                        // A null title is shown as an empty string. The details action reaches the
                        // screen wrapped in an ActivityResultCallback of kind 0.
                        FixedTermAccountDetails(Modifier, selConsent, titleValue.orEmpty(), detailsValue, flagValue, errorCodeValue, accountAction, ActivityResultCallback(0, detailsAction))
                    } else {
                        // Any flow type other than RENEW or CLOSE shows nothing below the
                        // indicator on steps after 0.
                        if (flowState.value == ActionType.CLOSE) {
                            CloseInfoBox()
                        }
                    }
                }
            }
        }
    }
}
