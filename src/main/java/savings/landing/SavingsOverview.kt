/*
 * Renders the savings landing screen from a SavingsState. renderState picks one child for the Box
 * by state: a divider, a loading overlay, a retry button, or the full panel column. For the
 * content state, showPanels lays out the pieces top to bottom: an optional search row, the Tink
 * investments, a fixed sequence of info panels each gated by one boolean on the content, and a
 * manage button. Taps either go back to the caller through the passed lambdas or go to the private
 * open helpers. Those helpers build a handler from the Context captured at composition and invoke
 * it at once. The monthly savings button in the search row and the monthly savings panel both
 * report MONTHLY_SAVINGS, so the caller receives the same string from either one.
 */
package savings.landing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banking.model.ChatConfigHolder
import app.product2.TinkProduct
import app.savings2.TinkManageButton
import app.savings.ui2.InstrumentListView
import app.ui.button.IconInfoButton
import app.ui.button.LabeledButton
import app.ui.button.LoadingOverlay
import app.ui.items.ProviderStateItem
import app.ui.padding2.edgeToEdgeLeftTopRightPadding
import compose.components.AppDivider
import app.actions.ClickHandler
import app.callbacks3.EventCallback
import app.support.faq.FaqCallback
import app.ui.listeners2.ComposeContentLambda2
import android.content.Context
import com.cydalia.ncc.R as NccResources
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.R.string
import nb.features.savings.R as SavingsResources
import savings.overview.SavingsState

/**
 * Builds the column for the content state. The on-screen order of panels is the order of the if
 * blocks below, so moving a block moves its panel. Every flag is read from content while
 * composing, so a new SavingsContent with other flags recomposes a different set of panels. None
 * of the callbacks is called during composition; each runs only from a click.
 */
