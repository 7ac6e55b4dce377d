package app.payment.fees

import android.content.Context
import android.view.View
import android.text.style.ClickableSpan
import android.text.TextPaint
import android.net.Uri
import android.content.Intent
import android.content.ActivityNotFoundException
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.factories.NumberFormats
import address.Address
import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import app.ui6.StringProvider
import exchangerate.ExchangeRate
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import java.util.Currency

/** Texts for the codes used on cross-border payment forms. */
object CurrencyUtils {

    /** Prefix of the string resources that describe a payment (purpose) code. */
    private const val PAYMENT_CODE_PREFIX = "Payment_CrossBorderPaymentCode_"

    /**
     * The localized description of payment code [code] (prefix + code), else the code itself.
     * The texts are the same for every market [variant].
     */
    @JvmStatic
    fun describe(code: String, variant: AppVariant, stringProvider: StringProvider, packageName: String): String =
        stringProvider.getStringByName(PAYMENT_CODE_PREFIX + code, null, packageName)
            ?: code

    /** Prefix of the string resources that name a currency (prefix + ISO code). */
    private const val CURRENCY_NAME_PREFIX = "Currency_"

    /** Currencies a cross-border payment can be made in, besides the market's own. */
    private val PAYMENT_CURRENCIES = listOf("DKK", "EUR", "NOK", "SEK", "USD", "GBP", "CHF")

    /**
     * The name of currency [code]: the app's string resource (prefix + code) in [packageName]
     * when there is one, else the platform's display name, else null for an unknown code.
     */
    @JvmStatic
    fun currencyName(code: String, stringProvider: StringProvider, packageName: String): String? =
        stringProvider.getStringByName(CURRENCY_NAME_PREFIX + code, null, packageName)
            ?: runCatching { Currency.getInstance(code).displayName }.getOrNull()

    /** The currencies offered to market [variant]: its own currency first, then the others. */
    @JvmStatic
    fun currenciesFor(variant: AppVariant): List<String> {
        val home = app.products.CurrencyUtils.currencyFor(variant)
        return listOf(home) + PAYMENT_CURRENCIES.filter { it != home }
    }

    /** Longest line of a bank address in a cross-border payment (the SWIFT line length). */
    private const val ADDRESS_LINE_LENGTH = 35

    /**
     * The bank address [text] of the payment in [paymentData] (market [variant]) as the address
     * lines of a cross-border transfer: at most three lines of at most 35 characters, broken at
     * spaces where a word fits. Empty text gives no lines.
     */
    @JvmStatic
    fun buildAddressLines(variant: AppVariant, paymentData: Reservation, text: String): List<String> {
        val lines = ArrayList<String>()
        var rest = text.trim()
        while (rest.isNotEmpty() && lines.size < 3) {
            if (rest.length <= ADDRESS_LINE_LENGTH) {
                lines.add(rest)
                break
            }
            val space = rest.lastIndexOf(' ', ADDRESS_LINE_LENGTH)
            val end = if (space > 0) space else ADDRESS_LINE_LENGTH
            lines.add(rest.substring(0, end).trim())
            rest = rest.substring(end).trim()
        }
        return lines
    }

    /** The address of [lines] (line 1 to 3, missing ones null); the country is left for the caller. */
    @JvmStatic
    fun toAddress(lines: List<String>?): Address =
        Address(lines?.getOrNull(0), lines?.getOrNull(1), lines?.getOrNull(2), null)

    /** ISO codes of every country, offered as bank countries when the approved list is not loaded. */
    val countries: List<String>
        get() = java.util.Locale.getISOCountries().toList()

    /** ISO codes of the countries of the European Economic Area (the EU, Iceland, Liechtenstein and Norway). */
    @JvmField
    val EEA_COUNTRY_CODES: Set<String> = setOf(
        "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE",
        "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK", "IS", "LI", "NO",
    )

    /** The currencies a receiver may get in market [variant] ([currenciesFor]). */
    @JvmStatic
    fun allowedCurrencies(variant: AppVariant): List<String> = currenciesFor(variant)

    /**
     * The type of a receiver's [accountNumber]: IBAN when it has the IBAN form (country letters,
     * check digits, then letters and digits; spaces ignored), else BBAN; null without a number.
     */
    @JvmStatic
    fun accountTypeFor(accountNumber: String?): AccountType? {
        if (accountNumber.isNullOrBlank()) return null
        val compact = accountNumber.replace(" ", "")
        return if (compact.matches(Regex("[A-Za-z]{2}[0-9]{2}[A-Za-z0-9]{1,30}"))) AccountType.IBAN else AccountType.BBAN
    }

    /**
     * Applies the bold markup of [text]: each <b>…</b> pair is removed and its content set in bold.
     * Spans already set on [text] (links) stay on their characters.
     */
    @JvmStatic
    fun applyMarkup(context: Context, text: SpannableStringBuilder): SpannableStringBuilder {
        var start = text.indexOf("<b>")
        while (start >= 0) {
            val end = text.indexOf("</b>", start + 3)
            if (end < 0) break
            text.delete(end, end + 4)
            text.delete(start, start + 3)
            text.setSpan(StyleSpan(Typeface.BOLD), start, end - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf("<b>", end - 3)
        }
        return text
    }

    /** The rate as shown on the form: "1 EUR = 11.5000 NOK" (show currencies and show rate, four decimals). */
    @JvmStatic
    fun formatRateText(variant: AppVariant, rate: ExchangeRate): String =
        "1 ${rate.showFromCurrencyCode} = ${NumberFormats.formatFraction(rate.showRate, 4, 4)} ${rate.showToCurrencyCode}"

    /**
     * Makes the first occurrence of [linkText] in [text] a link, in the link colour, that runs
     * [onClick] when tapped. Text without [linkText] comes back unchanged.
     */
    @JvmStatic
    fun linkify(context: Context, text: SpannableStringBuilder, linkText: String, onClick: () -> Unit): SpannableStringBuilder {
        val start = if (linkText.isEmpty()) -1 else text.indexOf(linkText)
        if (start >= 0) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(com.cydalia.ncc.R.color.ncc_linktext)
                }
            }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /** Opens [url] in the in-app browser tab; [onError] gets the failure when nothing can open it. */
    @JvmStatic
    fun openUrl(context: Context, url: String, onError: (Throwable) -> Unit) {
        try {
            context.startActivity(CustomTabActivity.createIntent(context, Uri.parse(url), null))
        } catch (e: ActivityNotFoundException) {
            onError(e)
        }
    }

    /** Opens the PDF document at [url] in a viewer app; [onError] gets the failure when none is installed. */
    @JvmStatic
    fun openDocument(context: Context, url: String, onError: (Throwable) -> Unit) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"))
        } catch (e: ActivityNotFoundException) {
            onError(e)
        }
    }
}
