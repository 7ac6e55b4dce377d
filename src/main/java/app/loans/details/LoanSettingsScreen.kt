/*
 * Draws the loan settings list from the view model's loanSettings state, choosing what to show
 * from the current LoadState. The screen draws nothing while Unloaded, a loading overlay while
 * Loading, a scrollable error banner on Error, and a list of clickable rows once Loaded. Each row
 * is drawn by ActionButton, which makes the whole TitledTextRow clickable and calls the item's own
 * onPressed.
 */
package app.loans.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.actions4.LoanManagementViewModel
import app.actions4.LoanManagementViewModel.LoadState
import app.ui.button.Divider
import app.ui.button.InfoBanner
import app.ui.button.LoadingOverlay
import app.ui.button.TitledTextRow
import app.ui.padding2.edgeToEdgePadding
import app.ui.util.ErrorMessages
import compose.theme.AppColors
import compose.theme.AppTheme
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.R as NccR

/**
 * Title and description may be null and are passed on unchanged; resId is the row's icon.
 */
@Composable
fun ActionButton(
    title: String?,
    description: String?,
    resId: Int,
    onPressed: () -> Unit,
) {
    TitledTextRow(
        modifier = Modifier.clickable { onPressed() },
        description = description,
        title = title,
        resId = resId
    )
}

/**
 * Recomposes whenever loanSettings emits a new LoadState.
 */
@Composable
fun LoanSettingsScreen(viewModel: LoanManagementViewModel) {
    val loanSettings = viewModel.loanSettings.collectAsState()

    // darkTheme is fixed to false, so the light theme is used whatever the system setting.
    AppTheme(darkTheme = false) {
        Box(
            Modifier
                .edgeToEdgePadding(x0.G0_2.e)
                .fillMaxSize()
                .background(AppColors.background)
        ) {

            when (val value = loanSettings.value) {
                // Unloaded adds nothing, leaving only the Box background.
                LoadState.Unloaded -> {}
                LoadState.Loading -> LoadingOverlay()
                is LoadState.Error -> Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The error text needs the current context to resolve the localized string.
                    val context = LocalContext.current
                    // The message is built from the general error string combined with the error's
                    // errorCode.
                    InfoBanner(
                        image = NccR.drawable.ncc_error_large,
                        body = ErrorMessages.getLocalizedError(R.string.error_general, context, value.error.errorCode)
                    )
                }
                is LoadState.Loaded -> LazyColumn {
                    // Rows are drawn in the order of loanSettingItems and are keyed only by
                    // position.
                    items(value.loanSettingItems) { listItem ->
                        ActionButton(
                            listItem.title, listItem.description, listItem.iconRes, listItem.onPressed,
                        )
                        // A divider follows every row, including the last one.
                        Divider()
                    }
                }
            }
        }
    }
}
