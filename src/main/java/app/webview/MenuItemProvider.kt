/*
 * Builds the searchable web app menu for one app variant and signed-in user, then passes it with
 * the caller's predicate through the i_2 chain and wraps the outcome in A_2. Entries are appended
 * in a fixed order. Each group depends on the variant's segment and market, on the user's payment
 * permissions, or on whether the consent store reports ready. For example, segment 1 and market 2,
 * with read and write but nothing else, gives 11 entries: accounts, cards, profile, rejected,
 * upcoming, unconfirmed, stopped, payments, domestic, contacts and savings.
 */
package app.webview

import E8.b_2
import F8.i_2
import I8.h_2
import S8.A_2
import S8.w_2
import app.common.features.FeatureFlags
import app.config.ConsentStore
import app.flow2.ArgFactory
import app.flow2.CalvaFenOption
import app.navigation7.CallType
import app.ui6.ResourceStringProvider
import c9.a_2
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions

/**
 * variant supplies the segment and market tests, and the permissions gate the payment entries. The
 * isReady result of einvoiceManagementLauncher alone decides the e-invoice entry.
 */
class MenuItemProvider(
    val variant: AppVariant,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    features: FeatureFlags,
    val einvoiceManagementLauncher: ConsentStore
) : ArgFactory {

    /**
     * A fresh list is built on every call, so nothing carries over between searches. When the
     * segment is not 1, an empty list still goes through the same chain.
     */
    override fun create(
        searchPredicate: h_2<*>,
        stringProvider: ResourceStringProvider
    ): A_2<List<CalvaFenOption>> {
        val menuItems = mutableListOf<CalvaFenOption>()

        // Every entry sits inside this check, so any other segment produces no menu items.
        if (variant.segment == 1) {
            menuItems += CalvaFenOption(
                title = stringProvider.getString(R.string.Menu_Corporate_Finances_Accounts),
                icon = R.drawable.search_ic_accounts,
                isToBeShown = true,
                path = "/accounts",
                viewId = "accounts"
            )

            menuItems += CalvaFenOption(
                title = stringProvider.getString(R.string.Menu_Corporate_Finances_Cards),
                icon = R.drawable.search_ic_accounts,
                isToBeShown = true,
                path = "/cards",
                viewId = "cards"
            )

            // Where a CallType has no viewId, the empty string is used instead, and the same
            // fallback applies to every CallType lookup below.
            menuItems += CalvaFenOption(
                title = stringProvider.getString(R.string.G_Profile),
                icon = R.drawable.profile_tab_customer,
                isToBeShown = true,
                path = "/profile",
                viewId = CallType.UPDATE_CONTACT_INFO.viewId ?: ""
            )

            // With read permission, four entries are always added and a fifth only for market 2.
            // All of them share "/payments/outgoing" and differ only by viewId.
            if (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_READ)) {
                // The title takes the plural form for quantity 0 with no format arguments. The
                // stopped entry below uses quantity 3.
                menuItems += CalvaFenOption(
                    title = stringProvider.formatQuantity(emptyArray(), R.plurals.Payment_Linkbar_RejectedPayments, 0),
                    icon = R.drawable.pay,
                    isToBeShown = true,
                    path = "/payments/outgoing",
                    viewId = CallType.REJECTED_PAYMENTS.viewId ?: ""
                )

                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Search_Upcoming_Payments),
                    icon = R.drawable.pay,
                    isToBeShown = true,
                    path = "/payments/outgoing",
                    viewId = CallType.UPCOMING_PAYMENTS.viewId ?: ""
                )

                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Payment_UnconfirmedPayments_Label),
                    icon = R.drawable.pay,
                    isToBeShown = true,
                    path = "/payments/outgoing",
                    viewId = CallType.UNCONFIRMED_PAYMENTS.viewId ?: ""
                )

                // The stopped-payments entry appears only in market 2. That is the same market
                // where the international entry is left out.
                if (variant.market == 2) {
                    menuItems += CalvaFenOption(
                        title = stringProvider.formatQuantity(emptyArray(), R.plurals.Payment_Linkbar_StoppedPayments, 3),
                        icon = R.drawable.pay,
                        isToBeShown = true,
                        path = "/payments/outgoing",
                        viewId = CallType.STOPPED_PAYMENTS.viewId ?: ""
                    )
                }

                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Menu_Corporate_Payments),
                    icon = R.drawable.pay,
                    isToBeShown = true,
                    path = "/payments/outgoing",
                    viewId = "payments-and-e-invoices"
                )
            }

            // With write permission, domestic payment and financial contacts are always added.
            // International payment is added unless the market is 2.
            if (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE)) {
                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Payments_Title_Domestic),
                    icon = R.drawable.pay,
                    isToBeShown = true,
                    path = CallType.NEW_PAYMENT.mwaPath ?: "",
                    viewId = CallType.NEW_PAYMENT.viewId ?: ""
                )

                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Menu_Corporate_Payments_FinancialContacts),
                    icon = R.drawable.ic_contacts,
                    isToBeShown = true,
                    path = "/payments/financial-contacts",
                    viewId = CallType.RECIPIENTS.viewId ?: ""
                )

                // The item is built whenever write permission is held, but it is only added after
                // the market check on the next line.
                val internationPaymentsMenuItem = CalvaFenOption(
                    title = stringProvider.getString(R.string.Menu_Corporate_Payments_International_Payments),
                    icon = R.drawable.crossborder,
                    isToBeShown = true,
                    path = CallType.PAYMENT_ABROAD.mwaPath ?: "",
                    viewId = CallType.PAYMENT_ABROAD.viewId ?: ""
                )
                if (variant.market != 2) menuItems += internationPaymentsMenuItem
            }

            // This entry depends only on the consent store's readiness and on segment 1, not on
            // any payment permission.
            if (einvoiceManagementLauncher.isReady()) {
                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Menu_Corporate_Payments_eInvoice_List),
                    icon = R.drawable.ic_e_invoice,
                    isToBeShown = true,
                    path = "/payments/eInvoiceList",
                    viewId = CallType.E_INVOICE_SETTINGS.viewId ?: ""
                )
            }

            // Direct debit is shown only for market 0, whatever the user's permissions.
            if (variant.market == 0) {
                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Menu_Payments_DirectDebit),
                    icon = R.drawable.search_ic_direct_debit,
                    isToBeShown = true,
                    path = "/payments/direct-debit/list",
                    viewId = CallType.DIRECT_DEBIT_AGREEMENTS.viewId ?: ""
                )
            }

            // This check calls isGranted rather than the hasPermission used above, so its result
            // comes from a different method.
            if (userAuthorisationPermissions.isGranted(UserAuthorisationPermissions.PermissionType.PAYMENTS_OWN_TRANSFERS_WRITE)) {
                menuItems += CalvaFenOption(
                    title = stringProvider.getString(R.string.Menu_Corporate_Payments_MakeTransfer),
                    icon = nb.features.products_common.R.drawable.transfer,
                    isToBeShown = true,
                    path = CallType.OWN_TRANSFER.mwaPath ?: "",
                    viewId = CallType.OWN_TRANSFER.viewId ?: ""
                )
            }

            // Investments are always added in segment 1, as the last entry.
            menuItems += CalvaFenOption(
                title = stringProvider.getString(R.string.Menu_Corporate_Finances_Investments),
                icon = R.drawable.ic_investments,
                isToBeShown = true,
                path = "/savings",
                viewId = CallType.SAVINGS_LIST.viewId ?: ""
            )
        }

        // The cast checks only h_2 at runtime, because the type argument is erased.
        @Suppress("UNCHECKED_CAST")
        val predicate = searchPredicate as h_2<CalvaFenOption>
        // The list goes to i_2.p, then k with the predicate, then B, in that order.
        val filteredItems = i_2.p(menuItems)
            .k(predicate)
            .B()
        // The chain's result is wrapped with b_2.a() in w_2, and that together with a_2.b in A_2.
        return A_2(w_2(filteredItems, b_2.a()), a_2.b)
    }
}

/**
 * A menu entry of the web app menu: shown with its title, opening [path] in the web app; it has no
 * subtitle, parent or sub-options.
 */
private fun CalvaFenOption(title: String, icon: Int, isToBeShown: Boolean, path: String, viewId: String) =
    CalvaFenOption(
        title = title,
        iconResId = icon,
        mwaPath = path,
        showTitle = isToBeShown,
        viewId = viewId,
        subtitle = null,
        parentTitle = null,
        options = emptyList(),
    )
