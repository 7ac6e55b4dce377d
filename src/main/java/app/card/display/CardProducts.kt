/*
 * Maps bank card product identifiers to display metadata and builds a few card-related links. A
 * raw product code is lowercased and looked up in productsByCode, with CardInfo.DEFAULT as the
 * fallback. productsByLabel is a second table keyed by uppercase labels, and creditCodes and
 * dankortProductCodes are membership sets over the same lowercase code space. The URL helpers join
 * a caller-supplied base URL with a fixed path and the card id passed through sha256Hex. All
 * tables are read-only maps and sets built once when the object is first accessed, so callers need
 * no particular order of calls.
 */
package app.card.display

import app.card2.Card
import app.card2.CardInfo
import app.util.sha256Hex
import nb.common.config.AppVariant

object CardProducts {

    /**
     * Product-code-to-[CardInfo] mapping.
     *
     * This map is consumed by [resolveCardType] to turn a product code into a [CardInfo].
     *
     * Keys are lowercase alphanumeric product codes.
     */
    val productsByCode: Map<String, CardInfo> = mapOf(
        // FI keys
        "fi36690" to CardInfo.VISA_ELECTRON,
        "fi39000" to CardInfo.MC_COMBO,
        "fi39100" to CardInfo.MC_CREDIT,
        "fi39200" to CardInfo.MC_GOLD_COMBO,
        "fi39210" to CardInfo.MC_PREMIUM_COMBO,
        "fi39300" to CardInfo.MC_GOLD_CREDIT,
        "fi39310" to CardInfo.MC_PREMIUM_CREDIT,
        "fi39412" to CardInfo.MC_FINNAIR_COMBO,
        "fi39415" to CardInfo.MC_STOCKMANN_COMBO,
        "fi39512" to CardInfo.MC_FINNAIR_CREDIT,
        "fi39514" to CardInfo.MC_TUOHI_CREDIT,
        "fi39515" to CardInfo.MC_STOCKMANN_CREDIT,
        "fi39700" to CardInfo.MC_PLATINUM_COMBO,
        "fi56100" to CardInfo.KAYTTOLUOTTO,
        "fi82400" to CardInfo.VISA_DEBIT,
        "fi82500" to CardInfo.VISA_DEBIT,
        "fi82800" to CardInfo.VISA_ELECTRON,
        "fi82890" to CardInfo.VISA_ELECTRON,
        "fi82900" to CardInfo.MC_CREDIT,
        "fi82909" to CardInfo.MC_CREDIT,
        "fi83000" to CardInfo.MC_COMBO,
        "fi83009" to CardInfo.MC_COMBO,
        "fi83100" to CardInfo.MC_GOLD_COMBO,
        "fi83109" to CardInfo.MC_GOLD_COMBO,
        "fi83200" to CardInfo.MC_BLACK_COMBO,
        "fi83209" to CardInfo.MC_BLACK_COMBO,

        // SE keys
        "se003" to CardInfo.VISA_DEBIT,
        "se004" to CardInfo.VISA_ELECTRON,
        "se13601" to CardInfo.VISA_ELECTRON,
        "se13602" to CardInfo.VISA_ELECTRON,
        "se13603" to CardInfo.VISA_ELECTRON,
        "se13604" to CardInfo.VISA_ELECTRON,
        "se13605" to CardInfo.VISA_ELECTRON,
        "se13606" to CardInfo.VISA_ELECTRON,
        "se13607" to CardInfo.VISA_ELECTRON,
        "se13608" to CardInfo.VISA_ELECTRON,
        "se13609" to CardInfo.VISA_ELECTRON,
        "se005" to CardInfo.VISA_DEBIT,
        "se12301" to CardInfo.VISA_DEBIT,
        "se12501" to CardInfo.VISA_DEBIT,
        "se12601" to CardInfo.VISA_DEBIT,
        "se13501" to CardInfo.VISA_DEBIT,
        "se13502" to CardInfo.VISA_DEBIT,
        "se13503" to CardInfo.VISA_DEBIT,
        "se13504" to CardInfo.VISA_DEBIT,
        "se13505" to CardInfo.VISA_DEBIT,
        "se13506" to CardInfo.VISA_DEBIT,
        "se13507" to CardInfo.VISA_DEBIT,
        "se13508" to CardInfo.VISA_DEBIT,
        "se13509" to CardInfo.VISA_DEBIT,
        "se009" to CardInfo.MC_PLATINUM_CREDIT,
        "se200" to CardInfo.MC_CREDIT,
        "se210" to CardInfo.MC_PLATINUM_CREDIT,
        "se230" to CardInfo.MC_BLACK_CREDIT,
        "se240" to CardInfo.MC_PREMIUM_CREDIT,
        "se260" to CardInfo.MC_GOLD_CREDIT,
        "se002" to CardInfo.MC_DEBIT,
        "se100" to CardInfo.VISA_GOLD_CREDIT,

        // DK keys
        "dk0011" to CardInfo.HAEVEKORT,
        "dk0014" to CardInfo.HAEVEKORT,
        "dk0015" to CardInfo.HAEVEKORT,
        "dk0016" to CardInfo.HAEVEKORT,
        "dk0020" to CardInfo.HAEVEKORT,
        "dk0021" to CardInfo.HAEVEKORT,
        "dk0024" to CardInfo.HAEVEKORT,
        "dk0025" to CardInfo.HAEVEKORT,
        "dk0035" to CardInfo.VISA_ELECTRON,
        "dk0036" to CardInfo.VISA_DEBIT,
        "dk13501" to CardInfo.VISA_DEBIT,
        "dk13502" to CardInfo.VISA_DEBIT,
        "dk0040" to CardInfo.VISA_DANKORT,
        "dk0042" to CardInfo.VISA_DANKORT,
        "dk0043" to CardInfo.VISA_DANKORT,
        "dk0050" to CardInfo.DANKORT,
        "dk0051" to CardInfo.DANKORT,
        "dk0052" to CardInfo.DANKORT,
        "dk0070" to CardInfo.MC_CREDIT,
        "dk0072" to CardInfo.MC_GOLD_CREDIT,
        "dk0073" to CardInfo.MC_BLACK_CREDIT,
        "dk0074" to CardInfo.MC_BLACK_CREDIT,
        "dk0075" to CardInfo.MC_GOLD_CREDIT,
        "dk0076" to CardInfo.MC_PLATINUM_CREDIT,
        "dk0077" to CardInfo.MC_PREMIUM_CREDIT,

        // NO keys
        "novc0" to CardInfo.VISA_CREDIT,
        "novx0" to CardInfo.VISA_CREDIT,
        "novcb" to CardInfo.VISA_CREDIT,
        "noec0" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "noecb" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "novca" to CardInfo.VISA_PRIVATE_BANKING_DEBIT,
        "novcp" to CardInfo.VISA_PREMIUM_DEBIT,
        "noveu" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "nove0" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "noveb" to CardInfo.VISA_ELECTRON,
        "no12601" to CardInfo.VISA_BANK_AXEPT,
        "no12602" to CardInfo.VISA_BANK_AXEPT,
        "no13501" to CardInfo.VISA_BANK_AXEPT,
        "no12401" to CardInfo.VISA_CREDIT,
        "no13601" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "no13602" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "no17801" to CardInfo.VISA_PRIVATE_BANKING_DEBIT,
        "no17701" to CardInfo.VISA_PREMIUM_DEBIT,
        "no13503" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "no13502" to CardInfo.VISA_ELECTRON_BANK_AXEPT,
        "no13504" to CardInfo.VISA_ELECTRON,
        "no0050" to CardInfo.MC_CREDIT,
        "no0051" to CardInfo.MC_GOLD_CREDIT,
        "no58101" to CardInfo.MC_GOLD_CREDIT,
        "no58102" to CardInfo.MC_GOLD_CREDIT,
        "no5101" to CardInfo.MC_GOLD_CREDIT,
        "no5102" to CardInfo.MC_GOLD_CREDIT,
        "no5103" to CardInfo.MC_GOLD_CREDIT,
        "no5104" to CardInfo.MC_GOLD_CREDIT,
        "no55101" to CardInfo.MC_GOLD_CREDIT,
        "no0064" to CardInfo.MC_PREMIUM_CREDIT,
        "no58201" to CardInfo.MC_PREMIUM_CREDIT,
        "no58202" to CardInfo.MC_PREMIUM_CREDIT,
        "no6401" to CardInfo.MC_PREMIUM_CREDIT,
        "no6402" to CardInfo.MC_PREMIUM_CREDIT,
        "no6403" to CardInfo.MC_PREMIUM_CREDIT,
        "no6404" to CardInfo.MC_PREMIUM_CREDIT,
        "no56401" to CardInfo.MC_PREMIUM_CREDIT,
        "no0065" to CardInfo.MC_PLATINUM_CREDIT,
        "no57601" to CardInfo.MC_PLATINUM_CREDIT,
        "no57602" to CardInfo.MC_PLATINUM_CREDIT,
        "no6501" to CardInfo.MC_PLATINUM_CREDIT,
        "no6502" to CardInfo.MC_PLATINUM_CREDIT,
        "no6503" to CardInfo.MC_PLATINUM_CREDIT,
        "no6504" to CardInfo.MC_PLATINUM_CREDIT,
        "no0068" to CardInfo.MC_BLACK_CREDIT,
        "no58001" to CardInfo.MC_BLACK_CREDIT,
        "no58002" to CardInfo.MC_BLACK_CREDIT,
        "no6801" to CardInfo.MC_BLACK_CREDIT,
        "no6802" to CardInfo.MC_BLACK_CREDIT,
        "no6803" to CardInfo.MC_BLACK_CREDIT,
        "no6804" to CardInfo.MC_BLACK_CREDIT
    )

