package accountformat

import address.BeneficiaryType
import app.accountinput.IbanValidator
import app.loan.invoice.AccountType
import bankaccount.toBankType
import compose.ComposeUtils
import kotlin.jvm.JvmStatic
import nb.common.config.AppVariant

/**
 * Formats raw bank account identifiers into their display forms.
 */
object AccountNumberFormatter {
    /**
     * Formats [rawAccount] by the account type derived from [bankAccountType],
     * or as a possible IBAN when no type is given.
     */
    @JvmStatic
    fun formatForCountry(
        bankAccountType: BeneficiaryType?,
        rawAccount: String?,
    ): String =
        if (bankAccountType != null) {
            formatByType(bankAccountType.toBankType(), rawAccount)
        } else {
            // A null type falls back to IBAN detection; a null account yields an empty string.
            normaliseIban(rawAccount)
        }

    @JvmStatic
    fun formatForVariant(
        rawAccount: String?,
        appVariant: AppVariant,
    ): String =
        if (rawAccount == null) {
            ""
        } else if (appVariant.id() == 2) {
            ComposeUtils.formatPlain(rawAccount)
        } else if (appVariant.id() == 3 && (rawAccount.length == 10 || rawAccount.length == 11)) {
            // Length is counted before stripping, so "123456-7890" (11 characters) takes this path
            // and comes out as "123456-7890" via the 10-digit rule.
            formatByType(AccountType.ACCOUNT, rawAccount)
        } else {
            normaliseIban(rawAccount)
        }

    /**
     * Formats [rawAccount] as an IBAN when it validates as one; otherwise returns it unchanged.
     */
    @JvmStatic
    fun normaliseIban(rawAccount: String?): String =
        if (rawAccount != null) {
            // Spaces, NBSP and hyphens are removed only for validation; a value that fails is
            // returned exactly as passed.
            if (IbanValidator.Builder().build().validate(rawAccount.replace("[ \u00A0-]".toRegex(), ""))) {
                formatByType(AccountType.IBAN, rawAccount) ?: rawAccount
            } else {
                rawAccount
            }
        } else {
            ""
        }

    @JvmStatic
    fun formatByType(
        type: AccountType?,
        rawAccount: String?,
    ): String =
        if (rawAccount == null) {
            ""
        } else {
            when (type) {
                // IBAN: strip spaces, group into blocks of four separated by NBSP, uppercase.
                AccountType.IBAN -> {
                    val stripped = rawAccount.replace("[ \u00A0]".toRegex(), "")
                    // An NBSP follows each four-character block that is not at the end:
                    // "ab12345678" becomes "AB12 3456 78". No separator trails a length that is an
                    // exact multiple of four.
                    val grouped = stripped.replace("(?<=\\G)(.{4})(?!$)".toRegex(), "$1\u00A0")
                    grouped.uppercase()
                }

                // Account number: 10 digits as 6-4, 11 digits as 4, 2 and the rest separated by NBSP.
                AccountType.ACCOUNT -> {
                    val a = rawAccount.replace("[ \u00A0-]".toRegex(), "")
                    // Any other length returns the stripped text rather than the original.
                    when (a.length) {
                        10 -> "${a.substring(0, 6)}-${a.substring(6)}"
                        11 -> "${a.substring(0, 4)}\u00A0${a.substring(4, 6)}\u00A0${a.substring(6)}"
                        else -> a
                    }
                }

                // Dash before the last four digits.
                AccountType.BG -> {
                    val a = rawAccount.replace("[ \u00A0-]".toRegex(), "")
                    if (a.isNotEmpty()) {
                        // "12345678" becomes "1234-5678"; four or fewer characters get no dash.
                        val dashAt = a.length - 4
                        val chars = StringBuilder(a)
                        if (dashAt > 0) chars.insert(dashAt, '-')
                        chars.toString()
                    } else {
                        a
                    }
                }

                // Dash before the last digit.
                AccountType.PG -> {
                    val a = rawAccount.replace("[ \u00A0-]".toRegex(), "")
                    if (a.isNotEmpty()) {
                        // "123456" becomes "12345-6"; a single character gets no dash.
                        val dashAt = a.length - 1
                        val chars = StringBuilder(a)
                        if (dashAt > 0) chars.insert(dashAt, '-')
                        chars.toString()
                    } else {
                        a
                    }
                }

                // Giro: prefixed with a plus sign.
                AccountType.GIRO -> {
                    val a = rawAccount.replace("[ \u00A0]".toRegex(), "")
                    // An existing leading plus is not doubled; hyphens are kept and empty input
                    // stays empty.
                    if (a.isNotEmpty() && a.first() != '+') "+$a" else a
                }

                // A null type returns the input untouched, without stripping.
                null -> {
                    rawAccount
                }

                else -> {
                    ComposeUtils.formatPlain(rawAccount)
                }
            }
        }
}
