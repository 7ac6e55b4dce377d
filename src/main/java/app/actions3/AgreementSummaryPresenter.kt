/*
 * Turns a creditor's details into the rows of a summary list and hands them to the ContractView in
 * one showItems call. buildSummary always adds a header, the name, the company id and the
 * BG-formatted account number. It adds the payment type, address, phone and website only when they
 * are present. FetchCreditorErrorHandler clears the agreement field when a creditor fetch fails,
 * and destroy releases the held subscription.
 */
package app.actions3

import adapter.BankHeaderItem
import adapter.ItemException
import adapter.LabelItem
import accountformat.AccountNumberFormatter
import app.agreement.CreditorDetails
import app.common.mvp.BasePresenter
import app.directdebit4.ContractView
import app.loan.invoice.AccountType
import directdebit.DirectDebitService
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.R as NccR

class AgreementSummaryPresenter(
    val service: DirectDebitService
) : BasePresenter<ContractView>() {
    var agreement: CreditorDetails? = null

    var subscription: M8.g_2? = null

    // region lifecycle

    public override fun destroy() {
        // The subscription is read once into a local, passed to J8.a_2.a, and the field is then
        // set to null, so a second destroy skips the call.
        val subscription = this.subscription
        if (subscription != null) {
            J8.a_2.a(subscription)
        }
        this.subscription = null
    }

    // endregion

    fun buildSummary(details: CreditorDetails) {
        val items = ArrayList<Any>()
        items.add(
            BankHeaderItem(
                R.string.NDW_DirectDebit_Payment_Receiver_Title, NccR.attr.ncc_primaryBackground
            )
        )
        items.add(
            ItemException(
                details.name,
                R.string.G_Name,
                null
            )
        )
        items.add(
            ItemException(
                details.corporateIdNumber,
                R.string.G_CompanyId,
                null
            )
        )
        // Unlike the rows below, this row has no presence check, and the BG number always goes
        // through the BG formatter.
        val accountNumber = AccountNumberFormatter.formatByType(AccountType.BG, details.bgNumber)
        items.add(ItemException(accountNumber, R.string.G_BGAccountNumber, null))
        val typeOfPayment = details.typeOfPayment
        // Null and empty strings both skip the row, so a typeOfPayment of "" gives no payment-type
        // line; address and phone below follow the same rule.
        if (typeOfPayment != null && typeOfPayment.length != 0) {
            items.add(
                ItemException(
                    details.typeOfPayment,
                    R.string.NDW_DirectDebit_Type_Of_Payment,
                    null
                )
            )
        }
        val address = details.address
        if (address != null && address.length != 0) {
            items.add(
                ItemException(
                    details.address,
                    R.string.G_Address,
                    null
                )
            )
        }
        val phoneNumber = details.phoneNumber
        if (phoneNumber != null && phoneNumber.length != 0) {
            items.add(
                ItemException(
                    details.phoneNumber,
                    R.string.G_PhoneNumber,
                    null
                )
            )
        }
        val website = details.website
        if (website != null && website.length > 0) {
            // The website is shown as a bare LabelItem with both ints set to 0, not as a titled
            // row like the fields above.
            items.add(LabelItem(website, 0, 0))
        }
        view.showItems(items)
    }
}