    /**
     * Registered card types lookup.
     */
    val registeredCardTypes = mapOf(
        "VISA" to CardInfo.VISA_REGISTERED_CARD,
        "MASTERCARD" to CardInfo.MC_REGISTERED_CARD,
        "DEFAULT" to CardInfo.UNKNOWN
    )

    /**
     * Lowercase Swedish product codes tested by isCreditCode after it lowercases its input. Every
     * entry here also appears as a key in productsByCode, so a code counted as credit always
     * resolves to a specific CardInfo rather than DEFAULT.
     */
    val creditCodes = setOf(
        "se002",
        "se003",
        "se004",
        "se005",
        "se009",
        "se100",
        "se200",
        "se210",
        "se230",
        "se240",
        "se260",
    )

    /**
     * Keyed by uppercase product labels rather than product codes, and matched exactly, with no
     * case folding. Several labels collapse onto one CardInfo: the four Stockmann variants share
     * MC_STOCKMANN_COMBO or MC_STOCKMANN_CREDIT, and FI_MC_COMBO_CREDIT and FI_MC_COMBO_DEBIT both
     * give MC_COMBO. The LIIGA labels map explicitly to CardInfo.DEFAULT, the same value an
     * unknown code gets from resolveCardType.
     */
    val productsByLabel: Map<String, CardInfo> = mapOf(
        "FI_MC_COMBO_CREDIT" to CardInfo.MC_COMBO,
        "FI_MC_COMBO_GOLD_CREDIT" to CardInfo.MC_GOLD_COMBO,
        "FI_MC_COMBO_PREMIUM_CREDIT" to CardInfo.MC_PREMIUM_COMBO,
        "FI_MC_COMBO_FINNAIR_CREDIT" to CardInfo.MC_FINNAIR_COMBO,
        "FI_MC_COMBO_STOCKMANN_EXCLUSIVE_CREDIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_STOCKMANN_FIRST_CREDIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_STOCKMANN_REWARD_CREDIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_STOCKMANN_CREDIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_PLATINUM_CREDIT" to CardInfo.MC_PLATINUM_COMBO,
        "FI_MC_COMBO_LIIGA_CREDIT" to CardInfo.DEFAULT,
        "FI_MC_COMBO_BLACK_CREDIT" to CardInfo.MC_BLACK_COMBO,
        "FI_MC_CREDIT" to CardInfo.MC_CREDIT,
        "FI_MC_GOLD_CREDIT" to CardInfo.MC_GOLD_CREDIT,
        "FI_MC_PREMIUM_CREDIT" to CardInfo.MC_PREMIUM_CREDIT,
        "FI_MC_FINNAIR_CREDIT" to CardInfo.MC_FINNAIR_CREDIT,
        "FI_MC_TUOHI_CREDIT" to CardInfo.MC_TUOHI_CREDIT,
        "FI_MC_STOCKMANN_EXCLUSIVE_CREDIT" to CardInfo.MC_STOCKMANN_CREDIT,
        "FI_MC_STOCKMANN_FIRST_CREDIT" to CardInfo.MC_STOCKMANN_CREDIT,
        "FI_MC_STOCKMANN_REWARD_CREDIT" to CardInfo.MC_STOCKMANN_CREDIT,
        "FI_MC_STOCKMANN_CREDIT" to CardInfo.MC_STOCKMANN_CREDIT,
        "FI_MC_LIIGA_CREDIT" to CardInfo.DEFAULT,
        "FI_MC_COMBO_DEBIT" to CardInfo.MC_COMBO,
        "FI_MC_COMBO_GOLD_DEBIT" to CardInfo.MC_GOLD_COMBO,
        "FI_MC_COMBO_PREMIUM_DEBIT" to CardInfo.MC_PREMIUM_COMBO,
        "FI_MC_COMBO_FINNAIR_DEBIT" to CardInfo.MC_FINNAIR_COMBO,
        "FI_MC_COMBO_STOCKMANN_EXCLUSIVE_DEBIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_STOCKMANN_FIRST_DEBIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_STOCKMANN_REWARD_DEBIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_STOCKMANN_DEBIT" to CardInfo.MC_STOCKMANN_COMBO,
        "FI_MC_COMBO_PLATINUM_DEBIT" to CardInfo.MC_PLATINUM_COMBO,
        "FI_MC_COMBO_LIIGA_DEBIT" to CardInfo.DEFAULT,
        "FI_MC_COMBO_BLACK_DEBIT" to CardInfo.MC_BLACK_COMBO,
        "FI_VISA_ELECTRON" to CardInfo.VISA_ELECTRON,
        "FI_VISA_DEBIT" to CardInfo.VISA_DEBIT,
        "FI_VISA_BUSINESS" to CardInfo.VISA_DEBIT,

        "SE_VISA_ELECTRON" to CardInfo.VISA_ELECTRON,
        "SE_VISA_DEBIT" to CardInfo.VISA_DEBIT,

        "SE_MC_CREDIT" to CardInfo.MC_CREDIT,
        "SE_MC_GOLD" to CardInfo.MC_GOLD_CREDIT,
        "SE_MC_PREMIUM" to CardInfo.MC_PREMIUM_CREDIT,
        "SE_MC_PLATINUM" to CardInfo.MC_PLATINUM_CREDIT,
        "SE_MC_BLACK" to CardInfo.MC_BLACK_CREDIT,
        "DK_VISA_VISADANKORT" to CardInfo.VISA_DANKORT,
        "DK_VISA_NORDEAPAY" to CardInfo.VISA_DEBIT,

        "DK_MC_CREDIT" to CardInfo.MC_CREDIT,
        "DK_MC_GOLD" to CardInfo.MC_GOLD_CREDIT,
        "DK_MC_PREMIUM" to CardInfo.MC_PREMIUM_CREDIT,
        "DK_MC_BLACK" to CardInfo.MC_BLACK_CREDIT,
        "DK_MC_PLATINUM" to CardInfo.MC_PLATINUM_CREDIT,

        "NO_MC_GOLD" to CardInfo.MC_GOLD_CREDIT,
        "NO_MC_BLACK" to CardInfo.MC_BLACK_CREDIT,
        "NO_MC_PREMIUM" to CardInfo.MC_PREMIUM_CREDIT,
        "NO_MC_PLATINUM" to CardInfo.MC_PLATINUM_CREDIT,
        "NO_VISA_BANKKORT" to CardInfo.VISA_BANK_AXEPT,
        "NO_VISA_BANKKORT_AFFLUENT" to CardInfo.VISA_PRIVATE_BANKING_DEBIT,
        "NO_VISA_BANKKORT_PREMIUM" to CardInfo.VISA_PREMIUM_DEBIT
    )

