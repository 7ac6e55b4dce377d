/*
 * Sets the JVM class name for these top-level composables. showDisturbances gets a disturbance
 * view model, starts message loading, and passes the current message list and a close callback to
 * showDisturbanceMessages, which draws one banner per message.
 */
@file:JvmName("DisturbanceSection")

package app.disturbance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.common.features.DisturbanceMessage
import app.common.features.ExpandableState
import app.disturbances.DisturbanceMessagesViewModel
import app.payments.accounts.ProductSubCategory
import components.MessageBanner
import compose.theme.AppTheme
import compose.theme.Dimens
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun showDisturbances(
    isPaymentAccount: Boolean,
    productCategories: List<ProductSubCategory>,
    viewModel: DisturbanceMessagesViewModel = koinViewModel(parameters = { parametersOf(productCategories) }),
) {
    // Loading is skipped when this flag is enabled, but any messages already in messagesFlow are
    // still rendered below.
    if (viewModel.features.isEnabled(FeatureFlag.DISTURBANCE_HIDDEN_OUTSIDE_NC).not()) {
        // The effect is keyed on viewModel and isPaymentAccount, so the load reruns when either
        // changes. Launching in viewModelScope lets the load finish even if this composable leaves
        // composition.
        LaunchedEffect(viewModel, isPaymentAccount) {
            viewModel.viewModelScope.launch {
                viewModel.loadMessages(isPaymentAccount)
            }
        }
    }
    // collectAsState recomposes on each new list, and remember keeps one callback instance per
    // view model.
    showDisturbanceMessages(
        disturbanceMessages = viewModel.messagesFlow.collectAsState().value,
        onCloseClicked = remember(viewModel) { viewModel::closeDisturbance })
}

@Composable
fun showDisturbanceMessages(
    disturbanceMessages: List<DisturbanceMessage>,
    onCloseClicked: (DisturbanceMessage) -> Unit,
) {
    AppTheme(false) {
        Column {
            // Banners appear in list order, and an empty list yields an empty column.
            for (message in disturbanceMessages) {
                // INFO severity maps to 0 and every other severity maps to 1. The close and link
                // lambdas each capture their own message.
                MessageBanner(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = Dimens.mediumSpacing, end = Dimens.mediumSpacing, bottom = Dimens.mediumSpacing),
                    if (message.severity == ExpandableState.MessageSeverity.INFO) 0 else 1,
                    message.title,
                    message.text,
                    0L,
                    0,
                    true,
                    false,
                    false,
                    null,
                    { onCloseClicked(message) },
                    { openDisturbanceLink(message) },
                    null,
                    null,
                )
            }
        }
    }
}
