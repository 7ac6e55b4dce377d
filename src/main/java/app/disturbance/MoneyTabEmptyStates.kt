/*
 * Builds the empty-state sections for the accounts-and-cards and loans areas of the money tab.
 * Each function stacks everything in a Column. When the product list is empty it shows a header
 * with icon, optional subtitle and explore buttons. Otherwise it calls showWidgetTypeDialog with
 * the matching widget type. It then draws the caller's content beneath, and the loans version can
 * add a promotion block after that.
 */
package app.disturbance

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.personalization.SettingsEntry.WidgetType
import faq.model.common.uitoolkit.R
import nb.common.assets.loan_icons.R as LoanIcons
import nb.features.mmf.R as AppResources

@Composable
fun showAccountsAndCardsEmptyState(
        noAccountsOrCards: Boolean,
        showSubheader: Boolean,
        showAddBanks: Boolean,
        onExploreAccountsClicked: () -> Unit,
        onExploreCardsClicked: () -> Unit,
        onAddOtherBanksClicked: () -> Unit,
        content: @Composable () -> Unit) {
    Column {

        // The showAddBanks flag is handed to the buttons, so the add-other-banks action can be
        // hidden while the explore actions stay.
        if (noAccountsOrCards) {
            // ExploreAccountsContent is the compiled buttons lambda, a (Composer, Int) function.
            showHeaderDialog(
                    header = stringResource(R.string.Finances_NoAccountsCards_Header),
                    subtitle = stringResource(R.string.Finances_NoAccountsCards_Subheader),
                    iconRes = AppResources.drawable.no_accounts_cards,
                    showSubtitle = showSubheader,
                    buttons = ExploreAccountsContent(
                        onExploreAccountsClicked,
                        onExploreCardsClicked,
                        showAddBanks,
                        onAddOtherBanksClicked) as @Composable () -> Unit)
        } else {
            showWidgetTypeDialog(WidgetType.PRODUCT_ACCOUNT)
        }

        // Content is drawn in both branches, so the caller's list always follows the empty state
        // or the widget-type call.
        content()
    }
}

@Composable
fun showLoansEmptyState(
        noLoans: Boolean,
        showSubheader: Boolean,
        showAddBanks: Boolean,
        showLoanPromotion: Boolean,
        onLoanPromotionClicked: () -> Unit,
        onExploreHomeLoansClicked: () -> Unit,
        onExploreLoansClicked: () -> Unit,
        onAddOtherBanksClicked: () -> Unit,
        content: @Composable () -> Unit
) {
    Column {

        if (noLoans) {
            // ExploreLoansContent is the compiled buttons lambda, a (Composer, Int) function.
            showHeaderDialog(
                    header = stringResource(R.string.Finances_NoLoans_Header),
                    subtitle = stringResource(R.string.Finances_NoLoans_Subheader),
                    iconRes = LoanIcons.drawable.loan,
                    showSubtitle = showSubheader,
                    buttons = ExploreLoansContent(
                        onExploreHomeLoansClicked,
                        onExploreLoansClicked,
                        showAddBanks,
                        onAddOtherBanksClicked) as @Composable () -> Unit)
        } else {
            showWidgetTypeDialog(WidgetType.PRODUCT_LOAN)
        }

        content()

        // The promotion depends only on showLoanPromotion, not on noLoans, so it can appear even
        // when loans exist, and it always sits below the content.
        if (showLoanPromotion) {
            showNoLoansEmptyState(onLoanPromotionClicked)
        }
    }
}