    // Product codes of the Danish Visa/Dankort cards.
    val dankortProductCodes = setOf("dk0040", "dk0042", "dk0043")

    /**
     * Resolves the [CardInfo] for a product code.
     *
     * Unknown codes return [CardInfo.DEFAULT]; [productSubCode] is currently unused.
     */
    @JvmStatic
    fun resolveCardType(productCode: String?, productSubCode: String?): CardInfo {
        // Kotlin's lowercase() is locale-invariant, so "FI39000" becomes "fi39000" and yields
        // MC_COMBO on any device locale. A null code makes the key null, and an unknown code such
        // as "fi00000" finds no entry. Both fall through the elvis to DEFAULT, so this never
        // returns null.
        return productsByCode[productCode?.lowercase()] ?: CardInfo.DEFAULT
    }

    /**
     * The card id enters the path only after sha256Hex, never in raw form. The base is joined with
     * a literal slash, so a hybridUrl ending in "/" produces "//" in the result.
     */
    fun cardManagementUrl(cardId: String, hybridUrl: String): String =
        "$hybridUrl/card-management/cards/${cardId.sha256Hex()}"

    /**
     * The parameter order is the reverse of cardManagementUrl (base first, id second). Both are
     * plain Strings, so swapped arguments compile without complaint and yield a wrong path.
     */
    fun cardRenewalUrl(hybridUrl: String, cardId: String): String =
        "$hybridUrl/card-renewal/${cardId.sha256Hex()}"

