/*
 * Renders the provider-picking step of an other-bank transfer from a PisProvidersState: a loading
 * overlay, the provider list, or an error banner. The list and error branches each log a screen
 * view through Analytics, keyed with LaunchedEffect(Unit) so it fires on entering composition
 * rather than on every recomposition. Selection is not handled here. The callback is passed
 * through to BankListContent, which supplies the LazyColumn items together with the header title
 * and the preselected bank.
 */
package app.payments.otherbanktransfer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics2.Analytics
import app.pis.PisProvidersState
import app.payments2.PisProviderInfo
import app.ui.button.InfoBanner
import app.ui.button.LoadingOverlay
import compose.theme.AppColors
import faq.model.common.uitoolkit.R.string as S

/**
 * UI composables for selecting payment provider
 */

@Composable
fun showProviderState(state: PisProvidersState, onProviderSelected: (PisProviderInfo) -> Unit) {
    when (state) {
        PisProvidersState.LoadingState -> LoadingOverlay()
        is PisProvidersState.ProvidersData -> showProviderList(
            state.preselectedProvider,
            state.providerInfos,
            onProviderSelected
        )
        PisProvidersState.ErrorState -> {
            // The same localized text is shown to the user and sent as the analytics screen title.
            val generalErrorText = stringResource(S.error_general)
            InfoBanner(body = generalErrorText)
            logProviderListError(generalErrorText)
        }
    }
}

/**
 * Displays the providers under a localized header and logs the list screen view. A null
 * selectedProvider becomes an empty string via orEmpty, so BankListContent always receives a
 * non-null selected bank.
 */
@Composable
fun showProviderList(selectedProvider: String?, providerInfos: ArrayList<PisProviderInfo>, onProviderSelected: (PisProviderInfo) -> Unit) {
    val title = stringResource(S.OtherBankTransfer_OtherBanks)
    logProviderListView(title)
    // Keep the list clear of the system bars and the display cutout at the sides and the bottom
    val contentPadding = WindowInsets.systemBars.union(WindowInsets.displayCutout)
        .only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
        .asPaddingValues()
    // BankListContent is called during composition, and its result becomes the LazyColumn content
    // lambda. The header title and the preselected bank are therefore fixed for this composition.
    LazyColumn(
        modifier = Modifier.background(AppColors.backgroundPrimary()),
        contentPadding = contentPadding,
        content = BankListContent(
            banks = providerInfos,
            headerTitle = title,
            selectedBank = selectedProvider.orEmpty(),
            onBankClick = onProviderSelected
        )
    )
}

@Composable
fun logProviderListView(title: String) {
    // Keyed on Unit, the effect runs once while this composable stays in composition. A later
    // recomposition with a different title is not logged again.
    LaunchedEffect(Unit) {
        Analytics.trackScreen(
            "payments/other-bank-transfer-providerlist",
            screenTitle = title
        )
    }
}

@Composable
fun logProviderListError(generalErrorText: String) {
    // Same once-per-entry tracking as the list view, but under the error screen name.
    LaunchedEffect(Unit) {
        Analytics.trackScreen(
            "payments/other-bank-transfer-providerlist-error",
            screenTitle = generalErrorText
        )
    }
}
