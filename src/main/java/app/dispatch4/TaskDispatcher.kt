/*
 * TaskDispatcher gathers a second set of RxJava callbacks behind one class, again choosing the
 * behaviour by kind and casting target to what that arm needs. accept handles results for several
 * screens: it picks an agreement account, logs offer errors, builds the product-detail page,
 * validates a cross-border IBAN and shows account-detail errors. apply turns a
 * payment-confirmation failure into a fallback result that ActionRouter's kind 0 arm can read. It
 * also builds the card-block delivery address text, reloads navigation when a flag turns on, and
 * pairs a transaction with a lazy category lookup. test ignores kind and checks filterable items
 * against a list of keys.
 */
package app.dispatch4

import app.events.OptionalFlagEvent
import account.details.AccountDetailsPresenter
import accounts.listeners.AccountDetailsView
import app.actions3.AddAgreementPresenter
import app.analytics2.Analytics
import app.cards2.CardBlockPresenter
import app.common.features.FeatureFlags
import app.crossborder.CrossBorderPaymentPresenter2
import data.repo.ConfirmPaymentResult
import app.di.Injector
import app.extensions.UserNames
import app.filtering.FilterableItem
import app.finance.BeneficiaryFilter
import app.billing.Iban
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentError
import app.loan.invoice.Reservation
import app.navigation4.NavigationRouter
import jalnoRex.OfferWidgetPresenter
import app.payment.fees.isCreditTransferFromTinkAccount
import app.payments.accounts.Product
import app.productcard.ProductHighlight
import app.productstore.ProductDetailViewModel
import catalog.ContactItem
import products.ProductDetailInfo
import app.text.TextFormatter
import app.transactions4.Transaction2
import app.transactions4.TransactionWithCategory
import app.transactions5.SecondElementMapper
import app.ui.util.StringUtils
import customer.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R

/**
 * accept and apply switch on kind, and any unlisted kind goes to their else arm; test uses no kind
 * at all.
 */
