/*
 * Decides what the savings money tab shows for one Holder. It keeps the personalization entries of
 * the investments widget type and uses their ids to choose which own accounts and other-bank
 * products appear. It then routes to an error title, a native landing, a limits error or the
 * presenter's showOverview. Customers with neither an account nor a savings goal, and with no
 * other banks, are stopped first with a prompt chosen by age and residency.
 */
package app.savings.overview

import app.personalization.SettingsEntry
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import app.serialization.SavingsAccountsHelpers
import app.serialization.SavingsAccountsReceiverWrapper
import app.serialization.VisibleSavingsAccounts
import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R
import savings.model.SavingsDestination

class SavingsOverviewConsumer(
    private val presenter: SavingsOverviewPresenter,
) : ThrowingConsumer<Holder> {

    override fun accept(input: Holder) {
        val customer = input.customer
        val hasAccounts = customer.hasAccounts
        val entryList = input.settings.result.widgetGroups.widgetElements
        val filteredEntries = entryList.filter {
            it.widgetType == SettingsEntry.WidgetType.INVESTMENTS
        }
        // Entries without an id are skipped. The remaining ids keep their entry order, and that
        // order later sets the display order of accounts and products.
        val widgetAccountIds = filteredEntries.mapNotNull { it.id }
        // Any variant code other than 3 wraps the receiver in SavingsAccountsReceiverWrapper; with
        // code 3 the receiver is used as it is.
        val isRestricted = presenter.variant.code != 3
        val savingsAccounts = if (isRestricted) {
            SavingsAccountsReceiverWrapper(input.savingsAccountsReceiver)
        } else {
            input.savingsAccountsReceiver
        }
        val accountDetails = VisibleSavingsAccounts(savingsAccounts, ArrayList(widgetAccountIds))
        val hasAccount = customer.hasAccountOrSavingsGoal
        val otherBanksList = input.otherBanks
        // Nothing to list, so the prompt is chosen in a fixed order: a minor gets the youngster
        // prompt even if also a US or UK resident. Only when no prompt applies is the native
        // landing shown.
        if (!hasAccount && otherBanksList.isEmpty()) {
            if (customer.minor) {
                presenter.view().showErrorTitle(R.string.Savings_Widget_MoneyTab_Youngster_Prompt)
            } else {
                if (customer.usResident) {
                    presenter.view().showErrorTitle(R.string.Savings_Widget_MoneyTab_US_Resident_Prompt)
                } else {
                    if (customer.ukResident) {
                        presenter.view().showErrorTitle(R.string.Savings_Widget_MoneyTab_UK_Resident_Prompt)
                    } else {
                        val action = savings.model.SavingsDestination.SAVINGS_MWA
                        presenter.view().showNativeLanding()
                    }
                }
            }
            return
        }
        // The total uses the unwrapped receiver and every product of every bank, before any widget
        // filtering. For example, 2 holds plus banks with 3 and 1 products give 6, which is passed
        // on as totalAccounts.
        val savingsTotal = input.savingsAccountsReceiver.getHolds().size
        val otherBanksTotal = otherBanksList.sumOf { it.products.size }
        val total = savingsTotal + otherBanksTotal
        // Only banks that share at least one product id with the widget ids are kept, and their
        // products are rebuilt in widget-id order. For example, ids [b, a] against products [a, c,
        // b] give [b, a]. Each product is mapped to its productsWithItems entry, or to null when
        // that map is null.
        val otherBanks = otherBanksList.filter { dataHolder ->
            widgetAccountIds.intersect(dataHolder.products.map { it.id }).isNotEmpty()
        }.map { dataHolder ->
            val widgetProducts = widgetAccountIds.mapNotNull { productId ->
                dataHolder.products.find { it.id == productId }
            }
            val portfolios = widgetProducts.associateWith { product ->
                val input1 = dataHolder.productsWithItems
                input1?.get(product)
            }

            TinkDataHolder(dataHolder.provider, dataHolder.credential, widgetProducts, portfolios as Map<TinkProduct, Any>, dataHolder.displayIcon)
        }
        val limits = accountDetails.getLimits()
        // Branch order matters: non-empty limits show the error even for customers who have
        // accounts. Own accounts come before other banks alone.
        when {
            !limits.isNullOrEmpty() -> {
                val savingsDestination = SavingsDestination.SAVINGS_MWA
                val hasNoUnconfirmedAgreement = SavingsAccountsHelpers.hasNoUnconfirmedAgreement(accountDetails)
                presenter.view().showFondaError(hasNoUnconfirmedAgreement)
                return
            }
            hasAccount -> {
                val displayWarningOverlay = SavingsAccountsHelpers.hasNoUnconfirmedAgreement(accountDetails)
                presenter.showOverview(accountDetails, otherBanks, displayWarningOverlay, true, total)
                return
            }
            otherBanks.isNotEmpty() -> {
                // Without own accounts, no account details are passed, the warning overlay is
                // forced on and the banner flag is off.
                presenter.showOverview(null, otherBanks, true, false, total)
                return
            }
            else -> {
                val savingsDestination = SavingsDestination.SAVINGS_MWA
                presenter.view().showNativeLanding()
                return
            }
        }
    }
}
