/*
 * Renders the user's linked providers from other banks and each provider's products as Compose UI.
 * otherBanksSection picks one of two layouts: a single card with a section header and an optional
 * add-banks entry, or one card per provider with no header. Both layouts walk groupedDataList in
 * order. Each provider shows a bankName row, then its provider status, then one accountRow per
 * product. A product click reaches onItemClick together with the name of its provider.
 */
@file:JvmName("OtherBanksScreen")

package app.disturbance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.bank.logo.BankLogos
import app.bank.logo.productResource
import app.common.features.FeatureFlags
import app.config.isBankLogoEnabled
import app.overview.BankLogoSize
import app.product2.TinkProduct
import app.productlist.ProductBalance
import app.productlist.renderProductCard
import app.productlist.renderProductDetails
import app.products2.ProductListTinkData
import app.ui.button.Divider
import app.ui.button.SectionHeader
import app.ui.items.ProviderStateItem
import searchresults.renderProviderStatus
import app.ui.modifier.clickableItem
import app.ui.semantics.asHeading
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.theme.AppColors.headerBackgroundColor
import compose.theme.AppColors.textColor
import injection.Injector
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.mmf.R as MmfR
import provider.ProviderDetails

/**
 * Puts every provider inside one ProductWidget under a shared header; dividers here are inset by
 * the horizontal padding.
 */
@Composable
fun otherBanksWithHeader(
    groupedData: ProductListTinkData?,
    onItemClick: (TinkProduct, String) -> Unit,
    onTinkButtonClicked: () -> Unit,
    onProviderSelected: (ProviderStateItem) -> Unit,
    selectable: Boolean,
    showIcons: Boolean,
    showAddBanks: Boolean,
    config: AppVariant,
    flags: FeatureFlags
) {
    ProductWidget {
        Column {
            SectionHeader(stringResource(R.string.PFM_Household_OtherBanks_Header))
            // If groupedData or its list is null, no provider rows are drawn, and only the header
            // and the optional add-banks entry remain.
            val providers = groupedData?.groupedDataList
            if (providers != null) {
                for (provider in providers) {
                    val details = provider.provider
                    bankName(details, config, AppTypography.body.copy(fontWeight = FontWeight.Medium))
                    var spacer = Modifier.padding(horizontal = Dimens.horizontalPadding)
                    renderProviderStatus(details, provider.credentials, spacer, selectable, onProviderSelected)
                    for (product in provider.products) {
                        spacer = Modifier.padding(horizontal = Dimens.horizontalPadding)
                        Divider(modifier = spacer)
                        // Keyed on onItemClick and provider, so the same lambda survives
                        // recomposition until either changes; it adds the provider's name to the
                        // clicked product.
                        val onProductClick = remember(onItemClick, provider) {
                            { clicked: TinkProduct -> onItemClick(clicked, provider.provider.name) }
                        }
                        accountRow(product, selectable, showIcons, config, flags, onProductClick)
                    }
                }
            }
            // Example: with null data or an empty list, the entry uses the AddBanks text and
            // emptyListPadding; with at least one provider, it uses the AddManageBanks text and
            // horizontalPadding.
            if (showAddBanks) {
                var padding = Dimens.emptyListPadding
                var text = stringResource(R.string.PFM_Household_AddBanks_ButtonInfoText)
                if (groupedData != null) {
                    val banks = groupedData.groupedDataList
                    if (banks != null && banks.isNotEmpty()) {
                        text = stringResource(R.string.PFM_Household_AddManageBanks_ButtonInfoText)
                        padding = Dimens.horizontalPadding
                    }
                }
                val spacer = Modifier.padding(horizontal = padding)
                Divider(modifier = spacer)
                // The id from MmfR is passed on as its decimal string form.
                showTitleWithIcon(
                    text,
                    R.drawable.link,
                    MmfR.id.contextual_entry_explore_other_banks.toString(),
                    onTinkButtonClicked
                )
            }
        }
    }
}

/**
 * Gives each provider its own ProductWidget card, with no section header and no add-banks entry;
 * its dividers have no horizontal inset.
 */
