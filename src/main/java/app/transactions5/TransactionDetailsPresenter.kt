/*
 * Builds the detail screen for one transaction: a header, rows grouped under section headers, up
 * to three action buttons and a printable receipt. When the base presenter reports that categories
 * are loaded, onAllCategoriesLoaded chooses one of two paths. It either fetches the full
 * transaction model, cached per account and transaction id, and goes through refreshDetails to
 * buildDetailItems, or it builds the rows and receipt at once from the list transaction and its
 * Tink category. The paths share the transaction, product, copiedTransaction, receiptBuilder,
 * items and buttons fields, and productId and transaction must be set first. Each path builds the
 * receipt before addActionButtons runs, because the Print button is enabled only when
 * receiptBuilder is non-null.
 */
package app.transactions5

import bank.transactions.EvictOnError
import bank.transactions.NoOpConsumer
import bank.transactions.TransactionRepository
import finance.product.ProductRules
import products.state.LayoutStyle
import actions.KeyedAction
import android.content.Context
import address.Beneficiary
import app.chatrepo.ChatRepository
import cardstyle.CardStyle
import app.tink.model.Category
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionQueryParams
import app.tink.model.TransactionType
import app.tink.TinkRepository
import app.accounts.CallbackHandler2
import countrycodes.CountryCodes
import adapter.KeyedSingleDetail
import adapter.PresentedDetail
import app.overview.TransactionListView
import app.common.features.FeatureFlags
import app.cards.CallbackHandler
import app.ui.accounts.IconTextItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import mappers.ContextualProductNameProvider
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import app.factories.NumberFormats
import app.listitems.EInvoiceLinkItem
import app.listitems.ProductItem
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.selection.BaseProductPresenter
import app.product.ProductService
import app.products.CurrencyUtils
import app.products.ProductLookup
import app.receipt.Receipt
import app.receipt.ReceiptFormatter
import app.common.bus.RxBus
import app.di.modules2.TransactionSearchRules
import app.ui6.ResourceStringProvider
import transactionfields.AccountFormats
import transactionfields.DateChecks
import transactionfields.TransactionFields
import app.transactions4.Subtransaction
import app.transactions4.Transaction2
import app.transactions4.TransactionEntry
import app.transactions4.TransactionModel
import app.analytics.BarcodeHelper
import app.accountinput.IbanValidator
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Locale
import java.util.regex.Pattern

/**
 * variant, features, productService and rxBus go to BaseProductPresenter, and the code below reads
 * variant, features, getView, disposables, loadedCategories and collectAllProducts from it. A null
 * transactionRepository makes loadCategory return DEFAULT_CATEGORY at once, so no category row is
 * shown.
 */