class TaskDispatcher(val kind: Int, val target: Any) : Consumer<Any>, Function<Any, Any>,
    Predicate<Any> {

    /**
     * The no-argument form fixes kind 4 and takes the FeatureFlags instance from Injector as
     * target.
     */
    constructor() : this(
        4,
        Injector.get(FeatureFlags::class.java)
    )

    override fun accept(e: Any) {
        when (kind) {
            1 -> (target as AddAgreementPresenter).setAccount(e as Product)
            2 -> (target as OfferWidgetPresenter).analytics.logError(
                "offer_widget_error",
                "failed to respond offer",
                e as Throwable
            )

            7 -> {
                // The product store's detail page loaded (ProductDetailViewModel.loadProduct).
                val detailInfo = e as ProductDetailInfo
                val vm = target as ProductDetailViewModel
                // The detail info is stored on the view model before the item list is rebuilt from
                // it.
                vm.productInfo = detailInfo
                val items = vm.items
                // items is the view model's own list and is the same one passed to showProducts;
                // clearing it keeps a reload from stacking items.
                items.clear()
                // The product's images make the cover row, when it has them.
                val cover = detailInfo.imageBank
                if (cover != null) {
                    items.add(cover)
                }
                // The highlight is the USP wrapped in a div, followed directly by the first
                // content element's text.
                val builder = StringBuilder().append("<div class=\"usp\">").append(detailInfo.uniqueSellingProposition).append("</div>")
                val bullets = detailInfo.contentElements
                if (!bullets.isNullOrEmpty()) {
                    val firstBullet = bullets[0]
                    // For elements A, B and C, the highlight holds the USP div followed by A's
                    // content, and only B and C are added below as detail items.
                    builder.append(firstBullet.content)
                    // The first element is already in the highlight; removing it keeps it out of
                    // the detail items added below, which read the same list.
                    bullets.remove(firstBullet)
                }
                // Item order is: optional cover, highlight, remaining content elements, then the
                // contact item.
                items.add(ProductHighlight(builder.toString()))
                val details = detailInfo.contentElements
                if (details != null) {
                    // Null contentElements adds no detail items, but the contact item is still
                    // added.
                    items.addAll(ArrayList(details))
                }
                // The contact item's path ends with the product id, for example
                // "/product-store/product-card/42".
                items.add(
                    ContactItem(
                        "/product-store/product-card/" + detailInfo.id
                    )
                )
                val view = vm.view()
                view.showProducts(items)
                // A null display name is shown as an empty title.
                view.setProductName(detailInfo.displayName.orEmpty())
                // The product's first call to action is the page's main button; without one the
                // help button is shown instead.
                val callToAction = vm.callToAction
                if (callToAction != null) {
                    view.bindCallToAction(callToAction)
                } else {
                    view.bindHelpButton()
                }
                // Loading is hidden only after the items, title and button are all bound.
                view.setLoading(false)
            }

            9 -> {
                val iban = e as Iban
                val type = AccountType.IBAN
                val presenter = target as CrossBorderPaymentPresenter2
                val builder = Reservation.Builder(presenter.paymentData)
                builder.accountType = type
                presenter.paymentData = Reservation(builder)
                // The type switches to IBAN before validation, so the listener is told of the
                // change even when the input turns out invalid.
                presenter.accountTypeListener.onAccountTypeChanged(type)
                val text = iban.iban
                // Empty text fails at once, without calling isCreditTransferFromTinkAccount;
                // otherwise that check alone decides validity.
                if (text.length > 0 && (isCreditTransferFromTinkAccount(
                        presenter.paymentRule,
                        text,
                        presenter.config
                    ))
                ) {
                    presenter.view().setIbanValid(true)
                } else {
                    presenter.view().setIbanValid(false)
                    // As in ActionRouter's kind 11 arm, the invalid case also clears the EEA flag;
                    // this builder starts from the IBAN-typed data, so the type is kept.
                    val euroBuilder = Reservation.Builder(presenter.paymentData)
                    euroBuilder.bankCountryInEea = false
                    presenter.paymentData = Reservation(euroBuilder)
                    presenter.view().setUserEuro(false)
                }
            }

            else -> {
                // The message may be null; it is read before the view is updated.
                val msg = (e as Throwable).message
                val presenter = target as AccountDetailsPresenter

                (presenter.view() as AccountDetailsView)
                    .hideLoading()
                (presenter.view() as AccountDetailsView)
                    .showErrorMessage(msg)
                // Loading is hidden before the error appears, and the failure is logged last.
                Analytics.logException(e, "accounts_error", "failed to get account details", null)
            }
        }
    }

    override fun apply(e: Any): Any {
        when (kind) {
            0 -> {
                val cause = e as Throwable
                (target as UnconfirmedPaymentsPresenter).view().setLoading(false)
                Analytics.logException(cause, "payment_error", "failed to confirm payment", null)
                val message = ServiceError.create(cause)
                // The fallback has an empty orderId, so ActionRouter's kind 0 arm takes its error
                // branch and reports this single PaymentError instead of showing a title.
                return Single.just(ConfirmPaymentResult("", listOf(PaymentError(message.error, message.errorDescription, null)), message))
            }

            3 -> {
                val user = e as User
                val presenter = target as CardBlockPresenter
                // Household cards that have a delivery selection use the DeliverySelection variant
                // of the template.
                val baseResId =
                    presenter.stringProvider.getString(if (presenter.isHouseholdCard() && presenter.hasDeliverySelection) R.string.Card_Household_CardBlocking_ReplacementCardDeliveryAddress_DeliverySelection else R.string.Card_Household_CardBlocking_ReplacementCardDeliveryAddress)
                // The name is title-cased on whitespace and hyphen boundaries; a blank or missing
                // name throws.
                val name = StringUtils.toTitleCase(UserNames.fullName(user), "[\\s-]+")
                    ?.let { if (it.isBlank()) null else it }
                    ?: throw IllegalArgumentException("Customer name is missing.")
                // A blank care-of line becomes null and is left out; after title-casing, "C/o" is
                // written as "c/o".
                val customerAdditionalInfo = user.address?.careOf
                    ?.let { if (it.isBlank()) null else it }
                    ?.let { StringUtils.toTitleCase(it, " ") }
                    ?.replace("C/o", "c/o")
                val street = user.address?.streetLine?.takeIf { !it.isBlank() }
                val streetAddition = user.address?.streetLine2?.takeIf { !it.isBlank() }
                // The two street lines are joined by a newline, and the address throws only when
                // both are missing or blank.
                val owl = StringUtils.toTitleCase(
                    listOfNotNull(street, streetAddition).joinToString("\n")
                        .let { if (it.isBlank()) null else it },
                    "\n"
                ) ?: throw IllegalArgumentException("Street address is missing.")
                // Postal code and city are joined by a space, so postal code "1234" with a null
                // city gives "1234"; it throws only when both are missing.
                val city = StringUtils.toTitleCase(
                    listOfNotNull(
                        user.address?.postalCode,
                        user.address?.city
                    ).joinToString(" ").let { if (it.isBlank()) null else it },
                    " "
                ) ?: throw IllegalArgumentException("Postal code and city are missing.")
                // Each part sits on its own line: the name, the optional care-of line, the street
                // lines, then the postal code and city.
                val deliveryAddress = listOfNotNull(name, customerAdditionalInfo, owl, city).joinToString("\n")
                return TextFormatter.format(baseResId, deliveryAddress)
            }

            5 -> {
                val msg = e as OptionalFlagEvent
                // A disabled flag completes at once without reloading.
                return if (msg.enabled) (target as NavigationRouter).reload() else Completable.complete()
            }

            else -> {
                val transaction = e as Transaction2
                @Suppress("UNCHECKED_CAST")
                val source = target as Observable<Any>
                // The category is a lazy Maybe from firstElement: it takes the first pair that
                // passes BeneficiaryFilter for this transaction and is empty if the source
                // completes without one.
                return TransactionWithCategory(transaction, source.filter(BeneficiaryFilter(10, transaction)).map {
                    SecondElementMapper.apply(it as Pair<*, *>)
                }.firstElement())
            }
        }
    }

    override fun test(e: Any): Boolean {
        val item = e as FilterableItem
        @Suppress("UNCHECKED_CAST")
        return item.keys().intersect(target as List<Any>).isNotEmpty()
    }
}
