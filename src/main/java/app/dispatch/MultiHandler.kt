/*
 * Runs one of many unrelated callbacks, chosen by the integer kind, against the target object it
 * was built with. The accept, apply_2 and test overrides each switch on kind and cast target to
 * the type that arm needs, so a kind paired with the wrong target type fails with a
 * ClassCastException. Two further methods read target directly: openConnection2 needs a
 * NetworkOptions target and transformPath needs a list target, which the two secondary
 * constructors supply.
 */
package app.dispatch

import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.utils.Utils
import accounts.widget.HomePresenter
import android.graphics.Matrix
import android.graphics.Path
import android.util.Base64
import app.actions3.DirectDebitSetupPresenter
import app.async2.OnboardingManager
import app.auth.login.LoginCredentials
import app.auth.token.AuthToken
import app.beneficiary.BeneficiaryListView
import beneficiary.BeneficiarySearchPresenter
import app.budget.detail.BudgetPeriodPresenter
import app.cards2.GooglePayPresenter
import app.chat.ChatPrefetchCallable
import app.chatrepo.BeneficiaryCache
import app.chatrepo.BeneficiaryRepository
import app.card.CardRules
import app.card.display.CardEligibility
import app.card.display.CardOwner
import app.card2.Card
import app.config2.NetworkOptions
import app.consent.ConsentTermsPresenter
import app.consent.DispatchCallback
import app.consent.InstanceSelector
import app.contact2.ContactUpdatePresenter
import app.cookies.CookieParams
import app.display.One2OneOffer2
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.factories.NumberFormats
import app.identity.ReceiverOrder
import app.navigation4.NavigationAvailability
import scanresult.ScanResult as ScanPayload
import app.ocr.recognition.PaymentScanPresenter
import app.pipeline2.TinkVariantHandler
import app.portfolio2.Instrument
import app.products.CurrencyUtils
import app.savings.promo.SavingsPromoDispatcher
import app.serialization.OptionSerializerSupplier
import app.solo.migration.SoloMigrationGreetingResult
import Np.TransactionCategoryMapper
import app.transactions.PushUtils
import app.ui.delegates.EmptyStateItem
import app.ui.delegates.ProviderLabel
import address.Beneficiary
import address.EmptyStatus
import adapter.KeyedSingleDetail
import nb.common.format.DateFormatter
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.SnackbarBuilder
import webview.HtmlFragment
import instrumentdetails.InstrumentDetailsView
import pfm.data.FinancialSummary
import pfm.data.PfmCategoryViewData
import provider.ProviderDetails
import expenses.IncomeViewModel
import java.io.IOException
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.FormatStyle
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.text.Charsets
import kotlin.text.Regex
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * kind picks which arm of accept, apply_2 or test runs, and target is the object that arm casts
 * and acts on; neither can change after construction.
 */
class MultiHandler(val kind: Int, val target: Any?) : I8.g_2<Any?, Any?>, I8.h_2<Any?>, I8.e_2<Any?> {

    /**
     * Kind 8 carries a NetworkOptions target, the one type openConnection2 can cast target to.
     */
    constructor(config: NetworkOptions) : this(8, config) {}

    /**
     * Kind 20 carries a fresh empty list, the type transformPath casts target to; with no entries
     * its loop runs zero times.
     */
    constructor() : this(20, ArrayList<Any?>()) {}

