/*
 * Shows only the accounts section from ProductListSections, in a top-aligned column with medium
 * padding. Repricing follows the fragment's variant flag, and account clicks go to
 * navigateToOtherBanks. An event is logged each time this content composes.
 */
package app.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.disturbance.ProductListSections
import app.util.EventLogger
import compose.theme.Dimens

@Composable
internal fun BannerContent(showBanner: Boolean, fragment: BaseProductListFragment) {
    // Unlike BankListContent, which shows this section only when the variant is disabled and then
    // with repricing off, this always shows it and passes the variant flag through.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The call sits in the composable body, so each recomposition of the column logs again,
        // not just the first display.
        EventLogger.Log()

        // The compiled section takes showAddBanks, showReorderButton (defaulted), manageBanks,
        // showEmptyState, onAddBanksClick and onReorderClick (defaulted): defaults 4 | 64.
        ProductListSections.accountsSection(
            Modifier.padding(Dimens.medium),
            /* showBanner = */ showBanner,
            false,
            /* isEditMode = */ false,
            /* isRepricingEnabled = */ fragment.isVariantEnabled(),
            /* onAccountClick = */ remember(fragment) {
                { fragment.navigateToOtherBanks() }
            },
            null,
            currentComposer,
            0,
            68
        )
    }
}
