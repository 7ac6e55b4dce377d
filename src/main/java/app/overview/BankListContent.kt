/*
 * Draws the product list screen from the fragment's presenter. It collects the offers flow as
 * Compose state and decides from the variant's index and the user's permissions whether the list
 * may be edited. It then hands products, the variant flag, the edit flag, the banner flag and a
 * navigation callback to renderOffers. When the variant is disabled, an accounts section from
 * ProductListSections follows, with medium padding and a click that goes to other banks.
 */
package app.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.disturbance.ProductListSections
import compose.theme.Dimens
import permissions.UserAuthorisationPermissions

@Composable
internal fun BankListContent(
    fragment: BaseProductListFragment,
    showBanner: Boolean
) {
    // Reading through the delegate subscribes this composable to the offers flow, so each new
    // emission recomposes it and renders the list again.
    val products by fragment.presenter.offers.collectAsState()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val permissionsConfig = fragment.presenter.permissionsConfig
        val listType = permissionsConfig.variant.index()
        val permissions = permissionsConfig.userAuthorisationPermissions
        // List type 0 needs account write access, type 3 product origination write access
        val canEdit = when (listType) {
            0 -> permissions.hasPermission(UserAuthorisationPermissions.Permission.ACCOUNTS_WRITE)
            3 -> permissions.hasPermission(UserAuthorisationPermissions.Permission.PRODUCT_ORIGINATIONS_WRITE)
            else -> true
        }
        // Keying remember on the fragment keeps one callback instance across recompositions until
        // the fragment itself changes.
        fragment.renderOffers(
            products,
            fragment.isVariantEnabled(),
            canEdit,
            showBanner,
            remember(fragment) { NavigateOtherBanksReference(fragment) }
        )
        // Only in this case is the accounts section shown under the offers, and then always with
        // edit mode and repricing off.
        if (!fragment.isVariantEnabled()) {
            // The compiled section takes showAddBanks, showReorderButton (defaulted), manageBanks,
            // showEmptyState, onAddBanksClick and onReorderClick (defaulted): defaults 4 | 64.
            ProductListSections.accountsSection(
                Modifier.padding(Dimens.medium),
                /* showBanner = */ showBanner,
                false,
                /* isEditMode = */ false,
                /* isRepricingEnabled = */ false,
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
}