@Composable
private fun showPanels(
    content: SavingsState.SavingsContent,
    onAccountClicked: (TinkProduct) -> Unit,
    onTinkProviderRefreshClicked: (ProviderStateItem) -> Unit,
    onTinkAddPressed: () -> Unit,
    onFindInvestmentPressed: () -> Unit,
    onMonthlySavingsClicked: (String) -> Unit,
    onSavingsGoalClicked: () -> Unit,
    onESAPressed: () -> Unit,
    onPortfolioDesignClicked: () -> Unit,
    isOuterLink: Boolean
) {
    // LocalContext.current can only be read inside a composable, so it is captured here. The click
    // lambdas below run outside composition and use this captured value when they call the open
    // helpers.
    val context = LocalContext.current
    AppTheme(false) {

        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Restricted customers get no search row at all. That also hides the row's monthly
            // savings button even when canSeeMonthlySavingsAccess is true, while the monthly
            // savings panel further down still shows.
            if (!content.isRestrictedCustomer) {
                renderSearchSection(onFindInvestmentPressed, onMonthlySavingsClicked, content)
            }

            // Copying tinkData to a local val lets the null check smart-cast it. A null skips the
            // Tink section entirely; any non-null value, even one holding no accounts, is handed
            // to showTinkInvestments.
            val accounts = content.tinkData
            if (accounts != null) {
                showTinkInvestments(
                    accounts,
                    content.variant,
                    onAccountClicked,
                    onTinkProviderRefreshClicked
                )
            }

            // isOuterLink affects only this panel's trailing icon. When it is false the icon is
            // null, so the panel shows no trailing icon.
            if (content.portfolioDesignerEnabled) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_portfolio_design,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Portfolio_Designer_Panel_Title),
                    subtitle = stringResource(string.Savings_Portfolio_Designer_Panel_Prompt),
                    action = stringResource(string.Savings_Portfolio_Designer_Panel_Cta),
                    onClick = { onPortfolioDesignClicked() },
                    trailingIcon = if (isOuterLink) {
                        NccResources.drawable.ncc_outer_link
                    } else {
                        null
                    }
                )
            }

            // This panel has no caller lambda. A tap calls openChat with the captured context and
            // the content from the current composition.
            if (content.canSeeASKPanel) {
                IconInfoButton(
                    modifier = Modifier
                        .padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_ask,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Ask_Panel_Title),
                    subtitle = stringResource(string.Savings_Ask_Panel_Prompt),
                    action = stringResource(string.Savings_Ask_Panel_Cta),
                    onClick = {
                        openChat(context, content)
                    },
                )
            }

            if (content.hasSavingsGoalsUserAgreement) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_saving_goal,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Savings_Goals_Panel_Title),
                    subtitle = stringResource(string.Savings_Savings_Goals_Panel_Prompt),
                    action = stringResource(string.Savings_Savings_Goals_Panel_Cta),
                    onClick = { onSavingsGoalClicked() },
                )
            }

            // Shares its flag with the search row's second button. Both pass MONTHLY_SAVINGS, so
            // the caller cannot tell from the argument which of the two was tapped.
            if (content.canSeeMonthlySavingsAccess) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_monthly_savings,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Monthly_Savings_Panel_Title),
                    subtitle = stringResource(string.Savings_Monthly_Savings_Panel_Prompt),
                    action = stringResource(string.Savings_Monthly_Savings_Panel_CTA),
                    onClick = { onMonthlySavingsClicked(MONTHLY_SAVINGS) }
                )
            }

            // This panel and the pension panel further down both call openNoraApp and both show
            // ic_open_app as the trailing icon. So two different titles lead to the same handler.
            if (content.canSeeNoraPanel) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_nora_panel_icon,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Widget_MoneyTab_Nora_Title),
                    subtitle = stringResource(string.Savings_Widget_MoneyTab_Nora_Prompt),
                    action = stringResource(string.Savings_Nora_Go_To),
                    onClick = { openNoraApp(context) },
                    trailingIcon = UiToolkitResources.drawable.ic_open_app
                )
            }

            // The ESA and ISK panels use the same drawable. ESA goes out through the caller's
            // onESAPressed, while ISK is handled locally by openIsk with the current content.
            if (content.canSeeEsaPanel) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_safe_icon,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Widget_MoneyTab_OpenESA_Title),
                    subtitle = stringResource(string.Savings_Widget_MoneyTab_OpenESA_Prompt),
                    action = stringResource(string.Savings_Widget_MoneyTab_OpenESA_GetStarted),
                    onClick = { onESAPressed() }
                )
            }

            if (content.canSeeIskPanel) {
                IconInfoButton(
                    title = stringResource(string.Savings_Widget_MoneyTab_OpenISK_Title),
                    modifier = Modifier.padding(Dimens.panelPadding),
                    subtitle = stringResource(string.Savings_Widget_MoneyTab_OpenISK_Prompt),
                    action = stringResource(string.Savings_Widget_MoneyTab_OpenISK_GetStarted),
                    drawable = SavingsResources.drawable.savings_safe_icon,
                    iconSize = 88.dp,
                    onClick = { openIsk(context, content) }
                )
            }

            if (content.canSeeNoraPensionPanel) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_nora_face_icon,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Landing_Page_Nora_Pension_Title),
                    subtitle = stringResource(string.Savings_Landing_Page_Nora_Pension_Prompt),
                    action = stringResource(string.Savings_Landing_Page_Nora_Pension_CTA),
                    onClick = { openNoraApp(context) },
                    trailingIcon = UiToolkitResources.drawable.ic_open_app
                )
            }

            if (content.canSeeMyRetirementPanel) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_purse_icon,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Landing_Page_My_Retirement_Title),
                    subtitle = stringResource(string.Savings_Landing_Page_My_Retirement_Prompt),
                    action = stringResource(string.Savings_Landing_Page_My_Retirement_CTA),
                    onClick = { openMyRetirement(context, content) }
                )
            }

            if (content.canSeeTransferFundsPanel) {
                IconInfoButton(
                    modifier = Modifier.padding(Dimens.panelPadding),
                    drawable = SavingsResources.drawable.savings_transfer,
                    iconSize = 88.dp,
                    title = stringResource(string.Savings_Landing_Page_Transfer_To_Cydalia_Title),
                    subtitle = stringResource(string.Savings_Landing_Page_Transfer_To_Cydalia_Prompt),
                    action = stringResource(string.Savings_Landing_Page_Transfer_To_Cydalia_CTA),
                    onClick = { openAddFunds(context, content) }
                )
            }

            // The manage button shows for any value other than ChatConfigHolder.DISABLED. The
            // spacers above and below exist only together with the button, so a disabled value
            // leaves no extra gap at the bottom of the column.
            val manageButton = content.tinkManageButton
            if (manageButton != ChatConfigHolder.DISABLED) {
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                TinkManageButton(manageButton, onTinkAddPressed)
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            }
        }
    }
}

/**
 * This is the public entry point for the screen. Each state maps to exactly one child of the Box.
 * Only the SavingsContent branch uses the click callbacks and isOuterLink. onRetryClicked is used
 * only in the FailedState branch.
 */
