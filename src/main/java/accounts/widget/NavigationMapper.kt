/*
 * Turns one input into one output for three unrelated uses, chosen by the kind fixed at
 * construction: a product becomes a ProductItem list entry, a card starts the activity hosting the
 * permanent card block fragment, or a CallType becomes a ChatNavigationOption with a title and
 * icon. The untyped source and dependency are cast again on every apply, so the types they need
 * change with kind. Kind 0 needs a ProductCategory and a WidgetGroupPresenter, kind 1 needs a
 * Context as dependency and ignores source, and any other kind needs a PaymentTabsProvider and a
 * ResourceStringProvider. A wrong pairing shows up only as a ClassCastException when apply runs,
 * never at construction.
 */
package accounts.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.assistant.PaymentTabsProvider
import app.card2.Card
import app.flow2.ChatNavigationOption
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.products.ProductDisplay
import app.serialization.SavingsAccountV2
import app.transactionlist.ProductItem
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import func.throwing.ThrowingFunction
import faq.model.common.uitoolkit.R
import v2.BundleBuilder
import nb.common.assets.loan_icons.R as LoanIcons
import nb.features.assistant_common.R as AssistantCommonResources
import nb.features.featurescommon.R as FeaturesCommonResources
import nb.features.feedback.R as FeedbackResources
import nb.features.messages.R as MessagesResources
import nb.features.search.R as SearchResources

