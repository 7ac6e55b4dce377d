package nb.common.config

import android.app.Application
import java.util.Locale

/**
 * The build variant the app runs as: country, customer segment, build environment and backend
 * product line, and the language chosen for it.
 *
 * Countries: 0 = DK, 1 = FI, 2 = NO, 3 = SE. Segments: 0 = private (household), 1 = business,
 * 2 = corporate. Languages: 0 = da, 1 = en, 2 = fi, 3 = nb, 4 = sv, 5 = test language,
 * 6 = string keys.
 *
 * The code reads the same facts under many names (country(), marketIndex(), variantId, ...);
 * every such name below hands back one of the few values a flavour declares.
 */
abstract class AppVariant {

    /** Country of the variant, one of [DK], [FI], [NO], [SE]. */
    abstract val country: Int

    /** Customer segment: 0 private, 1 business, 2 corporate. */
    abstract val segment: Int

    /** The build type the app was built as. */
    abstract val buildEnvironment: BuildEnvironment

    /** The backend line the app talks to. */
    abstract val productLine: ProductLine

    /** Version name of the installed app, such as "5.12.0". */
    abstract val versionName: String

    /** Version code of the installed app. */
    abstract val versionNumberCode: Int

    /** Whether this is the demo app, which runs on demo data without a bank account. */
    open val demo: Boolean
        get() = productLine == ProductLine.DEMO || demoMode

    /** Set when the user starts the demo from the login screen: the app then runs as the demo app. */
    var demoMode: Boolean = false

    /** Whether the app is the build distributed through Google Play. */
    open val googlePlay: Boolean = true

    /** Language the app shows, see the class comment. */
    var language: Int = 1

    /** Set when [language] comes from the stored test language rather than the device locale. */
    var isTestLanguage: Boolean = false

    /** Whether the accessibility-blocking screen names the untrusted service it found. */
    open val showServiceName: Boolean = true

    /** Set while a logout is in progress. */
    var loggingOut: Boolean = false

    /** Set when the session ended and the variant's state must be reset once. */
    var pendingReset: Boolean = false

    // ---- build and flags ------------------------------------------------------------------

    open fun id(): Int = country

    /** Extra variant flags; none by default. */
    open fun flags(): Int = 0

    /** Name of the environment the app reports to analytics and logging ("prod" or "dev"). */
    open fun environment(context: Application): String =
        if (buildEnvironment == BuildEnvironment.PILOT || buildEnvironment == BuildEnvironment.RELEASE) "prod" else "dev"

    fun tealiumEnvironment(context: Application): String = environment(context)

    /** The backend line; the app reads it under this name for URL choices. */
    fun environment(): ProductLine = productLine

    fun serviceZone(): ProductLine = productLine

    open fun getSelectedLanguage(): ProductLine = productLine

    /** Chooses [language] from the device locale among the languages of [country]. */
    open fun resolveLanguage() {
        val lang = Locale.getDefault().language
        isTestLanguage = false
        language = when {
            country == DK && LanguageMatcher.matches(lang, "da") -> 0
            country == FI && LanguageMatcher.matches(lang, "fi") -> 2
            country == FI && LanguageMatcher.matches(lang, "sv") -> 4
            country == NO && LanguageMatcher.matches(lang, "nb") -> 3
            country == SE && LanguageMatcher.matches(lang, "sv") -> 4
            else -> 1
        }
    }

    /** Reads the language again, for example after the customer's preferences were switched. */
    fun reload() {
        resolveLanguage()
    }

    /** Clears the logout and reset marks. */
    fun resetState() {
        loggingOut = false
        pendingReset = false
    }

    val environment: BuildEnvironment get() = buildEnvironment
    val buildType: BuildEnvironment get() = buildEnvironment
    val isDebug: Boolean get() = buildEnvironment == BuildEnvironment.DEBUG
    val isDev: Boolean get() = buildEnvironment == BuildEnvironment.DEBUG
    val isBeta: Boolean get() = buildEnvironment == BuildEnvironment.BETA
    val isInternal: Boolean get() = buildEnvironment == BuildEnvironment.DEBUG || buildEnvironment == BuildEnvironment.ALPHA
    val isInternalBuild: Boolean get() = isInternal