@Composable
fun renderState(
    state: SavingsState,
    onRetryClicked: () -> Unit,
    onAccountClicked: (TinkProduct) -> Unit,
    onTinkProviderRefreshClicked: (ProviderStateItem) -> Unit,
    onTinkAddPressed: () -> Unit,
    onFindInvestmentPressed: () -> Unit,
    onMonthlySavingsClicked: (String) -> Unit,
    onSavingsGoalClicked: () -> Unit,
    onESAPressed: () -> Unit,
    onPortfolioDesignClicked: () -> Unit,
    isOuterLink: Boolean,
) {
    Box(
        modifier = Modifier
            .edgeToEdgeLeftTopRightPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            // An unavailable state still draws a divider instead of leaving the area empty.
            SavingsState.UnavailableState -> AppDivider()

            SavingsState.LoadingState -> LoadingOverlay()

            // The retry button calls only onRetryClicked. Reloading and emitting a new state is
            // left to the caller.
            SavingsState.FailedState -> InstrumentListView.showRetryButton(onRetryClicked = onRetryClicked)

            is SavingsState.SavingsContent -> {
                showPanels(
                    content = state,
                    onAccountClicked = onAccountClicked,
                    onTinkProviderRefreshClicked = onTinkProviderRefreshClicked,
                    onTinkAddPressed = onTinkAddPressed,
                    onFindInvestmentPressed = onFindInvestmentPressed,
                    onMonthlySavingsClicked = onMonthlySavingsClicked,
                    onSavingsGoalClicked = onSavingsGoalClicked,
                    onESAPressed = onESAPressed,
                    onPortfolioDesignClicked = onPortfolioDesignClicked,
                    isOuterLink = isOuterLink,
                )
            }
        }
    }
}

/**
 * Renders the search row above the panels. In showPanels, onSearchClicked receives the caller's
 * onFindInvestmentPressed. The search button is always present once the row is shown; the monthly
 * savings button is added only with monthly savings access.
 */
@Composable
private fun renderSearchSection(
    onSearchClicked: () -> Unit,
    onMonthlySavingsClicked: (String) -> Unit,
    content: SavingsState.SavingsContent
) {
    // The outer padding uses searchTopPadding as its bottom value, and the buttons inside add
    // their own top and bottom padding. Changing those Dimens values therefore changes the spacing
    // both inside and below the row.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = Dimens.panelPadding,
                end = Dimens.panelPadding,
                bottom = Dimens.searchTopPadding
            )
    ) {
        Row(
            horizontalArrangement = Arrangement.Center
        ) {
            LabeledButton(
                modifier = Modifier.padding(
                    top = Dimens.searchTopPadding,
                    bottom = Dimens.searchBottomPadding
                ),
                text = stringResource(string.Savings_Search_Inspiration_Title),
                textColor = AppColors.titleColor,
                icon = SavingsResources.drawable.savings_search,
                onClick = onSearchClicked
            )
            // With access, the two buttons sit side by side in the centred Row. Without it, the
            // search button sits alone in the centre.
            if (content.canSeeMonthlySavingsAccess) {
                LabeledButton(
                    modifier = Modifier.padding(
                        top = Dimens.searchTopPadding,
                        bottom = Dimens.searchBottomPadding
                    ),
                    text = stringResource(string.Savings_Monthly_Savings),
                    textColor = AppColors.titleColor,
                    icon = UiToolkitResources.drawable.savings_monthly_savings_icon,
                    onClick = { onMonthlySavingsClicked(MONTHLY_SAVINGS) }
                )
            }
        }
    }
}

/** The interaction id both monthly savings entry points are tracked under. */
private const val MONTHLY_SAVINGS = "monthly-savings"

/**
 * The panels' actions, each the landing page's banner arm that tracks the tap and opens the page:
 * the ASK onboarding web app, Nora through the savings single sign-on, the ISK onboarding web app,
 * the pension overview web app and the fund transfer web app.
 */
private fun openChat(context: Context, content: SavingsState.SavingsContent) {
    // A new handler is built on every tap and invoked at once with a fixed null argument. Nothing
    // is kept between taps, so each tap uses the context and content captured by the composition
    // that drew the panel.
    ComposeContentLambda2(2, context, content).invoke(null)
}

/**
 * This helper, unlike the other open helpers, takes no content. Its handler is built only from the
 * context and an integer, so the Nora tap does not depend on any SavingsContent flag.
 */
private fun openNoraApp(context: Context) {
    ClickHandler(4, context).invoke(null)
}

private fun openIsk(context: Context, content: SavingsState.SavingsContent) {
    // The ISK and retirement helpers invoke their handlers with a fixed false argument.
    FaqCallback(2, context, content).invoke(false)
}

private fun openMyRetirement(context: Context, content: SavingsState.SavingsContent) {
    EventCallback(1, context, content).invoke(false)
}

private fun openAddFunds(context: Context, content: SavingsState.SavingsContent) {
    // FundTransferBannerHandler takes the content before the context, the reverse of the argument
    // order the other helpers use. Keep this in mind when editing the call.
    FundTransferBannerHandler(content, context).invoke(false)
}
