package app.disturbance

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.personalization.SettingsEntry.WidgetType
import faq.model.common.uitoolkit.R
import nb.common.assets.loan_icons.R as LoanIcons
import nb.features.mmf.R as AppResources

/**
 * Shows the no-accounts-or-cards header with its explore actions when noAccountsOrCards is true,
 * otherwise the product-account widget dialog. content is always drawn below, in either case.
 */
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

        if (noAccountsOrCards) {
            showHeaderDialog(
                    headerText = stringResource(R.string.Finances_NoAccountsCards_Header),
                    subheaderText = stringResource(R.string.Finances_NoAccountsCards_Subheader),
                    imageId = AppResources.drawable.no_accounts_cards,
                    showSubheader = showSubheader) {
                ExploreAccountsContent(
                        onExploreAccounts = onExploreAccountsClicked,
                        onExploreCards = onExploreCardsClicked,
                        addBanks = showAddBanks,
                        onAddOtherBanks = onAddOtherBanksClicked)
            }
        } else {
            showWidgetTypeDialog(WidgetType.PRODUCT_ACCOUNT)
        }

        content()
    }
}

/**
 * Same layout as the accounts-and-cards empty state, but for loans, with an optional promotion at
 * the bottom.
 */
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
            showHeaderDialog(
                    headerText = stringResource(R.string.Finances_NoLoans_Header),
                    subheaderText = stringResource(R.string.Finances_NoLoans_Subheader),
                    imageId = LoanIcons.drawable.loan,
                    showSubheader = showSubheader) {
                ExploreLoansContent(
                        onExploreHomeLoans = onExploreHomeLoansClicked,
                        onExploreLoans = onExploreLoansClicked,
                        addBanks = showAddBanks,
                        onAddOtherBanks = onAddOtherBanksClicked)
            }
        } else {
            showWidgetTypeDialog(WidgetType.PRODUCT_LOAN)
        }

        content()

        // The promotion is placed after content, so it sits below the loan list. It depends only
        // on showLoanPromotion, not on noLoans.
        if (showLoanPromotion) {
            showNoLoansEmptyState(onLoanPromotionClicked)
        }
    }
}