    // Builds a POST connection to the configured endpoint with cookies, basic auth and the SDK protocol headers.
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    fun openConnection2(compressed: Boolean, binary: Boolean, cookies: CookieParams, protocolVersion: Int): HttpURLConnection {
        val builder = StringBuilder()
        val config = target as NetworkOptions
        val url = config.url
        val address = PushUtils.appendPair(
            builder,
            if (url.startsWith("http://")) url.toString() else if (url.startsWith("https://")) url.toString() else "http://" + url,
            ""
        )
        val connection = URL(address).openConnection()
        val httpConnection = connection as HttpURLConnection
        // The body is binary when compression is on, binary is requested, or the protocol version
        // is exactly 2. For example, version 3 with both flags false still gives 0 and a JSON
        // content type.
        val octetStream = if (!compressed && !binary && protocolVersion != 2) 0 else 1
        // Both the read and connect timeouts are 10000 ms.
        httpConnection.readTimeout = 10000
        httpConnection.connectTimeout = 10000
        httpConnection.requestMethod = "POST"
        // Output must be enabled before the caller can write the POST body.
        httpConnection.doInput = true
        httpConnection.doOutput = true
        val cookieValues = cookies.values
        // Cookies are joined as key=value pairs with ";" and no space, so a=1 and b=2 become
        // "a=1;b=2". An empty map sends no Cookie header at all.
        if (!cookieValues.isEmpty()) {
            val size = cookieValues.size
            val list = ArrayList<String>(size)
            for (entry in cookieValues.entries) {
                list.add(entry.key + "=" + entry.value)
            }
            httpConnection.setRequestProperty("Cookie", list.joinToString(";"))
        }
        httpConnection.setRequestProperty("X-AFS-SDK-Protocol-Version", protocolVersion.toString())
        httpConnection.setRequestProperty("Content-Type", if (octetStream != 0) "application/octet-stream" else "application/json")
        val credentials = config.httpBasicAuthCredentials
        // Basic auth is added only when both username and password are non-blank; the UTF-8 bytes
        // of "user:password" are Base64 encoded.
        if (!credentials.username.isBlank()) {
            val password = credentials.password
            if (!password.isBlank()) {
                val userAndPassword = credentials.username + ":" + password
                val bytes = userAndPassword.toByteArray(Charsets.UTF_8)
                // 2 = Base64.NO_WRAP
                httpConnection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(bytes, 2))
            }
        }
        if (compressed) {
            // The header name depends on the version: 2 and above use the X- prefixed name, lower
            // versions the older name. This threshold differs from the exact-2 test used for the
            // content type.
            httpConnection.setRequestProperty(if (protocolVersion >= 2) "X-AFS-SDK-Compression" else "AFS-SDK-Compression", "gzip")
        }
        // For HTTPS, a new TLS context takes its trust decisions from config.trustManager alone
        // and replaces the connection's socket factory. The null key managers and random source
        // leave those to the provider defaults.
        if (httpConnection is HttpsURLConnection) {
            val instance = SSLContext.getInstance("TLS")
            instance.init(null, arrayOf<TrustManager>(config.trustManager), null)
            httpConnection.sslSocketFactory = instance.socketFactory
        }
        // The connection is configured but not yet connected; the caller writes the body and reads
        // the response.
        return httpConnection
    }

    // Applies the trim paths in reverse order.
    fun transformPath(path: Path) {
        val trimPaths = target as ArrayList<*>
        // The list is walked from its last entry to its first.
        for (i in trimPaths.size - 1 downTo 0) {
            val trimPath = trimPaths[i] as TrimPathContent?
            val matrix: Matrix = Utils.IDENTITY_MATRIX
            // Null or hidden entries are skipped.
            if (trimPath != null && !trimPath.isHidden) {
                // The values are scaled before use: start and end are divided by 100 and offset by
                // 360, so 25, 75 and 90 become 0.25, 0.75 and 0.25.
                Utils.applyTrimPathIfNeeded(path, trimPath.start.value / 100.0f, trimPath.end.value / 100.0f, trimPath.offset.value / 360.0f)
            }
        }
    }

    /**
     * Any kind without its own arm, including those meant for the other overrides, falls into the
     * else arm and casts value to a Pair.
     */
    override fun accept(value: Any?) {
        when (kind) {
            // The value is ignored; only a fixed error code is shown.
            3 -> {
                (target as BudgetPeriodPresenter).view().showError(0)
            }
            4 -> {
                (target as DirectDebitSetupPresenter).view().showLoading(false)
            }
            5 -> {
                val offer = value as One2OneOffer2
                (target as HomePresenter).rearrangedOfferBanner = offer
            }
            9 -> {
                val error = value as Throwable
                (target as GooglePayPresenter).view().showError(error)
            }
            10 -> {
                val data = value as SoloMigrationGreetingResult
                // When the manager has no result, the greeting data is dropped without error.
                val result = (target as OnboardingManager).result
                if (result != null) {
                    // The data is wrapped in a bundle under the key "MIGRATION_DATA".
                    result.soloMigrationGreetingData = bundleOf("MIGRATION_DATA" to data)
                }
            }
            13 -> {
                val order = value as ReceiverOrder
                (target as SubscriptionDetailPresenter).view().startOrderSigning(order.orderId)
            }
            15 -> {
                val beneficiaries = value as List<*>
                val presenter = target as BeneficiarySearchPresenter
                // The loaded flag is set before the view is touched, and the old beneficiary list
                // is then replaced in place. Any element that is not a Beneficiary throws on its
                // cast.
                presenter.loaded = true
                val items = presenter.beneficiaries
                items.clear()
                items.addAll(beneficiaries.map { it as Beneficiary })
                presenter.view().hideLoading()
                val allItems = presenter.allItems
                allItems.clear()
                // Names are uppercased with the default locale, then NFC-normalized so that a
                // decomposed and a precomposed accented letter give the same group key.
                val locale = Locale.getDefault()
                val otherItems = ArrayList<Any>()
                // Beneficiaries grouped by their initial; the '#' group is appended after the others.
                val groups = LinkedHashMap<Char, MutableList<Any>>()
                for (item in items) {
                    val name = item.getBeneficiaryName()
                    val upperName = name.uppercase(locale)
                    val normalized = Normalizer.normalize(upperName, Normalizer.Form.NFC)
                    // An empty name stands as the one-space sequence OptionSerializerSupplier(3)
                    // gives, which groups under '#'.
                    val initial = normalized.asSequence()
                        .ifEmpty { OptionSerializerSupplier(3).invoke() as Sequence<Char> }
                        .map(SavingsPromoDispatcher(9, presenter))
                        .first() as Char
                    // The LinkedHashMap keeps groups in first-seen order, not sorted: names "Bo",
                    // "Al", "Ba" give group B first, then A.
                    var group = groups[initial]
                    if (group == null) {
                        group = ArrayList<Any>()
                        groups[initial] = group
                    }
                    group.add(item)
                }
                // Each group is written as a KeyedSingleDetail header followed by its members; the
                // '#' group goes to otherItems.
                for (entry in groups.entries) {
                    val section = if (entry.key == '#') otherItems else allItems
                    section.add(KeyedSingleDetail(entry.key.toString()))
                    section.addAll(entry.value)
                }
                allItems.addAll(otherItems)
                // The empty-state item is added only when there are no beneficiaries at all.
                if (allItems.size == 0) {
                    allItems.add(EmptyStatus(R.string.Beneficiary_List_Not_Found, com.cydalia.ncc.R.raw.ncc_empty))
                }
                (presenter.view() as BeneficiaryListView).showAccounts(allItems)
                presenter.view().refresh()
                // A non-empty query is run again so the search applies to the newly loaded list.
                if (presenter.query.length > 0) {
                    presenter.search(presenter.query)
                }
            }
            16 -> {
                // The value is only type-checked. The shared cache is created on first use with
                // the repository's rxBus, stored as the instance, and then cleared.
                value as Beneficiary
                val rxBus = (target as BeneficiaryRepository).rxBus
                var cache = BeneficiaryCache.instance
                if (cache == null) {
                    cache = BeneficiaryCache(rxBus)
                    BeneficiaryCache.instance = cache
                }
                cache.clear()
            }
            17 -> {
                val error = value as Throwable
                // The throwable is turned into a ServiceError, and its error is submitted with the
                // flag true.
                val serviceError = ServiceError.create(error)
                (target as ContactUpdatePresenter).view().submitUpdate(serviceError.error, true)
            }
            18 -> {
                val content = value as String
                val length = content.length
                val fragment = target as HtmlFragment
                // Non-empty HTML is loaded with the raw resource folder as its base URL, so
                // relative references resolve there. Nothing happens when the web view is null.
                if (length > 0) {
                    val webView = fragment.webView
                    if (webView != null) {
                        webView.loadDataWithBaseURL("file:///android_res/raw/", content, "text/html", "utf-8", null)
                    }
                } else {
                    // Empty content shows an error snackbar instead of a blank page.
                    val snackbar = SnackbarBuilder(fragment.anchorView, 0)
                    snackbar.error()
                    snackbar.message(R.string.G_Error_InDataLoading)
                    snackbar.show()
                }
            }
            else -> {
                // The value is a pair of (ProviderDetails, Credential?) and an Instrument.
                val pair = value as Pair<*, *>
                val handler = target as TinkVariantHandler
                val items = ArrayList<Any?>()
                val provider = (pair.first as Pair<*, *>).first as ProviderDetails
                val credential = (pair.first as Pair<*, *>).second as credentials.Credential?
                val instrument = pair.second as Instrument
                val view = handler.view()
                val name = instrument.name
                // A missing instrument name shows as "-".
                val title = name ?: "-"
                val marketValue = instrument.marketValue
                var updated: String? = null
                // Values are rounded HALF_UP to two decimals, so 12.345 becomes 12.35; null values
                // stay null.
                val roundedMarketValue = marketValue?.setScale(2, RoundingMode.HALF_UP)
                val profit = instrument.profit
                val roundedProfit = profit?.setScale(2, RoundingMode.HALF_UP)
                view.showSummary(title, instrument.currency, roundedMarketValue, roundedProfit)
                // The details heading is always the first item.
                items.add(R.string.Savings_Details)
                val quantity = instrument.quantity
                if (quantity != null) {
                    val label = R.string.Savings_InstrumentHoldings_Quantity
                    // Quantity is rounded HALF_UP to a whole number, so 2.5 becomes 3.
                    items.add(label to quantity.setScale(0, RoundingMode.HALF_UP).toInt())
                }
                val isin = instrument.isin
                if (isin != null) {
                    items.add(R.string.Savings_ISIN to isin)
                }
                val price = instrument.price
                // A price adds three items: the price, the disclaimer heading and the provider
                // label. The label carries an update time only when a credential is present.
                if (price != null) {
                    val label = R.string.PFM_HH_Investments_Price_Value
                    val config = handler.config
                    val currency = CurrencyUtils.blankIfDefaultCurrency(instrument.currency, config)
                    items.add(label to NumberFormats.formatWithUnit(2, currency, price))
                    items.add(R.string.Savings_Disclaimer)
                    val disclaimer = R.string.PFM_HH_Investments_Price_Disclaimer
                    val providerName = provider.displayName
                    if (credential != null) {
                        val formatter = DateFormatter.getInstance()
                        // The credential's epoch milliseconds are read in the system time zone and
                        // formatted in short date and time style.
                        val instant = Instant.ofEpochMilli(credential.lastUpdatedMillis)
                        val time = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
                        val style = FormatStyle.SHORT
                        updated = formatter.format(time, style, style, false)
                    }
                    items.add(ProviderLabel(disclaimer, providerName, updated))
                }
                // A size below 2 means only the heading was added, with no quantity, ISIN or
                // price; the list is then replaced by a single empty-state item.
                if (items.size < 2) {
                    items.clear()
                    items.add(EmptyStateItem(R.string.PFM_HH_Investments_Empty_InstrumentDetails))
                }
                (handler.view() as InstrumentDetailsView).showItems(items)
            }
        }
    }

    /**
     * Kinds 1, 6, 7, 11 and 14 map the input to a new value; every other kind throws.
     */
    override fun apply_2(input: Any?): Any? {
        when (kind) {
            1 -> {
                val terms = input as app.consent12.ConsentTerms
                val presenter = target as ConsentTermsPresenter
                presenter.terms = terms
                // ROOT locale lowercasing keeps the term type independent of the device language.
                val termType = terms.getTermType().lowercase(Locale.ROOT)
                val version = terms.getVersion()
                // The file of exactly this version of the terms, read as its text.
                // A failed load is logged with the terms it was for; the subscriber still gets the error.
                return presenter.consentTermsService.fetchAttachment(termType, version).j { InstanceSelector.apply(it) }
                    .e { error -> app.analytics2.Analytics.logException(error as? Throwable, "consent_error", "failed to load terms $termType $version", null) }
            }
            6 -> {
                val token = input as AuthToken
                val credentials = target as LoginCredentials
                // The callable is built with kind 1 and receives both the stored credentials and
                // the incoming token.
                val callable = ChatPrefetchCallable(1, credentials, token)
                val source = S8.t_2(callable).n(c9.a_2.b)
                val scheduler = E8.b_2.a()
                val observed = S8.w_2(source, scheduler)
                return observed
            }
            // The summary value passes through unchanged and the second field is always null.
            7 -> {
                val summary = input as FinancialSummary
                val account = (target as IncomeViewModel).account
                val categories = account?.transactionCategories
                // The category is matched by exact description, which holds the id of the category
                // the income request asked for; a missing account or category list leaves every
                // category field null.
                val category = if (account != null && categories != null) categories.firstOrNull { it.id == summary.description } else null
                return PfmCategoryViewData(
                    summary.value,
                    null,
                    category?.id,
                    category?.name,
                    category?.code,
                    TransactionCategoryMapper.getCategoryIcon(category?.code),
                    TransactionCategoryMapper.getCategoryColor(category?.code)
                )
            }
            11 -> {
                val allowed = input as Boolean
                // Only the Boolean input is forwarded; the presenter decides the result.
                return (target as NavigationAvailability).completeIfAllowed(allowed)
            }
            14 -> {
                val code = input as String
                val result = try {
                    val presenter = target as PaymentScanPresenter
                    // NUL characters are stripped before parsing, so JSON followed by a trailing
                    // NUL still parses.
                    val cleaned = Regex("\u0000").replace(code, "")
                    val parsed = Gson().fromJson(cleaned, TypeToken.get(ScanPayload::class.java))
                    PaymentScanPresenter.buildPaymentData(presenter, parsed as ScanPayload)
                } catch (e: com.google.gson.JsonSyntaxException) {
                    PaymentScanPresenter.emptyPaymentData
                }
                return result
            }
            // The else arm came from Airship's reactive code (y8: mapping an observable's value into a new observable of
            // one value, through DispatchCallback kind 9): MultiHandlerLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    /**
     * Kind 2 compares dates; every other kind tests a card.
     */
    override fun test(value: Any?): Boolean {
        when (kind) {
            2 -> {
                val date = value as LocalDate
                val reference = target as LocalDate
                // The result is true only when the date falls in a strictly later month than the
                // reference. For example, a reference in month 3 and a date in month 4 of the same
                // year give true, the same month gives false, and any later year gives true.
                return reference.year < date.year || (reference.year == date.year && reference.monthValue < date.monthValue)
            }
            else -> {
                val card = value as Card
                val features = (target as CardOwner).features
                val excluded = CardEligibility.isExcluded(card)
                // A card passes only when the owner's features allow managing it and it is not
                // excluded.
                return CardRules.isManageable(features, card) && !excluded
            }
        }
    }
}