    /**
     * Whether the customer can choose among several app languages. The language settings offer
     * English beside the market's own language(s) in every known country (DK, FI, NO, SE).
     */
    val isMultiLanguage: Boolean get() = country == DK || country == FI || country == NO || country == SE
    val isProduction: Boolean get() = productLine == ProductLine.PRODUCTION
    val production: Boolean get() = isProduction
    val isStaging: Boolean get() = productLine == ProductLine.STAGING
    val isQA: Boolean get() = productLine == ProductLine.TEST
    val isTesting: Boolean get() = productLine == ProductLine.TEST || productLine == ProductLine.LOCAL_MOCK_SERV

    /** The variant talks to the real bank: production or flight backend, and not the demo. */
    val isLive: Boolean get() = !demo && (productLine == ProductLine.PRODUCTION || productLine == ProductLine.FLIGHT)

    /** Address of the local mock server, for builds on [ProductLine.LOCAL_MOCK_SERV]. */
    open val localIp: String = ""

    // ---- demo -------------------------------------------------------------------------------

    val isDemo: Boolean get() = demo
    val isDemoMode: Boolean get() = demo

    /** Whether the app runs as a preview of the bank on demo data (the demo app). */
    val isPreview: Boolean get() = demo

    /** The demo can't act on products: their actions are blocked. */
    val actionsBlocked: Boolean get() = demo

    /** The demo can't reach real services: flows outside the app show a notice instead. */
    val restricted: Boolean get() = demo
    val isRestricted: Boolean get() = demo
    val isDisabled: Boolean get() = demo
    val isAppEnabled: Boolean get() = demo
    val isExternalFlow: Boolean get() = demo
    val usesDialog: Boolean get() = demo
    val skipsOnboarding: Boolean get() = demo
    val skipBiometricSetup: Boolean get() = demo
    val isPagingDisabled: Boolean get() = demo
    /** The demo holds its whole transaction history locally, so no start date limits its queries. */
    val hasFullHistory: Boolean get() = demo
    val transactionsDisabled: Boolean get() = demo
    val withoutTimeLimit: Boolean get() = demo
    val insuranceHidden: Boolean get() = demo
    val isAnnouncement: Boolean get() = demo
    val isLegacy: Boolean get() = demo
    /** The demo's own handling is on: screens it can't show give the not-supported dialog instead. */
    val enabled: Boolean get() = demo
    fun enabled(): Boolean = !demo
    val isEnabledState: Boolean get() = !demo
    val categoriesEnabled: Boolean get() = !demo
    val isLoanRefinancingEnabled: Boolean get() = !demo && (country == SE || country == NO)
    val isEinvoiceManagementEnabled: Boolean get() = country == NO || country == SE

    // ---- country ----------------------------------------------------------------------------

    fun country(): Int = country
    fun value(): Int = country
    val countryIndex: Int get() = country
    fun countryIndex(): Int = country
    fun countryId(): Int = country
    fun getCountryId(): Int = country
    @get:JvmName("idValue") val id: Int get() = country
    fun getId(): Int = country
    val kind: Int get() = country
    fun kind(): Int = country

