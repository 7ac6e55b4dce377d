/*
 * Market-dependent rules for a cross-border payment form, written mostly as AppVariant extensions
 * that switch on marketCode() and sometimes on the CROSSBORDER_PAYMENT_FORM_V2 or
 * CROSSBORDER_OWNTRANSFER_V2 flags. The top-level lists and maps are shared lookup tables of
 * country codes, BICs and bank code lengths. Callers get regex sources, field lengths, line
 * counts, resource keys, a terms URL and yes/no checks. Unknown market codes make the regex
 * functions throw, while the others fall back to 0, false, null or an empty string.
 */
package app.payment.fees

import app.common.features.FeatureFlags
import app.payment5.PaymentVariant
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import java.math.BigDecimal

/**
 * isOwnTransferBic matches this list for market 3 after uppercasing, and the extended list below
 * for market 2.
 */
val OWN_TRANSFER_BICS = listOf("NDEADKKK", "NDEANOKK", "NDEAFIHH", "NDEASESS")

val OWN_TRANSFER_BICS_EXTENDED = listOf(
    "NDEADKKK",
    "NDEAFIHH",
    "NDEANOKK",
    "NDEASESS",
    "NDEALV2X",
    "NDEALT2X",
    "NDEAPLP2",
)

/**
 * isLegacyCountry checks this list after uppercasing; the limited list below drops CN, RU and SG
 * and is compared without a case change.
 */
val CROSSBORDER_COUNTRIES = listOf("AU", "CA", "CN", "HK", "IN", "NZ", "RU", "SG", "US", "ZA")

val CROSSBORDER_COUNTRIES_LIMITED = listOf("AU", "CA", "HK", "IN", "NZ", "US", "ZA")

// Bank code lengths per recipient country; market code 1 uses the ALT table.
val BANK_CODE_LENGTHS = hashMapOf(
    "US" to 9,
    "AU" to 6,
    "CA" to 9,
    "NZ" to 6,
    "ZA" to 6
)

/**
 * Each length is two more than in BANK_CODE_LENGTHS.
 */
val BANK_CODE_LENGTHS_ALT = hashMapOf(
    "US" to 11,
    "AU" to 8,
    "CA" to 11,
    "NZ" to 8,
    "ZA" to 8
)

val MAX_TRANSFER_AMOUNT = BigDecimal(150000)

val HIGH_TRANSFER_AMOUNT = BigDecimal(100000)

fun AppVariant.isAllowedPaymentData(paymentData: Reservation): Boolean {
  // Only market 2 rejects reservations whose priority is AccountType.IBAN.
  return if (marketCode() == 2) {
    paymentData.priority != AccountType.IBAN
  } else {
    true
  }
}

fun AppVariant.messageRegex(): String {
  // Market 3, like any unknown code, reaches the else branch and throws.
  return when (marketCode()) {
    0 -> "[a-zæøåäöA-ZÆØÅÄÖ0-9\\s.:;,?()'\\/\\u0027\\u005c]+"

    1 -> "[a-zA-Z0-9-\\s.:,?()+'/]+"

    2 -> "[a-zA-Z0-9]+"

    else -> throw IllegalArgumentException()
  }
}

fun AppVariant.nameRegex(): String {
  return when (marketCode()) {
    0 -> "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9\\s.:;,-?!%&*()+<=>\\u0027\\u005c]+"

    1 -> "[a-zæøåäöA-ZÆØÅÄÖ0-9\\s.:,-?()+\\u0027\\u005c]+"

    2 -> "[a-zëïüâêîôûàèùáéíóúñåäöæøA-ZËÏÜÂÊÎÔÛÀÈÙÁÉÍÓÚÑÅÄÖÆØ0-9/\\\\+-?:()&#\\.,' \\u0027]+"

    3 -> "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9\\s.:;,-?!%&@*()+<=>_´'/\\u0027\\u005c]+"

    else -> throw IllegalArgumentException()
  }
}

fun AppVariant.referenceRegex(): String {
  return when (marketCode()) {
    // These patterns use * rather than +, so an empty reference matches.
    0 -> "[^\\s;-]*"

    1 -> "[^\\s:-]*"

    2 -> "[^\\s.:-]*"

    3 -> "[^:-]*"

    else -> throw IllegalArgumentException()
  }
}