class TransactionDetailsPresenter(
    val context: Context,
    variant: AppVariant,
    features: FeatureFlags,
    productService: ProductService,
    val transactionDetailsService: TransactionRepository,
    val beneficiaryService: ChatRepository,
    val transactionRepository: TinkRepository?,
    rxBus: RxBus
) : BaseProductPresenter<TransactionListView>(variant, features, productService, null, rxBus) {

    /**
     * Must be assigned before onAllCategoriesLoaded, refreshDetails or a product lookup in
     * addActionButtons runs, since reading an unassigned lateinit throws. It identifies the owning
     * product in collectAllProducts and is the product id in the Tink query.
     */
    lateinit var productId: String
    /**
     * Set when a receipt is built, either inline in onAllCategoriesLoaded or in buildDetailItems,
     * and never cleared here. addActionButtons enables Print only when this is non-null.
     */
    var receiptBuilder: Receipt? = null
    /**
     * The transaction whose details are shown. Its runtime type (Subtransaction, TransactionModel
     * or TransactionEntry) picks the path and the rows built.
     */
    var transaction: Transaction2? = null
    /**
     * Found by productId on first use. Its overTimeData decides whether details are fetched
     * (ACCOUNT only) and whether the Copy and contact buttons or a card themed Print button are
     * offered (CARD).
     */
    var product: Product? = null
    /**
     * Stays null until filled from outside. While null, the create contact button is disabled,
     * because addActionButtons requires a non-null list.
     */
    var beneficiaries: ArrayList<Beneficiary>? = null
    /**
     * The full model from the details request. It is the second, preferred source in
     * buildDetailItems and a precondition for the Copy and contact buttons. While null,
     * refreshDetails uses the base transaction for both sources.
     */
    var copiedTransaction: TransactionModel? = null
    /**
     * When null, no receipt is built, so Print stays disabled, and the fallback title and Copy
     * label come out null.
     */
    var stringProvider: ResourceStringProvider? = null
    /**
     * The rows handed to the view's showList: category, e-invoice link, section headers and detail
     * rows. The inline path replaces it with a new list, while buildDetailItems clears the same
     * instance.
     */
    var items: ArrayList<Any> = ArrayList()
    /**
     * Slot 0 holds Copy when enabled. Create contact takes the next slot, and Print always takes
     * the slot after those, so at most three are used. For card products Print is slot 0.
     */
    val buttons: Array<LayoutStyle?> = arrayOfNulls(3)
    /**
     * Only used in isEligibleForCopy to check the detailed model's account number before Copy or
     * create contact can be enabled.
     */
    val categoryCache: IbanValidator = IbanValidator.Builder().build() as IbanValidator
    /**
     * Formats the header date and the date rows in the item list. The receipt uses the
     * ReceiptFormatter's own formatter instead.
     */
    val dateFormatter: DateFormatter = DateFormatter.getInstance()

    companion object {
        // A sentinel compared by identity (===), never by equality. loadCategory returns it when
        // no category can be looked up, and it is then left out of the rows.
        @JvmField
        val DEFAULT_CATEGORY = Category("", false, "default", null, null, null, null, -1, TransactionType.TRANSFERS, "")

        // An identity sentinel that loadCategory returns when the category lookup fails. It is
        // left out of the rows, and the view is then switched with showTab(0).
        @JvmField
        val ERROR_CATEGORY = Category("", false, "error", null, null, null, null, -1, TransactionType.TRANSFERS, "")

        @JvmStatic
        fun isNonZero(decimal: BigDecimal?): Boolean {
            // Null and any zero scale both give false, since signum ignores scale. For example,
            // 0.00 gives false and -0.01 gives true.
            return decimal != null && decimal.signum() != 0
        }
    }

    /**
     * Runs after the base presenter has loaded all product categories. It first shows the header
     * (title, amount, date, currency), then starts exactly one of three builds. Those are the
     * service details request, refreshDetails for TransactionModel, or the inline Tink category
     * build, and each ends by showing the list or an error. When the product or transaction is
     * missing, it ends with showError(null).
     */
    override fun onAllCategoriesLoaded() {
        val products = collectAllProducts()
        // Resolved fresh on every call, so a product that has since disappeared leaves product
        // null and leads to the error at the end.
        product = ProductLookup.findProductById(products, productId)
        val tx = transaction
        val variant = this.variant
        var displayTitle: String? = null
        if (tx != null) {
            displayTitle = BarcodeHelper.getDisplayTitle(tx, variant, null, stringProvider)
        }
        val view = getView()
        val productDetails = product?.details
        // An empty display title is treated like a missing one. Both fall back to the generic
        // transaction title, which is itself null when stringProvider is null.
        if (displayTitle == null || displayTitle.isEmpty()) {
            displayTitle = stringProvider?.getString(R.string.Transactions_Transaction_Title)
        }
        val tx2 = transaction
        val amount = tx2?.amount
        val tx3 = transaction
        val transactionDate = tx3?.transactionDate
        val formattedDate = if (transactionDate != null) {
            // A date more than one year after today is passed as null, so the header shows no
            // date. A date exactly one year ahead is still shown.
            if (!transactionDate.isAfter(LocalDate.now().plusYears(1))) {
                dateFormatter.format(transactionDate, false)
            } else {
                null
            }
        } else {
            null
        }
        val tx4 = transaction
        // blankIfDefaultCurrency hides the currency when it is the variant's default, so the
        // header shows only foreign currencies.
        view.showTransaction(productDetails, displayTitle, amount, formattedDate, CurrencyUtils.blankIfDefaultCurrency(tx4?.currency, variant))
        val currentProduct = product
        if (currentProduct != null) {
            val tx5 = transaction
            if (tx5 != null) {
                // Decide whether the full transaction details are fetched from the service
                var loadDetails = false
                // Details are fetched only for a pending transaction with a non-empty id, on an
                // ACCOUNT product. A TransactionModel must also pass its own isEligibleForCopy,
                // while other types skip that check.
                if (tx5.isPending) {
                    val txId = tx5.transactionId
                    if (!txId.isNullOrEmpty() && (tx5 !is TransactionModel || tx5.isEligibleForCopy()) &&
                        currentProduct.overTimeData == ProductCategory.ACCOUNT
                    ) {
                        val accountNum = currentProduct.displayName
                        loadDetails = true
                        if (accountNum != null) {
                            // Any fiCodesPrimary prefix on the product's displayName turns the
                            // fetch back off. For example, if "12" were a listed code, an account
                            // named "1234…" would go to the non-fetch branches.
                            for (code in TransactionSearchRules.fiCodesPrimary) {
                                if (accountNum.startsWith(code)) {
                                    loadDetails = false
                                    break
                                }
                            }
                        }
                    }
                }
                if (loadDetails) {
                    // A Subtransaction is never fetched. Its wrapped model is used as both
                    // sources, with no category, and the method returns before any request.
                    if (tx5 is Subtransaction) {
                        val subTx = transaction as? Subtransaction
                        if (subTx != null) {
                            // Passing the same model twice makes every
                            // transaction2-over-transaction1 fallback in buildDetailItems resolve
                            // to that one model.
                            buildDetailItems(subTx.transaction, subTx.transaction, product, null)
                            getView().showList(items)
                            getView().showLoading()
                        }
                        return
                    }
                    val transactionIdStr = tx5.transactionId
                    if (transactionIdStr != null) {
                        // The request is only started for a non-null id. If the id is null here,
                        // the code falls through to showError(null) at the end.
                        getView().hideLoading()
                        val acctId = currentProduct.id
                        val service = transactionDetailsService
                        // Details requests are cached per account and transaction id
                        val cacheKey = "$acctId:$transactionIdStr"
                        // The cache is shared through TransactionRepository's companion, so
                        // another screen asking for the same account and id gets the same stream.
                        val cache = TransactionRepository.cache
                        @Suppress("UNCHECKED_CAST")
                        var request = cache[cacheKey] as Observable<TransactionModel>?
                        if (request == null) {
                            // cache() makes all subscribers share one network call and replay its
                            // result. observeOn sets the main thread for the callbacks below.
                            request = service.api.getTransaction(service.clientConfig, acctId, transactionIdStr)
                                .cast(TransactionModel::class.java)
                                .observeOn(AndroidSchedulers.mainThread())
                                .cache()
                            // Stored before the first subscription, so a second lookup during the
                            // request finds the same stream.
                            cache[cacheKey] = request
                            // This subscription runs the request right away and ties EvictOnError
                            // and KeyedAction to the cache key. The screen's own subscription
                            // below only receives the replay.
                            request.subscribe(NoOpConsumer, EvictOnError<TransactionModel>(cacheKey), KeyedAction(2, cacheKey))
                        }
                        // Success stores the full model and continues to the rows. Failure goes
                        // straight to refreshDetails, where copiedTransaction is still null, so
                        // the rows are built from the base transaction alone.
                        val obs = request.subscribe(
                            { details ->
                                copiedTransaction = details
                                // With CREATE_CONTACT_FROM_TRANSACTION on, the beneficiaries are
                                // loaded first, because the contact button needs them. The
                                // handlers take over from there, and refreshDetails is not called
                                // in this branch.
                                if (features.isEnabled(FeatureFlag.CREATE_CONTACT_FROM_TRANSACTION)) {
                                    val contactsList = beneficiaryService.loadAll().subscribe(CallbackHandler(9, this), CallbackHandler2(9, this))
                                    disposables.add(contactsList)
                                } else {
                                    refreshDetails()
                                }
                            },
                            { err ->
                                err.message
                                refreshDetails()
                            }
                        )
                        // Added to disposables so the subscription ends with the presenter. The
                        // cache entry stays in the shared map.
                        disposables.add(obs)
                        return
                    }
                } else if (tx5 is TransactionModel) {
                    // A TransactionModel that needs no fetch already has its full fields, so it
                    // goes through the same category lookup and buildDetailItems as the fetched
                    // case.
                    refreshDetails()
                    return
                } else {
                    // The inline path for other transaction types builds the receipt and the rows
                    // here from the list transaction and its Tink category. A failed or empty
                    // lookup still builds the rows, only without a category row.
                    val disp = loadCategory(transactionRepository, productId, tx5)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { cat ->
                                val catToShow = if (cat !== DEFAULT_CATEGORY && cat !== ERROR_CATEGORY) cat else null
                                val txAmount = tx5.amount
                                // A strictly positive amount counts as outgoing. It then lists the
                                // transaction title and merchant under From and the product under
                                // To; zero, negative or missing amounts swap the two.
                                val isOutgoing = txAmount != null && txAmount.compareTo(BigDecimal.ZERO) > 0
                                val rb = stringProvider
                                val cardInfo = currentProduct
                                if (rb != null) {
                                    // Building the receipt needs stringProvider. Without it,
                                    // receiptBuilder keeps its earlier value, and the list rows
                                    // below are still built.
                                    val formatter = ReceiptFormatter(context, rb, variant, features)
                                    val isPositive = ReceiptFormatter.isPositiveAmount(tx5)
                                    val receipt = formatter.receipt
                                    receipt.setCategory(R.string.Transactions_From_Title)
                                    // For a positive amount, the From block gets the title and
                                    // merchant city and country as pending lines. Non-card
                                    // products also get first-line fallbacks, namely the cleaned
                                    // description and, except for variantId 2, the not-available
                                    // text.
                                    if (isPositive) {
                                        receipt.addPendingLine(tx5.title)
                                        if (tx5 is TransactionModel) {
                                            receipt.addPendingLine(tx5.card?.merchantCity)
                                            receipt.addPendingLine(tx5.card?.merchantCountry)
                                        }
                                        // Card products skip these fallbacks, so their From block
                                        // rests only on the title and merchant lines.
                                        if (cardInfo.overTimeData != ProductCategory.CARD) {
                                            receipt.addFirstLine(formatter.getCleanDescription(tx5))
                                            if (2 != variant.variantId) {
                                                receipt.addFirstLine(rb.getString(R.string.PaymentReceipt_Not_Available))
                                            }
                                        }
                                    } else if (cardInfo.overTimeData == ProductCategory.CARD) {
                                        // For a card, the product's name is not used as the user
                                        // name. The card summary and masked card number go in as
                                        // pending lines instead.
                                        receipt.addUsersName(null, false)
                                        receipt.addPendingLine(cardInfo.getSummary(context))
                                        receipt.addPendingLine(ReceiptFormatter.MaskingHelper.maskString(cardInfo.rawNumber, 4, false, true))
                                    } else {
                                        receipt.addUsersName(cardInfo.getSummary(context), true)
                                        receipt.addUsersNameIfEmpty(formatter.getCleanDescription(tx5), true)
                                        if (2 != variant.variantId) {
                                            receipt.addUsersNameIfEmpty(rb.getString(R.string.PaymentReceipt_Not_Available), false)
                                        }
                                    }
                                    // Each category's pending lines are written out by
                                    // flushPendingLines before the next setCategory, so lines do
                                    // not leak into the following section.
                                    Receipt.flushPendingLines(receipt)
                                    // isPositiveAmount is evaluated again for the To block and
                                    // mirrors the From block. A positive amount puts the product
                                    // here, and otherwise the transaction title and merchant.
                                    val isTo = ReceiptFormatter.isPositiveAmount(tx5)
                                    receipt.setCategory(R.string.Transactions_To_Title)
                                    if (isTo) {
                                        if (cardInfo.overTimeData == ProductCategory.CARD) {
                                            receipt.addUsersName(null, false)
                                            receipt.addPendingLine(cardInfo.getSummary(context))
                                            receipt.addPendingLine(ReceiptFormatter.MaskingHelper.maskString(cardInfo.rawNumber, 4, false, true))
                                        } else {
                                            receipt.addUsersName(cardInfo.getSummary(context), true)
                                            receipt.addUsersNameIfEmpty(formatter.getCleanDescription(tx5), true)
                                            if (2 != variant.variantId) {
                                                receipt.addUsersNameIfEmpty(rb.getString(R.string.PaymentReceipt_Not_Available), false)
                                            }
                                            // On non-card products the To block also carries the
                                            // product's masked raw number, which the From block
                                            // for a negative amount does not.
                                            receipt.addPendingLine(formatter.maskCardNumber(cardInfo.rawNumber))
                                        }
                                    } else {
                                        receipt.addPendingLine(tx5.title)
                                        if (tx5 is TransactionModel) {
                                            receipt.addPendingLine(tx5.card?.merchantCity)
                                            receipt.addPendingLine(tx5.card?.merchantCountry)
                                        }
                                        receipt.addFirstLine(formatter.getCleanDescription(tx5))
                                        if (2 != variant.variantId) {
                                            receipt.addFirstLine(rb.getString(R.string.PaymentReceipt_Not_Available))
                                        }
                                    }
                                    Receipt.flushPendingLines(receipt)
                                    // The amount is added as a field rather than as pending lines,
                                    // so it does not rely on a flush.
                                    receipt.addField(R.string.G_Amount, ReceiptFormatter.formatAmount(tx5))
                                    // A TransactionModel that is not pending is labelled with the
                                    // Reserved text. Otherwise the type's code text is shown if
                                    // present, and non-models are skipped because the safe cast
                                    // yields null.
                                    if (!tx5.isPending && tx5 is TransactionModel) {
                                        receipt.addField(R.string.G_TransactionType, rb.getString(R.string.G_Reserved))
                                    } else {
                                        val type = (tx5 as? TransactionModel)?.transactionType?.transactionCodeText
                                        if (type != null && type.length > 0) {
                                            receipt.addField(R.string.G_TransactionType, type)
                                        }
                                    }
                                    // The date category holds the booking date and the transaction
                                    // date as "label: value" lines, formatted with the receipt
                                    // formatter's date formatter.
                                    receipt.setCategory(R.string.G_Date_ListTitle)
                                    val bookingDate = tx5.bookingDate
                                    val fmt = formatter.formatter
                                    if (bookingDate != null) {
                                        val bookingText = fmt.format(bookingDate, false)
                                        receipt.addPendingLine("${rb.getString(R.string.G_BookingDate)}: $bookingText")
                                    }
                                    val valueDateTxDate = tx5.transactionDate
                                    if (valueDateTxDate != null) {
                                        val dateText = fmt.format(valueDateTxDate, false)
                                        receipt.addPendingLine("${rb.getString(R.string.G_TransactionDate)}: $dateText")
                                    }
                                    Receipt.flushPendingLines(receipt)
                                    // Only a TransactionModel carries a description. An empty one
                                    // is left out, like a missing one.
                                    val desc = (tx5 as? TransactionModel)?.description
                                    if (!desc.isNullOrEmpty()) {
                                        receipt.addField(R.string.G_Description, desc)
                                    }
                                    // The currency block appears only for a TransactionEntry whose
                                    // original currency is not the variant's default. The amount
                                    // and rates are printed as absolute values, and the markup
                                    // only with TRANSACTION_CURRENCY_RATE_MARKUP on.
                                    if (tx5 is TransactionEntry) {
                                        if (!CurrencyUtils.isDefaultCurrency(tx5.originalCurrency, variant)) {
                                            receipt.setCategory(R.string.G_CurrencyInformation)
                                            val originalAmount = tx5.originalAmount
                                            if (originalAmount != null) {
                                                receipt.addPendingLine("${rb.getString(R.string.G_OriginalAmount)}: ${NumberFormats.roundToCents(originalAmount.abs())}")
                                            }
                                            val originalCurrency = tx5.originalCurrency
                                            if (originalCurrency != null) {
                                                receipt.addPendingLine("${rb.getString(R.string.G_OriginalCurrency)}: $originalCurrency")
                                            }
                                            val exchangeRate = tx5.exchangeRate
                                            if (exchangeRate != null) {
                                                receipt.addPendingLine("${rb.getString(R.string.G_ExchangeRate)}: ${NumberFormats.formatFraction(exchangeRate.abs(), 0, 10)}")
                                            }
                                            if (features.isEnabled(FeatureFlag.TRANSACTION_CURRENCY_RATE_MARKUP)) {
                                                val markup = tx5.currencyRateMarkup
                                                if (markup != null) {
                                                    receipt.addPendingLine("${rb.getString(R.string.G_CurrencyRateMarkup)}: ${NumberFormats.formatFraction(markup.abs(), 0, 10)}")
                                                }
                                            }
                                            Receipt.flushPendingLines(receipt)
                                        }
                                    }
                                    // Assigned before addActionButtons below, so the Print button
                                    // built there is already enabled.
                                    receiptBuilder = receipt
                                }
                                // A fresh list, so rows from an earlier build are dropped.
                                // addActionButtons comes first but only fills buttons, not items.
                                items = ArrayList()
                                addActionButtons(isOutgoing)
                                if (catToShow != null) {
                                    items.add(catToShow)
                                }
                                // Each section counts the rows it appends and then inserts its
                                // header that many places from the end. Sections with no rows get
                                // no header.
                                var fromRowCount = 0
                                if (isOutgoing) {
                                    val senderName = tx5.title
                                    if (!senderName.isNullOrEmpty()) {
                                        items.add(PresentedDetail(R.string.G_Name, tx5.title))
                                        fromRowCount = 1
                                    }
                                    if (tx5 is TransactionModel) {
                                        val card = tx5.card
                                        val city = card?.merchantCity
                                        if (city != null) {
                                            fromRowCount++
                                            items.add(PresentedDetail(R.string.G_City, city))
                                        }
                                        val country = card?.merchantCountry
                                        if (country != null) {
                                            fromRowCount++
                                            items.add(PresentedDetail(R.string.G_Country, country))
                                        }
                                    }
                                } else {
                                    fromRowCount++
                                    items.add(ProductItem(R.string.G_Name, cardInfo))
                                }
                                if (fromRowCount > 0) {
                                    // For example, with a category row, a name and a city, items
                                    // has size 3 and fromRowCount is 2. The header goes in at
                                    // index 1, just before the name.
                                    items.add(items.size - fromRowCount, KeyedSingleDetail(R.string.Transactions_From_Title))
                                }
                                var toRowCount = 0
                                // The To section mirrors From. For outgoing amounts it holds only
                                // the product row, and otherwise the title and merchant city and
                                // country.
                                if (isOutgoing) {
                                    toRowCount++
                                    items.add(ProductItem(R.string.G_Name, cardInfo))
                                } else {
                                    val receiver = tx5.title
                                    if (!receiver.isNullOrEmpty()) {
                                        toRowCount++
                                        items.add(PresentedDetail(R.string.G_Name, tx5.title))
                                    }
                                    if (tx5 is TransactionModel) {
                                        val card2 = tx5.card
                                        val city2 = card2?.merchantCity
                                        if (city2 != null) {
                                            toRowCount++
                                            items.add(PresentedDetail(R.string.G_City, city2))
                                        }
                                        val country2 = card2?.merchantCountry
                                        if (country2 != null) {
                                            toRowCount++
                                            items.add(PresentedDetail(R.string.G_Country, country2))
                                        }
                                    }
                                }
                                if (toRowCount > 0) {
                                    items.add(items.size - toRowCount, KeyedSingleDetail(R.string.Transactions_To_Title))
                                }
                                // The Details section uses the same Reserved rule as the receipt,
                                // followed by the booking date, the transaction date and a
                                // non-empty description. Unlike the header, these dates are not
                                // limited to one year ahead.
                                var detailsRowCount = 0
                                if (!tx5.isPending && tx5 is TransactionModel) {
                                    detailsRowCount++
                                    items.add(PresentedDetail(R.string.G_TransactionType, R.string.G_Reserved))
                                } else {
                                    val type = (tx5 as? TransactionModel)?.transactionType?.transactionCodeText
                                    if (!type.isNullOrEmpty()) {
                                        detailsRowCount++
                                        items.add(PresentedDetail(R.string.G_TransactionType, type))
                                    }
                                }
                                val bookingDateVal = tx5.bookingDate
                                val dateFormatterLocal = dateFormatter
                                if (bookingDateVal != null) {
                                    detailsRowCount++
                                    items.add(PresentedDetail(R.string.G_BookingDate, dateFormatterLocal.format(bookingDateVal, false).toString()))
                                }
                                val txDate = tx5.transactionDate
                                if (txDate != null) {
                                    detailsRowCount++
                                    items.add(PresentedDetail(R.string.G_TransactionDate, dateFormatterLocal.format(txDate, false).toString()))
                                }
                                if (tx5 is TransactionModel) {
                                    val dd = tx5.description
                                    if (!dd.isNullOrEmpty()) {
                                        detailsRowCount++
                                        items.add(PresentedDetail(R.string.G_Description, tx5.description))
                                    }
                                }
                                if (detailsRowCount > 0) {
                                    items.add(items.size - detailsRowCount, KeyedSingleDetail(R.string.Transactions_Details_Title))
                                }
                                // For a TransactionEntry in a foreign original currency, amount
                                // and currency rows get a Currency information header. The amount
                                // is signed here, unlike on the receipt.
                                if (tx5 is TransactionEntry) {
                                    val isDefaultCurrency = CurrencyUtils.isDefaultCurrency(tx5.originalCurrency, variant)
                                    if (!isDefaultCurrency) {
                                        var origCount = 0
                                        val origAmt = tx5.originalAmount
                                        val origCurrency = tx5.originalCurrency
                                        if (origAmt != null) {
                                            origCount++
                                            items.add(PresentedDetail(R.string.G_OriginalAmount, NumberFormats.formatWithUnit(2, null, origAmt)))
                                        }
                                        if (!origCurrency.isNullOrEmpty()) {
                                            origCount++
                                            items.add(PresentedDetail(R.string.G_OriginalCurrency, origCurrency))
                                        }
                                        if (origCount > 0) {
                                            items.add(items.size - origCount, KeyedSingleDetail(R.string.G_CurrencyInformation))
                                        }
                                    }
                                    // The rate and markup rows sit outside the counted block, so
                                    // they follow the currency header without moving it. They are
                                    // also added when the currency is the default one.
                                    val exchangeRate = tx5.exchangeRate
                                    if (exchangeRate != null) {
                                        items.add(PresentedDetail(R.string.G_ExchangeRate, NumberFormats.formatFraction(exchangeRate, 0, 10)))
                                    }
                                    if (features.isEnabled(FeatureFlag.TRANSACTION_CURRENCY_RATE_MARKUP)) {
                                        val markup = tx5.currencyRateMarkup
                                        if (markup != null) {
                                            items.add(PresentedDetail(R.string.G_CurrencyRateMarkup, NumberFormats.formatFraction(markup, 0, 10)))
                                        }
                                    }
                                }
                                // The ERROR_CATEGORY check is by identity and only changes the
                                // tab. The list is shown either way.
                                getView().showList(items)
                                if (cat === ERROR_CATEGORY) {
                                    getView().showTab(0)
                                }
                                getView().showLoading()
                            },
                            { err ->
                                getView().showLoading()
                                // A failed category stream shows the generic error. Since
                                // loadCategory maps errors to ERROR_CATEGORY, this handler only
                                // catches errors raised in the success handler or in scheduling.
                                getView().showError(null)
                            }
                        )
                    disposables.add(disp)
                    return
                }
            }
        }
        // Reached when the product or transaction is null, or when a fetch was chosen but the
        // transaction id is null. The header stays on screen with this error.
        getView().showLoading()
        getView().showError(null)
    }

    /**
     * Handles a product category that failed to load. It marks that category as not loaded, shows
     * the header without product details, and shows the error for the given id.
     */
    override fun onCategoryError(id: String?, productCategory: ProductCategory) {
        productCategory.getName()
        // Recording false lets the base presenter treat this category as missing when it checks
        // what has loaded.
        loadedCategories[productCategory] = false
        getView().showLoading()
        val tx = transaction
        val variant = this.variant
        var displayTitle: String? = tx?.let { BarcodeHelper.getDisplayTitle(it, variant, null, stringProvider) }
        val view = getView()
        if (displayTitle.isNullOrEmpty()) {
            displayTitle = stringProvider?.getString(R.string.Transactions_Transaction_Title)
        }
        val amount = transaction?.amount
        val txDate = transaction?.transactionDate
        // Unlike onAllCategoriesLoaded, the date is formatted whatever its distance from today.
        val dateStr = txDate?.let { dateFormatter.format(it, false) }
        val curr = CurrencyUtils.blankIfDefaultCurrency(transaction?.currency, variant)
        view.showTransaction(null, displayTitle, amount, dateStr, curr)
        getView().showError(id)
    }

    /**
     * Decides if the fetched model describes a transfer that can be copied or saved as a contact.
     * tx1 must be in a currency starting with "EUR", and tx2 needs a non-empty account currency
     * and an account number that categoryCache validates. A non-empty accountId must also pass the
     * country code check. Any failed condition returns false.
     */
    fun isEligibleForCopy(tx1: Transaction2, tx2: TransactionModel): Boolean {
        val accountNumber = tx2.accountNumber
        val currency = tx1.currency
        // The prefix test is case-sensitive, so a lowercase "eur" currency returns false.
        if (!currency.isNullOrEmpty() && tx1.currency.startsWith("EUR")) {
            val accountCurrency = tx2.accountCurrency
            if (!accountCurrency.isNullOrEmpty() && !accountNumber.isNullOrEmpty() && categoryCache.validate(accountNumber)) {
                val accountId = tx2.accountId
                if (!accountId.isNullOrEmpty()) {
                    val lowerId = accountId.lowercase(Locale.getDefault())
                    // An id shorter than 12 characters cannot hold the two characters at indexes
                    // 10 and 11, so it returns false before substring could throw.
                    if (lowerId.length < 12) {
                        return false
                    }
                    // The two characters at indexes 10 and 11, lowercased, must be listed in
                    // CountryCodes.codes. For example, a 14-character id uses its 11th and 12th
                    // characters.
                    if (!CountryCodes.codes.contains(lowerId.substring(10, 12))) {
                        return false
                    }
                }
                // A null or empty accountId skips the country check, so the transaction is
                // eligible on currency and account number alone.
                return true
            }
        }
        return false
    }

    /**
     * Asks Tink for the transaction groups of a single day (date to date) for the product.
     * firstElement keeps only the first mapped item and completes empty if there is none.
     */
    fun loadFirstCategory(repo: TinkRepository, productId: String, date: LocalDate): Maybe<TinkTransaction> {
        return repo
            .getTransactionGroups(TinkTransactionQueryParams(productId, date, date))
            .observeOn(AndroidSchedulers.mainThread())
            .map(ContextualProductNameProvider(8, this) as I8.g_2<TinkTransaction, TinkTransaction>)
            .firstElement()
    }

    /**
     * Resolves the Tink category for tx, always as a Single. A missing repo, transaction id or
     * date gives DEFAULT_CATEGORY at once, an empty Tink result gives DEFAULT_CATEGORY, and any
     * error gives ERROR_CATEGORY, so callers never see an error from the lookup itself.
     */
    fun loadCategory(repo: TinkRepository?, productId: String, tx: Transaction2?): Single<Category> {
        val date = tx?.transactionDate
        if (repo != null && tx?.transactionId != null && date != null) {
            // The first matching Tink transaction's categoryId is passed to getCredentialsStatus,
            // whose result is the Category shown. The lookup is only as precise as "first
            // transaction on that day".
            return loadFirstCategory(repo, productId, date)
                .map(TinkTransaction::categoryId)
                .flatMapSingle { categoryId: String -> repo.getCredentialsStatus(categoryId) }
                .onErrorReturnItem(ERROR_CATEGORY)
                .defaultIfEmpty(DEFAULT_CATEGORY)
        }
        return Single.just(DEFAULT_CATEGORY)
    }

    /**
     * Builds the receipt and the full list of rows for a TransactionModel. transaction1 is the
     * base and transaction2 the preferred source, and most fields take transaction2's value,
     * falling back to transaction1 when it is null or empty. The receipt's direction follows the
     * presenter's transaction field, and the rows' direction follows transaction1.amount. Card
     * numbers are masked on the receipt and shown in full in the list.
     */
    fun buildDetailItems(transaction1: TransactionModel, transaction2: TransactionModel, linkedProduct: Product?, category: Category?) {
        // A null amount counts as 0, so the row sections treat it as incoming and put the BIC
        // under To.
        val isOutgoingOut = (transaction1.amount?.signum() ?: 0) > 0
        val bundle = stringProvider
        // The receipt needs both stringProvider and the transaction field. If either is missing,
        // receiptBuilder keeps its earlier value.
        if (bundle != null) {
            val localTx = transaction
            if (localTx != null) {
                val formatter = ReceiptFormatter(context, bundle, variant, features)
                val receipt = formatter.receipt
                val isPositive1 = ReceiptFormatter.isPositiveAmount(localTx)
                val fromNameText = TransactionFields.getSenderName(transaction1, context, transaction2, linkedProduct)
                receipt.setCategory(R.string.Transactions_From_Title)
                // An empty fromName on transaction2 falls back to transaction1's, the same as a
                // null one.
                val nameFrom = transaction2.fromName?.let { if (it.isEmpty()) transaction1.fromName else it } ?: transaction1.fromName
                val cleanDesc = formatter.getCleanDescription(localTx)
                receipt.addPendingLine(nameFrom)
                // A negative amount fills the From user name through the IfEmpty calls, so the
                // sender name wins, then the description, then the not-available text (left out
                // for variantId 2). A positive amount adds the same values as first-line
                // fallbacks.
                if (!isPositive1) {
                    receipt.addUsersNameIfEmpty(fromNameText, true)
                    receipt.addUsersNameIfEmpty(cleanDesc, true)
                    if (2 != variant.variantId) {
                        receipt.addUsersNameIfEmpty(bundle.getString(R.string.PaymentReceipt_Not_Available), false)
                    }
                } else {
                    receipt.addFirstLine(fromNameText)
                    receipt.addFirstLine(cleanDesc)
                    if (2 != variant.variantId) {
                        receipt.addFirstLine(bundle.getString(R.string.PaymentReceipt_Not_Available))
                    }
                }
                // The BIC goes in the From block only for positive amounts and in the To block
                // otherwise, so it is printed once.
                if (isPositive1) {
                    receipt.addPendingLine(TransactionFields.getBic(transaction1, transaction2))
                }
                Receipt.flushPendingLines(receipt)
                val isPositive2 = ReceiptFormatter.isPositiveAmount(localTx)
                val toName = TransactionFields.getRecipientName(transaction1, context, transaction2, linkedProduct)
                val accountNumber = TransactionFields.getRecipientAccount(transaction1, transaction2)
                val txType = transaction1.transactionType
                // The recipient account is formatted by transaction type code and variant before
                // it is added or masked.
                val acctTyped = AccountFormats.formatAccount(accountNumber, txType?.transactionCode, variant)
                receipt.setCategory(R.string.Transactions_To_Title)
                val nameTo = transaction2.toName?.let { if (it.isEmpty()) transaction1.toName else it } ?: transaction1.toName
                val cleanDesc2 = formatter.getCleanDescription(localTx)
                receipt.addPendingLine(nameTo)
                if (isPositive2) {
                    receipt.addUsersNameIfEmpty(toName, true)
                    receipt.addUsersNameIfEmpty(cleanDesc2, true)
                    if (2 != variant.variantId) {
                        receipt.addUsersNameIfEmpty(bundle.getString(R.string.PaymentReceipt_Not_Available), false)
                    }
                    // For a positive amount the recipient account is printed masked, and for other
                    // amounts it is printed formatted but unmasked.
                    receipt.addPendingLine(formatter.maskCardNumber(acctTyped))
                } else {
                    receipt.addFirstLine(toName)
                    receipt.addFirstLine(cleanDesc2)
                    if (2 != variant.variantId) {
                        receipt.addFirstLine(bundle.getString(R.string.PaymentReceipt_Not_Available))
                    }
                    receipt.addPendingLine(acctTyped)
                }
                if (!isPositive2) {
                    receipt.addPendingLine(TransactionFields.getBic(transaction1, transaction2))
                }
                Receipt.flushPendingLines(receipt)
                // The amount comes from the presenter's transaction, not from either argument.
                receipt.addField(R.string.G_Amount, ReceiptFormatter.formatAmount(localTx))
                val refNumber = TransactionFields.getReferenceNumber(transaction1, transaction2)
                if (!refNumber.isNullOrEmpty()) {
                    receipt.addField(R.string.G_ReferenceNumber, refNumber)
                }
                val msg = TransactionFields.getMessage(transaction1, transaction2)
                if (!msg.isNullOrEmpty()) {
                    receipt.addField(R.string.G_Message, msg)
                }
                val ownNote = TransactionFields.getOwnNote(transaction1, transaction2)
                if (!ownNote.isNullOrEmpty()) {
                    receipt.addField(R.string.Payments_Household_OwnNote, ownNote)
                }
                // transaction2's type is preferred, and the field is added only when its code text
                // is non-empty.
                val txType2 = transaction2.transactionType ?: transaction1.transactionType
                if (txType2 != null) {
                    val codeText = txType2.transactionCodeText
                    if (!codeText.isNullOrEmpty()) {
                        receipt.addField(R.string.G_TransactionType, txType2.transactionCodeText)
                    }
                }
                val cardRef = transaction2.card
                if (cardRef != null) {
                    // A card on transaction2 adds the masked card number and the merchant country,
                    // and transaction1's card is never consulted.
                    receipt.addField(R.string.G_CardNumber, ReceiptFormatter.MaskingHelper.maskString(cardRef.cardNumber, 4, false, true))
                    receipt.addField(R.string.G_Country, cardRef.merchantCountry)
                }
                val bookingDate = transaction2.bookingDate ?: transaction1.bookingDate
                val valueDate = transaction2.valueDate ?: transaction1.valueDate
                val interestDate = transaction2.interestDate ?: transaction1.interestDate
                // The date category is only opened when at least one date passes DateChecks.isSet.
                // Each date is then also null-checked.
                if (DateChecks.isSet(bookingDate) || DateChecks.isSet(valueDate) || DateChecks.isSet(interestDate)) {
                    receipt.setCategory(R.string.G_Date_ListTitle)
                    val dateFmt = formatter.formatter
                    if (DateChecks.isSet(bookingDate) && bookingDate != null) {
                        val bookingText = dateFmt.format(bookingDate, false)
                        receipt.addPendingLine("${bundle.getString(R.string.G_BookingDate)}: $bookingText")
                    }
                    if (DateChecks.isSet(valueDate) && valueDate != null) {
                        val valueDateFormatted = dateFmt.format(valueDate, false)
                        // The value date is labelled as a value date only for variantId 1 and as
                        // an interest date otherwise, while interestDate is labelled as the
                        // transaction date.
                        val valueDateName = if (variant.variantId == 1) R.string.G_ValueDate else R.string.G_InterestDate
                        receipt.addPendingLine("${bundle.getString(valueDateName)}: $valueDateFormatted")
                    }
                    if (DateChecks.isSet(interestDate) && interestDate != null) {
                        val interestText = dateFmt.format(interestDate, false)
                        receipt.addPendingLine("${bundle.getString(R.string.G_TransactionDate)}: $interestText")
                    }
                }
                // Runs even when no date category was opened, so any pending lines still waiting
                // are written out here.
                Receipt.flushPendingLines(receipt)
                val archiveId = TransactionFields.getArchiveId(transaction1, transaction2)
                if (!archiveId.isNullOrEmpty()) {
                    receipt.addField(R.string.G_ArchiveId, archiveId)
                }
                val description = TransactionFields.getDescription(transaction1, transaction2)
                if (!description.isNullOrEmpty()) {
                    receipt.addField(R.string.G_Description, description)
                }
                // The exchange block needs ACCOUNT_TRANSACTION_EXCHANGE and an exchange on
                // transaction2. It is then shown when the original amount is non-zero, or always
                // for variantId 0.
                if (features.isEnabled(FeatureFlag.ACCOUNT_TRANSACTION_EXCHANGE)) {
                    val exchangeModel = transaction2.exchange
                    if (exchangeModel != null) {
                        val originalAmount = exchangeModel.originalAmount
                        val hasAmount = originalAmount != null && BigDecimal.ZERO.compareTo(originalAmount) != 0
                        if (hasAmount || variant.variantId == 0) {
                            receipt.setCategory(R.string.Payment_CrossBorder_Exchange_Section_Header)
                            val amount = exchangeModel.originalAmount
                            if (amount != null) {
                                receipt.addPendingLine("${bundle.getString(R.string.Payment_CrossBorder_Original_Amount)}: ${NumberFormats.roundToCents(amount.abs())}")
                            }
                            val originalCurrency = exchangeModel.originalCurrency
                            if (originalCurrency != null) {
                                receipt.addPendingLine("${bundle.getString(R.string.Payment_CrossBorder_Original_Currency)}: $originalCurrency")
                            }
                            val originalRate = exchangeModel.originalRate
                            if (originalRate != null) {
                                receipt.addPendingLine("${bundle.getString(R.string.Payment_CrossBorder_Original_Rate)}: ${NumberFormats.formatFraction(originalRate, 2, 5)}")
                            }
                            val exchangeRate = exchangeModel.exchangeRate
                            if (exchangeRate != null) {
                                receipt.addPendingLine("${bundle.getString(R.string.Payment_Exchange_Rate_Label)}: ${NumberFormats.formatFraction(exchangeRate, 2, 5)}")
                            }
                            val markup = exchangeModel.currencyRateMarkup
                            if (markup != null) {
                                receipt.addPendingLine("${bundle.getString(R.string.G_CurrencyRateMarkup)}: ${NumberFormats.formatFraction(markup, 0, 10)}")
                            }
                            Receipt.flushPendingLines(receipt)
                        }
                    }
                }
                // Stored before items is rebuilt and addActionButtons runs, so the Print button
                // reflects this receipt.
                receiptBuilder = receipt
            }
        }
        // Clears the shared list in place rather than replacing it, so a view holding the previous
        // list sees it emptied.
        items.clear()
        addActionButtons(isOutgoingOut)
        val catToUse = category
        if (catToUse != null) {
            items.add(catToUse)
        }
        // A non-empty sender produces the e-invoicer breakdown link. Only without one is a payer
        // name used, for the external browser link, so at most one link row is added.
        val senderTo = transaction2.sender
        val payerTo = transaction2.payerName
        if (!senderTo.isNullOrEmpty()) {
            items.add(EInvoiceLinkItem(senderTo, R.string.View_Einvoicers_Breakdown, R.string.Einvoice_Disclaimer, false))
        } else if (!payerTo.isNullOrEmpty()) {
            items.add(EInvoiceLinkItem(payerTo, R.string.View_Einvoice_Details, R.string.Einvoice_External_Browser, true))
        }

        val bicFrom = TransactionFields.getBic(transaction1, transaction2)
        val nameFrom2 = TransactionFields.getSenderName(transaction1, context, transaction2, linkedProduct)
        // An empty beneficiaryAccount counts as missing on both models, and transaction2's is
        // preferred.
        val acctFromRaw = transaction2.beneficiaryAccount?.takeIf { it.isNotEmpty() }
            ?: transaction1.beneficiaryAccount?.takeIf { it.isNotEmpty() }
        // The From header is added before its rows, so it needs no count. It appears when either a
        // name or an account will follow.
        if (!nameFrom2.isNullOrEmpty() || !acctFromRaw.isNullOrEmpty()) {
            items.add(KeyedSingleDetail(R.string.Transactions_From_Title))
        }
        if (!nameFrom2.isNullOrEmpty()) {
            items.add(PresentedDetail(R.string.G_Name, nameFrom2))
        }
        val acctFmt = AccountFormats.formatAccount(acctFromRaw, transaction1.transactionType?.transactionCode, variant)
        if (!acctFromRaw.isNullOrEmpty()) {
            // An account that ProductRules accepts for the variant is shown with the copy icon and
            // label. Otherwise it is plain text with the same formatting.
            if (ProductRules.isAccountValid(acctFromRaw, variant)) {
                items.add(IconTextItem(
                    R.string.G_AccountNumber,
                    nb.features.products_common.R.drawable.copy,
                    acctFmt,
                    stringProvider?.getString(R.string.G_Copy)
                ))
            } else {
                items.add(PresentedDetail(R.string.G_AccountNumber, acctFmt))
            }
        }
        // The BIC joins From for a positive amount and To otherwise. It is the same getBic value
        // in both places.
        if (isOutgoingOut && !bicFrom.isNullOrEmpty()) {
            items.add(PresentedDetail(R.string.G_BIC, bicFrom))
        }

        val toNameMain = TransactionFields.getRecipientName(transaction1, context, transaction2, linkedProduct)
        val acctToRaw = TransactionFields.getRecipientAccount(transaction1, transaction2)
        // To uses the count-and-insert pattern. For example, a name, an account and a BIC give a
        // count of 3, and the header goes three places from the end.
        var toRowCount = 0
        if (!toNameMain.isNullOrEmpty()) {
            items.add(PresentedDetail(R.string.G_Name, toNameMain))
            toRowCount = 1
        }
        val acctToFmt = AccountFormats.formatAccount(acctToRaw, transaction1.transactionType?.transactionCode, variant)
        if (!acctToRaw.isNullOrEmpty()) {
            toRowCount++
            if (ProductRules.isAccountValid(acctToRaw, variant)) {
                items.add(IconTextItem(
                    R.string.G_AccountNumber,
                    nb.features.products_common.R.drawable.copy,
                    acctToFmt,
                    stringProvider?.getString(R.string.G_Copy)
                ))
            } else {
                items.add(PresentedDetail(R.string.G_AccountNumber, acctToFmt))
            }
        }
        if (!isOutgoingOut && !bicFrom.isNullOrEmpty()) {
            toRowCount++
            items.add(PresentedDetail(R.string.G_BIC, bicFrom))
        }
        if (toRowCount > 0) {
            items.add(items.size - toRowCount, KeyedSingleDetail(R.string.Transactions_To_Title))
        }
        // The Details header counts every row added up to the end date and description rows, with
        // feature-gated rows included only when their flag is on.
        var detailsCount = 0
        val refFull = TransactionFields.getReferenceNumber(transaction1, transaction2)
        if (!refFull.isNullOrEmpty()) {
            items.add(PresentedDetail(R.string.Payment_Hh_Reference, refFull))
            detailsCount++
        }
        val msgFull = TransactionFields.getMessage(transaction1, transaction2)
        if (!msgFull.isNullOrEmpty()) {
            detailsCount++
            items.add(PresentedDetail(R.string.G_Message, msgFull))
        }
        val note2 = TransactionFields.getOwnNote(transaction1, transaction2)
        if (!note2.isNullOrEmpty()) {
            detailsCount++
            items.add(PresentedDetail(R.string.Payments_Household_OwnNote, note2))
        }
        val txType3 = transaction2.transactionType ?: transaction1.transactionType
        if (txType3 != null) {
            val codeText = txType3.transactionCodeText
            if (!codeText.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.G_TransactionType, txType3.transactionCodeText))
            }
        }
        if (features.isEnabled(FeatureFlag.TRANSACTION_ADDITIONAL_DETAILS)) {
            // Each field here takes transaction2's value unless it is null or empty, in which case
            // transaction1's value is used.
            val paymentNumber = transaction2.paymentNumber.let { if (it.isNullOrEmpty()) transaction1.paymentNumber else it }
            if (!paymentNumber.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.Transactions_Payment_Number, paymentNumber))
            }
            val originalAmountText = transaction2.originalAmountText.let { if (it.isNullOrEmpty()) transaction1.originalAmountText else it }
            if (!originalAmountText.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.Transactions_Original_Amount, originalAmountText))
            }
            val feeText = transaction2.additionalFee.let { if (it.isNullOrEmpty()) transaction1.additionalFee else it }
            if (!feeText.isNullOrEmpty()) {
                // With TRANSACTION_SAUMA_VALMA_DETAILS on, the fee and beneficiary rows take that
                // flag's labels. Otherwise they keep the default labels.
                detailsCount++
                val labelRes = if (features.isEnabled(FeatureFlag.TRANSACTION_SAUMA_VALMA_DETAILS)) R.string.Transactions_SoumaValma_AdditionalFee else R.string.Transactions_Additional_Fee
                items.add(PresentedDetail(labelRes, feeText))
            }
            val beneficiaryIdent = transaction2.beneficiaryInfo.let { if (it.isNullOrEmpty()) transaction1.beneficiaryInfo else it }
            if (!beneficiaryIdent.isNullOrEmpty()) {
                detailsCount++
                val bidLabel = if (features.isEnabled(FeatureFlag.TRANSACTION_SAUMA_VALMA_DETAILS)) R.string.Transactions_Beneficiary_information else R.string.Transactions_Beneficiary_Identified_By_Remitter
                items.add(PresentedDetail(bidLabel, beneficiaryIdent))
            }
            val sendersAddress = transaction2.sendersAddress.let { if (it.isNullOrEmpty()) transaction1.sendersAddress else it }
            if (!sendersAddress.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.Transactions_Senders_Address, sendersAddress))
            }
        }
        // Clearing code, from address and ultimate debtor appear only with
        // TRANSACTION_SAUMA_VALMA_DETAILS and do not depend on TRANSACTION_ADDITIONAL_DETAILS.
        if (features.isEnabled(FeatureFlag.TRANSACTION_SAUMA_VALMA_DETAILS)) {
            val clearingCode = transaction2.clearingCode.let { if (it.isNullOrEmpty()) transaction1.clearingCode else it }
            if (!clearingCode.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.Transactions_Beneficiary_Bank_Clearing_Code, clearingCode))
            }
            val fromAddr = transaction2.fromAddress.let { if (it.isNullOrEmpty()) transaction1.fromAddress else it }
            if (!fromAddr.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.TransactionDetails_FromAddress, fromAddr))
            }
            val ultimateDebtor = transaction2.ultimateDebtorName.let { if (it.isNullOrEmpty()) transaction1.ultimateDebtorName else it }
            if (!ultimateDebtor.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.Transactions_Ultimate_Debtor_Name, ultimateDebtor))
            }
        }
        // Only transaction2's card is read. The card number is shown unmasked in the list, unlike
        // on the receipt.
        if (transaction2.card != null) {
            val cardNumFull = transaction2.card?.cardNumber
            if (!cardNumFull.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.G_CardNumber, cardNumFull))
            }
            val cardCountry = transaction2.card?.merchantCountry
            if (!cardCountry.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.G_Country, transaction2.card?.merchantCountry))
            }
        }
        val bookingFull = transaction2.bookingDate ?: transaction1.bookingDate
        val dateFmtLocal = dateFormatter
        // Dates more than a year ahead are left out of the list, which matches the header rule.
        // The receipt prints them regardless.
        if (bookingFull != null && !bookingFull.isAfter(LocalDate.now().plusYears(1))) {
            detailsCount++
            items.add(PresentedDetail(R.string.G_BookingDate, dateFmtLocal.format(bookingFull, false).toString()))
        }
        val valueFull = transaction2.valueDate ?: transaction1.valueDate
        if (valueFull != null && !valueFull.isAfter(LocalDate.now().plusYears(1))) {
            detailsCount++
            val valueText = dateFmtLocal.format(valueFull, false).toString()
            // Same labels as on the receipt: value date for variantId 1, interest date otherwise.
            val valueName = if (variant.variantId == 1) R.string.G_ValueDate else R.string.G_InterestDate
            items.add(PresentedDetail(valueName, valueText))
        }
        val interestFull = transaction2.interestDate ?: transaction1.interestDate
        if (interestFull != null && !interestFull.isAfter(LocalDate.now().plusYears(1))) {
            detailsCount++
            items.add(PresentedDetail(R.string.G_TransactionDate, dateFmtLocal.format(interestFull, false).toString()))
        }
        val archiveId = TransactionFields.getArchiveId(transaction1, transaction2)
        if (!archiveId.isNullOrEmpty()) {
            detailsCount++
            items.add(PresentedDetail(R.string.G_ArchiveId, archiveId))
        }
        val descFull = TransactionFields.getDescription(transaction1, transaction2)
        if (!descFull.isNullOrEmpty()) {
            detailsCount++
            items.add(PresentedDetail(R.string.G_Description, descFull))
        }
        // The end-to-end id is shown when either flag is on, with transaction2's value preferred.
        if (features.isEnabled(FeatureFlag.PAYMENT_SEK_INSTA_DETAILS) || features.isEnabled(FeatureFlag.TRANSACTION_SAUMA_VALMA_DETAILS)) {
            val e2eId = transaction2.endToEndId.let { if (it.isNullOrEmpty()) transaction1.endToEndId else it }
            if (!e2eId.isNullOrEmpty()) {
                detailsCount++
                items.add(PresentedDetail(R.string.G_End_To_End_Identification, e2eId))
            }
        }
        if (detailsCount > 0) {
            // For example, if only a message and a booking date were added, detailsCount is 2 and
            // the Details header goes just before them.
            items.add(items.size - detailsCount, KeyedSingleDetail(R.string.Transactions_Details_Title))
        }
        if (features.isEnabled(FeatureFlag.ACCOUNT_TRANSACTION_EXCHANGE)) {
            val exchOut = transaction2.exchange
            var exchRowCount = 0
            val exchAmount = exchOut?.originalAmount
            // Without a non-zero original amount the block is skipped, except for variantId 0. For
            // example, an amount of 0.00 on variantId 1 gives no rows or header, while on
            // variantId 0 the other present fields are still listed.
            val skip = (exchAmount == null || BigDecimal.ZERO.compareTo(exchAmount) == 0) && variant.variantId != 0
            if (!skip && exchOut != null) {
                val originalAmount = exchOut.originalAmount
                if (originalAmount != null) {
                    exchRowCount++
                    items.add(PresentedDetail(R.string.Payment_CrossBorder_Original_Amount, NumberFormats.roundToCents(originalAmount)))
                }
                val originalCurrency = exchOut.originalCurrency
                if (!originalCurrency.isNullOrEmpty()) {
                    exchRowCount++
                    items.add(PresentedDetail(R.string.Payment_CrossBorder_Original_Currency, originalCurrency))
                }
                val originalRate = exchOut.originalRate
                if (originalRate != null) {
                    exchRowCount++
                    items.add(PresentedDetail(R.string.Payment_CrossBorder_Original_Rate, NumberFormats.formatFraction(originalRate, 2, 5)))
                }
                val exchangeRate = exchOut.exchangeRate
                if (exchangeRate != null) {
                    exchRowCount++
                    items.add(PresentedDetail(R.string.Payment_Exchange_Rate_Label, NumberFormats.formatFraction(exchangeRate, 2, 5)))
                }
                val markup = exchOut.currencyRateMarkup
                if (markup != null) {
                    exchRowCount++
                    items.add(PresentedDetail(R.string.G_CurrencyRateMarkup, NumberFormats.formatFraction(markup, 0, 10)))
                }
            }
            // The header only goes in when at least one exchange row was added, so an exchange
            // with all fields null leaves nothing.
            if (exchRowCount > 0) {
                items.add(items.size - exchRowCount, KeyedSingleDetail(R.string.Payment_CrossBorder_Exchange_Section_Header))
            }
        }
    }

    /**
     * Fills the button slots and hands them to the view. Non-card products get an optional Copy
     * button and an optional create contact button, and every product gets Print. The enabled
     * states depend on copiedTransaction, beneficiaries and receiptBuilder, so this is called
     * after each of those may have changed. Without a product nothing is shown.
     */
    fun addActionButtons(isOutgoing: Boolean) {
        // Resolves the product on demand when buildDetailItems runs before onAllCategoriesLoaded
        // has set it.
        if (product == null && transaction != null) {
            val allProducts = collectAllProducts()
            product = ProductLookup.findProductById(allProducts, productId)
        }
        val linkedProd = product
        if (linkedProd != null) {
            val white = com.cydalia.ncc.R.color.ncc_white
            var idx = 0
            var theme = 0
            if (linkedProd.overTimeData != ProductCategory.CARD) {
                if (features.isEnabled(FeatureFlag.COPY_TRANSACTION_AS_NEW_PAYMENT)) {
                    var hasCopy = false
                    if (copiedTransaction != null) {
                        // Copy needs the fetched model. With COPY_TRANSACTION_CAN_COPY on, the
                        // transaction model's own isEligibleForCopy decides. Otherwise the amount
                        // must not be outgoing and this presenter's EUR and account check must
                        // pass.
                        hasCopy = if (features.isEnabled(FeatureFlag.COPY_TRANSACTION_CAN_COPY)) {
                            (transaction as? TransactionModel)?.isEligibleForCopy() ?: false
                        } else {
                            val txLocal = transaction
                            val copiedLocal = copiedTransaction
                            !isOutgoing && txLocal != null && copiedLocal != null && isEligibleForCopy(txLocal, copiedLocal)
                        }
                    }
                    // The Copy button is added disabled rather than left out, so the slot order
                    // stays fixed whenever the flag is on.
                    buttons[0] = LayoutStyle(0, hasCopy, R.string.G_Copy, nb.features.products_common.R.drawable.copy, "COPY_TRANSACION_AS_NEW_PAYMENT_BUTTON", white, 0)
                    idx = 1
                }
                if (features.isEnabled(FeatureFlag.CREATE_CONTACT_FROM_TRANSACTION)) {
                    val txLocal2 = transaction
                    val copiedLocal2 = copiedTransaction
                    // Create contact needs a non-outgoing amount, a fetched model that passes
                    // isEligibleForCopy, and a loaded beneficiary list. It is then enabled when
                    // the account number is empty or not yet held by a beneficiary.
                    val enabledContact = if (!isOutgoing && txLocal2 != null && copiedLocal2 != null && isEligibleForCopy(txLocal2, copiedLocal2) && beneficiaries != null) {
                        val acctNum = copiedLocal2.accountNumber
                        if (!acctNum.isNullOrEmpty()) {
                            val pattern = Pattern.compile("[ \u00a0]")
                            val locale = Locale.getDefault()
                            val stripped = pattern.matcher(acctNum).replaceAll("").lowercase(locale)
                            // trim whitespace chars (<= 32)
                            val trimmedMatch = stripped.trim { it <= ' ' }
                            // A beneficiary whose normalized account text contains the number
                            // counts as existing and disables the button. none is true only when
                            // no beneficiary matches, which enables it.
                            beneficiaries?.none { bene ->
                                val normalized = pattern.matcher(bene.getAccountNumberText().lowercase(locale)).replaceAll("")
                                normalized.contains(trimmedMatch)
                            } != false
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                    buttons[idx] = LayoutStyle(idx, enabledContact, R.string.Beneficiary_AddNew, nb.features.mmf.R.drawable.ic_add_as_a_recipient, "CREATE_CONTACT_BUTTON", white, 0)
                    idx++
                }
            } else {
                // Card products get no Copy or contact buttons. Print uses the card style's theme,
                // falling back to CardStyle.DEFAULT and then AppTheme when either is null.
                theme = (linkedProd.details ?: CardStyle.DEFAULT).value ?: R.style.AppTheme
            }
            // Print is enabled by any receipt built so far, including one from an earlier build.
            val enablePrint = receiptBuilder != null
            buttons[idx] = LayoutStyle(idx, enablePrint, R.string.PaymentReceipt_Print, nb.features.mmf.R.drawable.receipt, "PRINT_RECEIPT_BUTTON", white, theme)
            // The whole array is passed, including any null slots after the last button.
            getView().showCards(buttons)
        }
    }

    /** The product the shown transaction belongs to, as the receipt's account. */
    val account: Product?
        get() = product

    /** Starts or ends the loading state of the view (see showLoading/hideLoading). */
    fun setLoading(loading: Boolean) {
        if (loading) getView().hideLoading() else getView().showLoading()
    }

    /** Rebuilds the details; with [reload] the products are fetched again first. */
    fun refresh(reload: Boolean) {
        if (reload) reloadAll(true) else refreshDetails()
    }

    /**
     * Rebuilds the rows from the fetched model, or from the transaction itself when nothing was
     * fetched, plus its Tink category. The list is shown once the category lookup ends.
     * Non-TransactionModel transactions are ignored.
     */
    fun refreshDetails() {
        // Returns quietly for other transaction types, which onAllCategoriesLoaded builds inline
        // instead.
        val baseModel = transaction as? TransactionModel ?: return
        // Before a fetch succeeds, the base model serves as both sources, so every fallback
        // resolves to the same values.
        val copiedLocal3 = copiedTransaction ?: baseModel
        val catDisp = loadCategory(transactionRepository, productId, transaction)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cat ->
                    val catResolved = if (cat !== DEFAULT_CATEGORY && cat !== ERROR_CATEGORY) cat else null
                    buildDetailItems(baseModel, copiedLocal3, product, catResolved)
                    getView().showList(items)
                    // An identity check against the sentinel, so only a failed lookup switches to
                    // tab 0.
                    if (cat === ERROR_CATEGORY) {
                        getView().showTab(0)
                    }
                    getView().showLoading()
                },
                { err ->
                    getView().showLoading()
                    getView().showError(null)
                }
            )
        disposables.add(catDisp)
    }

    /**
     * The shown transaction's Tink counterpart has loaded (FragmentCallbacks' row click): the view
     * opens the category selection for it.
     */
    fun onTransactionsLoaded(tinkTransaction: TinkTransaction) {
        getView().showCategorySelection(tinkTransaction)
    }

    /**
     * The Tink counterpart could not be loaded (or there was none): the view shows its default
     * error, as refreshDetails does for a failed category lookup.
     */
    fun onTransactionsError(error: Throwable) {
        getView().showError(null)
    }
}