// kind selects the mapping: 0 maps a product to a list item, 1 opens the permanent card block
// screen, anything else builds a navigation option for a call type.
class NavigationMapper(
    val kind: Int,
    val source: Any?,
    val dependency: Any?
) : ThrowingFunction<Any?, Any?> {

    /**
     * The return type depends on kind: a ProductItem, Unit, or a ChatNavigationOption. Callers
     * must cast the result to what their kind produces, and the parameter must match that kind
     * too, since every branch casts it without a check.
     */
    override fun apply(stableProduct: Any?): Any? {
        return when (kind) {
            0 -> {
                // Input must be a Product, source a ProductCategory and dependency a
                // WidgetGroupPresenter; any mismatch throws here before any work is done.
                val product = stableProduct as Product
                val category = source as ProductCategory
                val presenter = dependency as WidgetGroupPresenter

                // Only a CUSTODY product that is a SavingsAccountV2 is rebuilt. The id becomes
                // ProductDisplay.sha256Hex of the original id, and the other passed fields are
                // copied in order. Any other category, or a custody product of another type,
                // passes through as the same object.
                val mappedProduct = if (ProductCategory.CUSTODY == category) {
                    val savings = product as? SavingsAccountV2

                    if (savings != null) {
                        // Argument order must follow the SavingsAccountV2 constructor exactly.
                        // Several neighbouring fields share types, so a swap here could compile
                        // and still put values in the wrong fields.
                        SavingsAccountV2(
                            ProductDisplay.sha256Hex(savings.id),
                            savings.accountNumber,
                            savings.classification,
                            savings.accountCurrency,
                            savings.hasDetails,
                            savings.hasFundAllocationPlan,
                            savings.legacyError,
                            savings.marketValueInBaseCurrency,
                            savings.portfolioValue,
                            savings.poa,
                            savings.nickname,
                            savings.profitLoss,
                            savings.profitLossPercentage,
                            savings.profitLossValid,
                            savings.tags,
                            savings.todaysChangePercentage,
                            savings.accountType,
                            savings.ownerId,
                            savings.ownerName
                        )
                    } else
                        product
                } else
                    product

                // Both presenter lookups get the original product, not the hashed copy, so the
                // selection match and the order position are found from the unmodified id.
                val onTinkWidget = presenter.matchesPendingWidget(product)
                val position = presenter.findWidgetPosition(product)

                // The item holds the possibly hashed product with the second argument always true.
                // bankName and isLastProductInGroup are left null, so any grouping or bank label
                // must be set elsewhere.
                return ProductItem(
                    mappedProduct,
                    true,
                    bankName = null,
                    isSelected = onTinkWidget,
                    order = position,
                    isLastProductInGroup = null
                )
            }

            // Needs a Card as input and a Context as dependency; source is not read. The branch
            // starts an activity as a side effect and yields Unit, so the caller gets no data
            // back.
            1 -> {
                val cardId = (stableProduct as Card).id
                val activity = dependency as Context
                // The card id goes into the fragment's argument bundle under extra_card_id, the
                // key the block fragment must read to know which card it shows.
                val args = BundleBuilder.build(
                    Pair(
                        "extra_card_id",
                        cardId
                    )
                )
                // The host activity is chosen through FragmentType, and the fragment is named by
                // its full class name in a string extra. Moving or renaming that fragment class
                // therefore breaks this screen without any compile error.
                val intent = Intent(
                    activity,
                    FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass
                ).apply {
                    // Assigning flags replaces any flags set earlier. CLEAR_TOP means that if the
                    // main fragment activity already sits in the task, the activities above it are
                    // finished rather than another copy being stacked on top.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The extra keys must match what the main fragment activity reads: one key for
                    // the class to build and one for the arguments bundle made above.
                    putExtra(
                        "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                        "nb.features.cards.view.CardPermanentBlockFragment"
                    )
                    putExtra(
                        "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
                        args
                    )
                }
                // Bundle.EMPTY is passed as the activity options argument, so no special
                // transition or launch options are requested.
                activity.startActivity(
                    intent,
                    Bundle.EMPTY
                )
                // Unit keeps the when expression returning a value of the same Any? shape as the
                // other branches.
                Unit
            }

            else -> {
                // Input must be a CallType, source a PaymentTabsProvider and dependency a
                // ResourceStringProvider. The navigation parameters carry only the type, with data
                // null, so the target is decided by the type alone.
                val type = stableProduct as CallType
                val tabs = source as PaymentTabsProvider
                val nav = NavigationParameters(
                    navigationType = type,
                    data = null
                )
                val resources = dependency as ResourceStringProvider

                // Local helper for the two plural titles. It passes an empty array as the first
                // argument, so only the plural id and the number change between its callers: 0 for
                // DISMISSED_PAYMENTS and 3 for CANCELLED_PAYMENTS.
                fun mapTitle(quantityId: Int, suffix: Int): String =
                    resources.formatQuantity(emptyArray(), quantityId, suffix)

                // Any CallType not listed falls to the else branch and gets an empty title. The
                // icon table below is separate, so a new type must be added to both tables.
                val title = when (type) {
                    CallType.FAQ -> resources.getString(R.string.Search_Digital_Savings_Advisor_Nora)
                    // The CHAT title depends on tabs.variant.tier(). Exactly 1 gives
                    // MyMessages_Corp_Title, and any other value, such as 0 or 2, gives the
                    // support chat link string.
                    CallType.CHAT -> resources.getString(
                        if (tabs.variant.tier() == 1) R.string.MyMessages_Corp_Title else R.string.MySupport_Chat_Widget_Messages_Link
                    )

                    CallType.ACCOUNT_DETAILS -> resources.getString(R.string.G_SavedBeneficiaries)
                    CallType.PERSONALIZATION -> resources.getString(R.string.Search_Insights_Settings)
                    CallType.SALARY_DATA -> resources.getString(R.string.More_Menu_Salary_Data)
                    CallType.NEW_EINVOICES -> resources.getString(R.string.LoansCredits_Widget_Header)
                    CallType.NEW_DOCUMENT_SIGNING_COUNT -> resources.getString(R.string.DocumentSigning_Title)
                    CallType.NEW_STATEMENTS -> resources.getString(R.string.Statements_Title)
                    CallType.DOCUMENTS -> resources.getString(R.string.ProfileTab_Documents)
                    CallType.SCHEDULED_PAYMENTS -> resources.getString(R.string.Search_Upcoming_Payments)
                    CallType.UNCONFIRMED_PAYMENTS -> resources.getString(R.string.Payment_UnconfirmedPayments_Label)
                    // These two entries go through formatQuantity instead of getString, so they
                    // use plural resources rather than fixed strings.
                    CallType.DISMISSED_PAYMENTS -> mapTitle(R.plurals.Payment_Linkbar_RejectedPayments, 0)
                    CallType.CANCELLED_PAYMENTS -> mapTitle(R.plurals.Payment_Linkbar_StoppedPayments, 3)
                    CallType.DIRECT_DEBIT_INSTRUCTIONS -> resources.getString(R.string.Menu_Payments_DirectDebit)
                    CallType.NEW_OVERDRAFT_STATEMENT -> resources.getString(R.string.Payments_Direct_Debit_Monthly_Statements)
                    CallType.E_INVOICE -> resources.getString(R.string.Einvoice_header)
                    CallType.UPDATE_PHONE_NUMBER -> resources.getString(R.string.ProfileTab_Edit_Title)
                    CallType.FIND_FUND -> resources.getString(R.string.Savings_InvestmentSearch_Menu)
                    CallType.PAYMENT_PLANS -> resources.getString(R.string.Savings_Monthly_Savings)
                    CallType.NEW_MESSAGE -> resources.getString(R.string.MyMessages_NewMessage)
                    CallType.CERTIFICATES -> resources.getString(R.string.G_Household_Notifications_Mobile)
                    CallType.CERTIFICATE -> resources.getString(R.string.MySupport_CallCustomerService_Widget_Title)
                    CallType.PAYMENTS -> resources.getString(R.string.Payments_Household_SubscriptionManagement)
                    CallType.FUND_INSPIRATION -> resources.getString(R.string.Savings_Fund_Inspiration)
                    CallType.PORTFOLIO_DESIGNER -> resources.getString(R.string.Savings_Portfolio_Designer_Panel_Title)
                    CallType.PENSION_ADVISOR -> resources.getString(R.string.Search_Nora_Pension)
                    CallType.PORTFOLIO_INSIGHTS_PANEL -> resources.getString(R.string.Savings_Search_Academy_Caption)
                    CallType.PERFORMANCE_INSIGHTS -> resources.getString(R.string.Performance_Insights)
                    CallType.MY_STATUS -> resources.getString(R.string.Savings_My_Status_Label)
                    CallType.PRIVATE_BANKING -> resources.getString(R.string.Savings_Private_Banking)
                    CallType.THEMATIC_INVESTMENTS -> resources.getString(R.string.Savings_Thematic_Investments)
                    CallType.STOCK_DIVIDEND -> resources.getString(R.string.Savings_Equity_Header_Dividend)
                    CallType.INVESTMENT_ADVICE -> resources.getString(R.string.Investment_Advice)
                    CallType.STOCK_INSPIRATION -> resources.getString(R.string.Savings_Equity_Inspiration)
                    CallType.SAVINGS_ACTIVITIES -> resources.getString(R.string.Savings_Activities)
                    CallType.FOLLOWING -> resources.getString(R.string.Savings_Following)
                    CallType.MARKET_OVERVIEW -> resources.getString(R.string.Savings_Market_Overview)
                    CallType.SAVINGS_PUBLICATIONS -> resources.getString(R.string.Savings_Publications_Main_Header)
                    CallType.SAVINGS_CORPORATE_EVENTS -> resources.getString(R.string.Savings_Corporate_Events)
                    CallType.ENOTE -> resources.getString(R.string.Savings_Enote_Main_Header)
                    CallType.SAVINGS_GOALS -> resources.getString(R.string.Savings_Goals)
                    CallType.FEEDBACK_REVIEWS -> resources.getString(R.string.Feedback_Widget_Written)
                    CallType.FEEDBACK_RATING -> resources.getString(R.string.Feedback_Widget_Rate)
                    CallType.FINANCIAL_INSIGHTS_SUMMARY -> resources.getString(R.string.Search_Insights_Summary)
                    CallType.FINANCIAL_INSIGHTS_EXPENSE -> resources.getString(R.string.PFM_HH_Expenses)
                    CallType.FINANCIAL_INSIGHTS_INCOME -> resources.getString(R.string.PFM_HH_Income)
                    CallType.FINANCIAL_INSIGHTS_CREATE_BUDGET -> resources.getString(R.string.PFM_HH_CreateBudget_Button)
                    CallType.SEND_DOCUMENTS -> resources.getString(R.string.MySupport_SendDocuments_Title)
                    CallType.RATES -> resources.getString(R.string.Search_Edit_Overview)
                    else -> ""
                }

                // Unlisted types get -1 instead of a drawable id. Icons come from several module R
                // classes imported under aliases, and a bare R means the uitoolkit R, so a
                // drawable that moves between modules needs its alias changed here.
                val icon = when (type) {
                    CallType.FAQ -> SearchResources.drawable.search_ic_nora
                    CallType.CHAT -> MessagesResources.drawable.messages_message_icon
                    // All four financial insights types share a single icon, while their titles
                    // differ in the table above.
                    CallType.FINANCIAL_INSIGHTS_SUMMARY, CallType.FINANCIAL_INSIGHTS_EXPENSE, CallType.FINANCIAL_INSIGHTS_INCOME, CallType.FINANCIAL_INSIGHTS_CREATE_BUDGET -> R.drawable.bottomnavi_icon_insights
                    CallType.ACCOUNT_DETAILS -> R.drawable.ic_contacts
                    CallType.NEW_EINVOICES -> LoanIcons.drawable.loan_icon_other
                    CallType.NEW_DOCUMENT_SIGNING_COUNT -> R.drawable.profile_tab_agreements
                    CallType.DOCUMENTS -> R.drawable.search_ic_orders
                    CallType.PERSONALIZATION -> R.drawable.uitk_settings
                    CallType.SALARY_DATA -> R.drawable.profile_tab_e_salary
                    CallType.SEND_DOCUMENTS -> R.drawable.attachment_padding_icon
                    // The four payment list types share the pay icon and are told apart only by
                    // their titles.
                    CallType.SCHEDULED_PAYMENTS, CallType.UNCONFIRMED_PAYMENTS, CallType.DISMISSED_PAYMENTS, CallType.CANCELLED_PAYMENTS -> R.drawable.pay
                    CallType.DIRECT_DEBIT_INSTRUCTIONS -> R.drawable.search_ic_direct_debit
                    CallType.NEW_OVERDRAFT_STATEMENT -> R.drawable.ic_books_with_padding
                    CallType.PAYMENT_PLANS -> R.drawable.savings_monthly_savings_icon
                    CallType.E_INVOICE -> R.drawable.ic_e_invoice
                    CallType.FIND_FUND -> FeaturesCommonResources.drawable.search_find_investments
                    CallType.UPDATE_PHONE_NUMBER -> R.drawable.profile_tab_customer
                    CallType.NEW_MESSAGE -> MessagesResources.drawable.messages_write_new_message
                    CallType.NEW_STATEMENTS -> R.drawable.search_ic_orders
                    CallType.CERTIFICATES -> SearchResources.drawable.search_ic_notification_bell
                    CallType.CERTIFICATE -> FeaturesCommonResources.drawable.phone_call
                    CallType.PAYMENTS -> SearchResources.drawable.search_subscription
                    CallType.PORTFOLIO_DESIGNER -> SearchResources.drawable.search_allocation
                    CallType.PENSION_ADVISOR -> SearchResources.drawable.search_ic_nora
                    CallType.PORTFOLIO_INSIGHTS_PANEL -> R.drawable.ic_books_with_padding
                    CallType.PERFORMANCE_INSIGHTS -> R.drawable.ic_investments
                    // Three unrelated savings types share the performance icon. Editing one of
                    // them here changes only that type's case label, not the drawable the others
                    // use.
                    CallType.MY_STATUS, CallType.PRIVATE_BANKING, CallType.STOCK_DIVIDEND -> SearchResources.drawable.search_perfomance
                    CallType.FUND_INSPIRATION, CallType.STOCK_INSPIRATION -> FeaturesCommonResources.drawable.search_find_investments
                    CallType.INVESTMENT_ADVICE -> R.drawable.advice
                    CallType.THEMATIC_INVESTMENTS -> R.drawable.ic_investments
                    CallType.SAVINGS_ACTIVITIES -> SearchResources.drawable.search_calendar_checkmark
                    CallType.FOLLOWING -> SearchResources.drawable.search_bookmark
                    CallType.MARKET_OVERVIEW -> SearchResources.drawable.market_overview
                    CallType.SAVINGS_PUBLICATIONS -> SearchResources.drawable.search_news
                    CallType.SAVINGS_CORPORATE_EVENTS -> R.drawable.calendar
                    CallType.ENOTE -> AssistantCommonResources.drawable.messages_newsletter
                    CallType.SAVINGS_GOALS -> SearchResources.drawable.savings_goals_mountain
                    CallType.RATES -> R.drawable.edit
                    CallType.FEEDBACK_REVIEWS -> FeedbackResources.drawable.feedback_icon
                    CallType.FEEDBACK_RATING -> R.drawable.star
                    else -> -1
                }

                // Every option is built with the same fixed third and fourth arguments, false and
                // null. Only the title, the icon and the navigation parameters change with the
                // type.
                ChatNavigationOption(title, icon, false, null, nav)
            }
        }
    }
}