fun AppVariant.bankCodeChildText(features: FeatureFlags, bankCountry: String): String? {
  return when (marketCode()) {
    // For example, market 1 with "CA" and the V2 form flag on gives
    // Payment_CrossBorder_BankCode_ChildText_CA.
    1 ->
      if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && BANK_CODE_LENGTHS_ALT.containsKey(bankCountry)) {
        "Payment_CrossBorder_BankCode_ChildText_$bankCountry"
      } else {
        null
      }

    else ->
      if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && BANK_CODE_LENGTHS.containsKey(bankCountry)) {
        "Payment_CrossBorder_BankCode_ChildText_$bankCountry"
      } else {
        null
      }
  }
}

fun AppVariant.bankCodeLength(bankCode: String?): Int {
  return when (marketCode()) {
    // The parameter is used as a country key: "US" gives 11, and an unlisted or null value gives
    // 34.
    1 -> BANK_CODE_LENGTHS_ALT[bankCode] ?: 34

    // Here "AU" gives 6 and an unlisted country gives 15; unknown markets get 0.
    0,
    2,
    3,
    -> BANK_CODE_LENGTHS[bankCode] ?: 15

    else -> 0
  }
}

fun AppVariant.paymentRuleLength(paymentRule: PaymentVariant): Int {
  // Markets 0, 1 and 2 return fixed lengths; any other market asks the payment variant's
  // getAllowedDays.
  return when (marketCode()) {
    1 -> 11

    0,
    2,
    -> 13

    else -> paymentRule.getAllowedDays(this)
  }
}

fun AppVariant.lineCount(): Int {
  return when (marketCode()) {
    0,
    1,
    -> 2

    2 -> 3

    3 -> 1

    else -> 0
  }
}

// Terms page per market, localized by the language code where several exist.
fun AppVariant.termsUrl(): String {
  return when (marketCode()) {
    // Language code 1 selects the English tab; any other code gets the default page.
    0 ->
      if (languageCode == 1) {
        "https://www.bank-dk.example/privat/vilkaar.html#tab=General-Terms--English-"
      } else {
        "https://www.bank-dk.example/privat/vilkaar.html#tab=Generelle-vilkar"
      }

    1 ->
      when (languageCode) {
        2 ->
          "https://www.bank-fi.example/henkiloasiakkaat/palvelumme/tilit-maksut/valuuttamaksu.html#tab=Ehdot"

        4 ->
          "https://www.bank-fi.example/sv/privat/vara-tjanster/konton-betalningar/valutabetalning.html#tab=Villkor"

        else ->
          "https://www.bank-fi.example/en/personal/our-services/accounts-payments/currency-payments.html#tab=Terms-and-conditions"
      }

    2 -> "https://www.bank-no.example/privat/vilkar-for-personkunder.html"

    3 ->
      "https://www.bank-se.example/privat/produkter/konton-betalningar/personkonto.html#tab=Villkor"

    else -> ""
  }
}

/**
 * True only for market 3 with the V2 form flag off, e.g. "us" qualifies once uppercased.
 */
fun AppVariant.isLegacyCountry(features: FeatureFlags, countryCode: String): Boolean {
  return marketCode() == 3 &&
      !features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) &&
      CROSSBORDER_COUNTRIES.contains(countryCode.uppercase())
}

/**
 * Applies to every market: with the V2 form flag on, a group outside the limited list, matched
 * exactly, is unsupported.
 */
fun isNonSupportedRecipientCountry(features: FeatureFlags, paymentData: Reservation): Boolean {
  return features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) &&
      !CROSSBORDER_COUNTRIES_LIMITED.contains(paymentData.group)
}

fun AppVariant.isOwnTransferBic(features: FeatureFlags, bic: String): Boolean {
  return when (marketCode()) {
    2 -> OWN_TRANSFER_BICS_EXTENDED.contains(bic.uppercase())

    3 -> OWN_TRANSFER_BICS.contains(bic.uppercase())

    // Unlike markets 2 and 3, this check is case-sensitive; with CROSSBORDER_OWNTRANSFER_V2 on,
    // BICs continuing with "DK" are excluded.
    0 ->
      bic.startsWith("NDEA") &&
          (!features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) || !bic.startsWith("NDEADK"))

    else -> false
  }
}

fun isCrossBorderFormEnabled(features: FeatureFlags): Boolean {
  return features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)
}

/**
 * A null country code yields false.
 */
fun isUsCrossBorder(features: FeatureFlags, countryCode: String?): Boolean {
  return isCrossBorderFormEnabled(features) && countryCode == "US"
}

fun AppVariant.hasExtendedFields(): Boolean {
  return marketCode() == 3 || marketCode() == 1
}

fun AppVariant.isMarketThree(): Boolean {
  return marketCode() == 3
}

fun AppVariant.isNorwayMarket(): Boolean {
  return marketCode() == 2
}

fun AppVariant.isNorwayMarketAlt(): Boolean {
  return marketCode() == 2
}