    /**
     * Returns a link to a fixed terms document, or null when no document applies. Callers must
     * handle the null case.
     */
    fun payTermsUrl(productCode: String, variant: AppVariant): String? {
        // The country check comes first, so any variant whose country is not 0 gets null whatever
        // the product code.
        if (variant.country != 0) return null
        // The comparison is exact and case-sensitive. Unlike resolveCardType, productCode is not
        // lowercased here, so only these two uppercase spellings pass.
        if (productCode !in setOf("DK13501", "DK13502")) return null
        // The document is picked only by variant.app: 0 selects the first document and any other
        // value selects the second.
        return if (variant.app == 0) {
            "https://www.bank.example/Images/144-241316/VIL.40%20Regler%20for%20Bank%20Pay%20.pdf"
        } else {
            "https://www.bank.example/Images/144-461385/Priser%20for%20serviceydelser%20for%20privatkunder_71223-UKa.pdf"
        }
    }

    /**
     * Whether the credit of [card] can be repaid from the app: the card has a credit account to
     * repay into (see repayCreditAccount). [level] is taken for the callers' form.
     */
    @JvmStatic
    fun isRepaymentSupported(level: Int, card: Card): Boolean = !repayCreditAccount(level, card).isNullOrEmpty()

    /**
     * A null code stays null after the safe call and is never in the set, so it gives false. Case
     * does not matter: "SE200" and "se200" both give true. Unknown codes give false.
     */
    @JvmStatic
    fun isCreditCode(productCode: String?): Boolean =
        productCode?.lowercase() in creditCodes

    /**
     * Returns false only when [nextActionStep] is 2 and the card has no invoice reference number.
     */
    fun isSecondStepComplete(nextActionStep: Int, card: Card?): Boolean {
        // Only step 2 has a completion rule here, so every other step number counts as complete.
        if (nextActionStep != 2) return true
        // The safe-call chain turns a null card, null credit details, null invoice or null
        // reference into null, which isNullOrEmpty treats like "". Example: step 2 with reference
        // "" gives false, and step 2 with reference "123" gives true.
        return !card?.getCreditDetails()?.invoice?.referenceNumber.isNullOrEmpty()
    }
}
