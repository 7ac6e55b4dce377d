/*
 * Dispatches a view click on an integer target code and casts source and arg to whatever that code
 * expects. Codes 0 and 1 share arg as plain text, 2 hides the receipt views and reloads the
 * receipt presenter, 3 runs a menu item with arg as a Context, 4 hands a call to action to the
 * catalog product view, and any other code acts on a transaction-detail button. A source or arg
 * that does not match its code throws ClassCastException, and the !! calls throw on a null arg.
 */
package accounts.view

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Context
import android.content.Intent
import android.view.View
import address.Beneficiary
import address.BeneficiaryType
import products.view.ProductBalancesFragment
import catalog.product.CatalogProductFragment
import catalog.product.ProductView
import app.productstore.ProductDetailViewModel as CatalogProductPresenter
import model.ProductCallToAction
import app.menu2.MenuItem2
import nb.features.mmf.view.TransactionFragment
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import databinding.ReceiptBinding
import presenter.GroundsOfDisputeData as ReceiptPresenter
import app.receipt2.ReceiptFragment
import text.Strings as StringHelper
import products.state.LayoutStyle
import transactiondetails.TransferCodes
import app.transactions5.TransactionDetailsPresenter

internal class TransactionActionListener(private val target: Int, private val source: Any, private val arg: Any?) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (target) {
			0 -> {
				(source as AccountBalanceFragment).shareText(arg as String?)
			}
			// Same ACTION_SEND text/plain chooser as AccountBalanceFragment.shareText, but started
			// from a ProductBalancesFragment.
			1 -> {
				val fragment = source as ProductBalancesFragment<*, *>
				val sharingIntent = Intent()
				sharingIntent.action = Intent.ACTION_SEND
				sharingIntent.putExtra(Intent.EXTRA_TEXT, arg as String?)
				sharingIntent.type = "text/plain"
				fragment.startActivity(Intent.createChooser(sharingIntent, ""))
			}
			2 -> run {
				(source as ReceiptBinding).receiptTopBorder.visibility = View.GONE
				// source is already smart-cast to ReceiptBinding by the cast above.
				source.receiptLayout.visibility = View.GONE
				source.receiptBottomBorder.visibility = View.GONE
				((arg as ReceiptFragment).presenter as ReceiptPresenter).load()
			}
			3 -> {
				(source as MenuItem2).perform((arg as Context?)!!)
			}
			4 -> {
				((source as CatalogProductFragment).presenter as CatalogProductPresenter).let { l ->
					(l.view() as ProductView).run {
						onCallToAction((arg as ProductCallToAction?)!!)
					}
				}
			}
			else -> run {
				((source as TransactionFragment).presenter as TransactionDetailsPresenter).let { p ->
					// the clicked button is looked up again in the presenter's current buttons
					val btn = p.buttons[(arg as LayoutStyle).width]
					if (btn?.isEnabled == true) {
						when (btn.tag) {
							"COPY_TRANSACION_AS_NEW_PAYMENT_BUTTON" -> {
								run {
									Analytics.trackInteraction("Transaction-Details-Create-Payment", InteractionEvent.ComponentType.BUTTON, null)
									val reservation: Reservation.Builder =
											Reservation.Builder()
									with(reservation) {
										markComplete()
										title = p.productId
										val copiedTransaction = p.copiedTransaction
										code = copiedTransaction?.accountNumber
										author = copiedTransaction?.counterpartyName
										// The transaction code decides the type: a code in
										// FI_OWN_TRANSFER.codes gives OWN_TRANSFER, any other
										// gives NORMAL.
										kind = if (TransferCodes.FI_OWN_TRANSFER.codes.contains(copiedTransaction?.transactionType?.transactionCode)) PaymentType.OWN_TRANSFER else PaymentType.NORMAL
										// The sign is dropped, so an amount of -25 gives a price
										// of 25.
										price = p.transaction?.amount?.abs()
										location = copiedTransaction?.location
										// The message is left out only when variantId is 1 and the
										// copied transaction has a location; owner below is kept
										// only for variantId 0.
										message = if (p.variant.variantId() != 1 || copiedTransaction?.location == null) copiedTransaction?.message?.let { m -> StringHelper.concat("\n", m, "") } else null
										owner = if (p.variant.variantId() == 0) copiedTransaction?.ownerName else null
									}
									p.view().showFilter(Reservation(reservation))
								}
							}
							"CREATE_CONTACT_BUTTON" -> {
								run {
									Analytics.trackInteraction("Transaction-Details-Create-Beneficiary", InteractionEvent.ComponentType.BUTTON, null)
									val copiedTransaction = p.copiedTransaction
									val name = copiedTransaction?.counterpartyName
									val accountNumber = copiedTransaction?.accountNumber
									// A beneficiary is offered only when both name and account
									// number exist.
									if (name != null && accountNumber != null) {
										p.view().showAmount(Beneficiary(name, accountNumber, BeneficiaryType.SEPA))
									}
								}
							}
							"PRINT_RECEIPT_BUTTON" -> {
								run {
									val receipt = p.receiptBuilder
									val acc = p.account
									// The receipt is shown, and the event tracked, only when both
									// the builder and the account exist.
									if (receipt != null && acc != null) {
										Analytics.trackEvent("Transaction-Details-Receipt")
										p.view().showAccount(receipt, acc)
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
