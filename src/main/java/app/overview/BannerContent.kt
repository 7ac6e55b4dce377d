package app.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.disturbance.ProductListSections
import app.util.EventLogger
import compose.theme.Dimens

/**
 * Always shows the accounts section. Repricing follows the variant flag here, while
 * BankListContent always passes false.
 */
@Composable
internal fun BannerContent(showBanner: Boolean, fragment: BaseProductListFragment) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This runs on every recomposition of this content, not just once.
        EventLogger.Log()

        ProductListSections.accountsSection(
            Modifier.padding(Dimens.medium),
            showBanner = showBanner,
            isEditMode = false,
            isRepricingEnabled = fragment.isVariantEnabled(),
            onAccountClick = remember(fragment) {
                { fragment.onAccountClick() }
            }
        )
    }
}