@Composable
fun otherBanksList(
    groupedData: ProductListTinkData?,
    onItemClick: (TinkProduct, String) -> Unit,
    onProviderSelected: (ProviderStateItem) -> Unit,
    selectable: Boolean,
    showIcons: Boolean,
    config: AppVariant,
    flags: FeatureFlags
) {
    Column {
        val providers = groupedData?.groupedDataList
        if (providers != null) {
            for (provider in providers) {
                // Each bank gets its own widget card
                ProductWidget {
                    Column {
                        val details = provider.provider
                        bankName(details, config)
                        Divider()
                        // The padding modifier is omitted here, so renderProviderStatus uses its
                        // own default for it.
                        renderProviderStatus(
                            details,
                            provider.credentials,
                            enabled = selectable,
                            onTinkProviderRefreshClicked = onProviderSelected
                        )
                        for (product in provider.products) {
                            Divider()
                            // Same remembered lambda as in the header layout, so row clicks report
                            // the provider name.
                            val onProductClick = remember(onItemClick, provider) {
                                { clicked: TinkProduct -> onItemClick(clicked, provider.provider.name) }
                            }
                            accountRow(product, selectable, showIcons, config, flags, onProductClick)
                        }
                    }
                }
            }
        }
    }
}

/**
 * config and flags default to instances from Injector, so callers only pass them to override those
 * instances.
 */
@Composable
fun otherBanksSection(
    groupedData: ProductListTinkData?,
    onItemClick: (TinkProduct, String) -> Unit,
    onProviderSelected: (ProviderStateItem) -> Unit,
    onTinkButtonClicked: () -> Unit,
    selectable: Boolean = true,
    showIcons: Boolean,
    showAddBanks: Boolean,
    showHints: Boolean,
    compact: Boolean,
    config: AppVariant = Injector.get(AppVariant::class.java),
    flags: FeatureFlags = Injector.get(FeatureFlags::class.java)
) {
    // Compact with add-banks gives the single-card layout, and showHints is passed as that
    // layout's showAddBanks argument. Without add-banks, the per-provider list is shown. When
    // showAddBanks is true and compact is false, neither branch runs and nothing is drawn.
    if (showAddBanks && compact) {
        otherBanksWithHeader(groupedData, onItemClick, onTinkButtonClicked, onProviderSelected, selectable, showIcons, showHints, config, flags)
    } else if (!showAddBanks) {
        otherBanksList(groupedData, onItemClick, onProviderSelected, selectable, showIcons, config, flags)
    }
}

/**
 * Header row for one provider: an optional logo, then the display name on one line, on the header
 * background and marked as a heading for accessibility.
 */
@Composable
fun bankName(
    details: ProviderDetails,
    config: AppVariant,
    style: TextStyle = AppTypography.subtitle
) {
    val padding = Dimens.horizontalPadding
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = padding)
            .height(IntrinsicSize.Min)
            .background(headerBackgroundColor())
            .asHeading(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo is looked up by the provider's name, not its display name, and only when the
        // variant enables bank logos.
        if (isBankLogoEnabled(config)) {
            val resId = BankLogos.getLogoResource(details.name)
            drawIcon(resId)
        }
        Text(
            text = details.displayName,
            modifier = Modifier.padding(horizontal = padding, vertical = padding),
            color = textColor(),
            maxLines = 1,
            style = style
        )
    }
}

/**
 * The image has a null contentDescription, so accessibility services skip it and the adjacent name
 * text carries the meaning. It has no end padding because the text beside it adds its own
 * horizontal padding.
 */
@Composable
fun drawIcon(iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.horizontalPadding,
                bottom = Dimens.horizontalPadding
            )
            .size(BankLogoSize),
        contentScale = ContentScale.Crop
    )
}

/**
 * One clickable product row, tagged with the product id for tests; clicks only register when
 * selectable is true.
 */
@Composable
fun accountRow(
    product: TinkProduct,
    selectable: Boolean,
    showIcons: Boolean,
    config: AppVariant,
    flags: FeatureFlags,
    onClick: (TinkProduct) -> Unit
) {
    // Binds the product into a no-argument click handler and remembers it while onClick and
    // product stay the same.
    val onRowClick = remember(onClick, product) { { onClick(product) } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickableItem(enabled = selectable, onClick = onRowClick)
            .testTag(product.id)
    ) {
        // Each product type has its own row layout
        when (product.type.ordinal) {
            0 -> renderProductCard(product, config)
            1 -> renderProductDetails(product, config, flags)
            2 -> ProductBalance(product, config, flags, productResource(product), showIcons)
            else -> {}
        }
    }
}