    /**
     * The card PIN screen's flow: 2 where the PIN is fetched with the CVV entered on the screen
     * before (variant kind 2, whose PIN errors go back to that screen), 1 elsewhere.
     */
    fun pinFlowVersion(): Int = if (country == 2) 2 else 1
    @get:JvmName("typeValue") val type: Int get() = country
    fun type(): Int = country
    fun getType(): Int = country
    fun typeId(): Int = country
    fun typeCode(): Int = country
    val tier: Int get() = country
    fun tier(): Int = country
    fun marketIndex(): Int = country
    val marketId: Int get() = country
    fun marketId(): Int = country
    fun marketCode(): Int = country
    @get:JvmName("codeValue") val code: Int get() = country
    fun code(): Int = country
    fun getCode(): Int = country
    val variantCode: Int get() = country
    fun variantCode(): Int = country
    @get:JvmName("variantIdValue") val variantId: Int get() = country
    fun variantId(): Int = country
    fun getVariantId(): Int = country
    fun getPaymentVariantCode(): Int = country
    fun flavor(): Int = country
    fun getFlavor(): Int = country
    val flavour: Int get() = country
    fun flavorCode(): Int = country
    val level: Int get() = country
    fun level(): Int = country
    val brand: Int get() = country
    val brandId: Int get() = country
    val eligibleCountry: Int get() = country
    fun version(): Int = country
    val index: Int get() = country
    fun index(): Int = country
    fun variantKind(): Int = country
    fun appMode(): Int = country
    val clientId: Int get() = country
    fun alphabetId(): Int = country
    val app: Int get() = country
    fun subtype(): Int = country
    fun variant(): Int = country
    @get:JvmName("variantValue") val variant: Int get() = country
    fun region(): Int = country
    val subMarket: Int get() = country
    @get:JvmName("variantTypeValue") val variantType: Int get() = country
    fun variantType(): Int = country
    val subVariant: Int get() = segment
    val productVariant: Int get() = country
    val insuranceVariant: Int get() = country
    val recipientServiceType: Int get() = country
    val variantLimit: Int get() = country
    val context: Int get() = country
    fun bankingAppType(): Int = country
    fun navigationMode(): Int = country
    fun mode(): Int = country
    fun screenOrientation(): Int = country
    fun subtitleId(): Int = country
    fun countryCode(): Int = country

    /** Which marketing consent a new email registers: 0 DK "new-marketing", 1 FI "email-marketing", 2 NO "marketing", SE none. */
    fun marketingConsentMode(): Int = country
    val ordinalAppVariant: Int get() = country
    fun isAnyOf(countries: Set<Int>): Boolean = country in countries
    fun isInSet(countries: Set<Int>): Boolean = country in countries

    /** Lower-case ISO code of [country]: dk, fi, no or se. */
    @get:JvmName("countryCodeValue") val countryCode: String
        get() = when (country) {
            DK -> "dk"
            FI -> "fi"
            NO -> "no"
            SE -> "se"
            else -> throw IllegalStateException("Unsupported country: $country")
        }

    fun getCountryCode(): String = countryCode
    val marketCode: String get() = countryCode
    fun key(): String = countryCode
    fun variantStr(): String = countryCode
    fun siteCode(): String = countryCode
    val name: String get() = countryCode.uppercase(Locale.ROOT)

    /** English name of [country]. */
    fun countryName(): String = Locale("", countryCode.uppercase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH)

    /** International dialling prefix of [country]. */
    val dialCode: String
        get() = when (country) {
            DK -> "+45"
            FI -> "+358"
            NO -> "+47"
            SE -> "+46"
            else -> ""
        }

    /** Currency of [country]. */
    fun currencyFor(): String = when (country) {
        DK -> "DKK"
        FI -> "EUR"
        NO -> "NOK"
        SE -> "SEK"
        else -> "EUR"
    }

    // ---- segment ----------------------------------------------------------------------------

    fun segmentIndex(): Int = segment
    val segmentCode: Int get() = segment
    fun customerType(): Int = segment
    fun getClientType(): Int = segment
    fun getVariantType(): Int = segment
    fun siteType(): Int = segment
    fun platform(): Int = segment
    fun webAppLaunchMode(): Int = segment
    val platform: Int get() = segment
    val state: Int get() = segment

    // ---- language ---------------------------------------------------------------------------

    fun language(): Int = language
    /** The language whose texts come first where a text is given in several (service-info messages). */
    fun order(): Int = language
    val languageCode: Int get() = language
    val languageIndex: Int get() = language
    fun getLanguageId(): Int = language
    @get:JvmName("marketValue") val market: Int get() = language
    fun market(): Int = language
    fun getMarket(): Int = language
    fun getVariant(): Int = language
    val productType: Int get() = language

    /** Two-letter code of [language]; the test languages fall back to English. */
    fun languageCode(): String = when (language) {
        0 -> "da"
        2 -> "fi"
        3 -> "nb"
        4 -> "sv"
        else -> "en"
    }

    /** Language and country as a tag, such as "sv-FI". */
    fun languageTag(): String = languageCode() + "-" + countryCode.uppercase(Locale.ROOT)

    /** The locale the app shows its texts in. */
    val locale: Locale get() = Locale(languageCode(), countryCode.uppercase(Locale.ROOT))

    fun currentLocale(): Locale = locale

    /** Locales for a login page, the app's language first, such as "sv-FI en". */
    fun uiLocales(): String = if (languageCode() == "en") languageTag() else languageTag() + " en"

    /** Whether the app's own language differs from the device's, so contexts must be wrapped. */
    val overridesLocale: Boolean get() = isTestLanguage || Locale.getDefault().language != locale.language

    /** Language first asked for, then the one to fall back to. */
    fun primaryValue(): String = languageCode()
    fun secondaryValue(): String = "en"

    // ---- URLs -------------------------------------------------------------------------------

    /**
     * Base URL of the bank API for this variant, the same host that ApiBaseUrlProvider gives:
     * pilot builds use the flight hosts, business outside pilot the hybrid-business host. The system
     * property bank.api.baseUrl, when set, comes first.
     */
    val baseUrl: String
        get() {
            // The start run and the tests point the app at the bank API replacement through this property.
            System.getProperty("bank.api.baseUrl")?.let { return it }
            val pilot = buildEnvironment == BuildEnvironment.PILOT
            val host = when (segment) {
                0 -> "private"
                1 -> if (pilot) "corporate" else "hybrid-business"
                else -> throw IllegalArgumentException("Unsupported segment: $segment")
            }
            return "https://${if (pilot) "flight-" else ""}$host.$countryCode.bank.example/api/dbf/"
        }

    fun baseUrl(): String = baseUrl

    /** How the app is built: debug, alpha and beta are internal, pilot and release go to customers. */
    enum class BuildEnvironment {
        DEBUG,
        ALPHA,
        BETA,
        PILOT,
        RELEASE;

        /** Pilot and release builds go to customers and talk to the production backends. */
        fun isProduction(): Boolean = this == PILOT || this == RELEASE
    }

    /**
     * The backend line. Ordinals 0 to 6 are test lines, 7 pre-production, 8 and 9 production
     * (flight is production for pilot users).
     */
    enum class ProductLine {
        LOCAL_MOCK_SERV,
        DEV,
        DEMO,
        TEST,
        SYSTEM_TEST,
        UAT,
        UAT_NEXT,
        STAGING,
        FLIGHT,
        PRODUCTION;

        /** The line's name as analytics reports it, in lower case. */
        val label: String get() = name.lowercase(Locale.ROOT)
    }

    /** Compares language codes the way the device reports them ("nb" also matches "no"). */
    object LanguageMatcher {
        @JvmStatic
        fun matches(deviceLanguage: String?, code: String): Boolean {
            val lang = deviceLanguage?.lowercase(Locale.ROOT) ?: return false
            return when (code) {
                "nb" -> lang == "nb" || lang == "no" || lang == "nn"
                else -> lang == code.lowercase(Locale.ROOT)
            }
        }
    }

    /** Month names in the variant's locale. */
    object MonthNames {
        @JvmStatic
        fun forVariant(locale: Locale): List<String> =
            java.text.DateFormatSymbols.getInstance(locale).months.filter { it.isNotEmpty() }
    }

    companion object {
        const val DK = 0
        const val FI = 1
        const val NO = 2
        const val SE = 3

    }
}
