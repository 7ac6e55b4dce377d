/*
 * Fixed code lists and small predicates used by transaction search. The code collections are
 * public fields on a singleton, and the predicates decide whether a filter is active, whether an
 * app variant is supported and whether subtransactions can be searched.
 */
package app.di.modules2

import app.common.features.FeatureFlags
import app.deposit.TransactionFilter
import app.deposit.TransactionType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

object TransactionSearchRules {

    @JvmField
    val excludedCodes: HashSet<String> = hashSetOf(
        "00", "01", "02", "03", "04", "05", "06", "07", "08",
        "14", "15", "16", "17", "30", "33",
        "73", "74", "75", "76", "77", "78", "79"
    )

    @JvmField
    val blockedCodes: HashSet<String> = hashSetOf(
        "41", "42", "43",
        "44", "45", "47", "48"
    )

    @JvmField
    val fiCodesPrimary: List<String> = listOf("FI0314", "FI033")

    @JvmField
    val accountCodes: List<String> = listOf(
        "UNIKTO", "KRED2", "PRIOIN", "FPKRED", "UNIJUN",
        "UNG18", "UNG28", "UNGK28", "UNGK2", "BILIN2",
        "PKRED", "FOR", "FORSDB", "P20KTO", "BETKTO",
        "BETKR2", "UBETKT", "UNGBET", "UNGBE2"
    )

    @JvmField
    val branchCodes: List<String> = listOf(
        "1144", "1145", "1175", "1329", "1102",
        "0052", "6566", "6593", "6587", "6590", "6577"
    )

    @JvmField
    val fiCodesSecondary: List<String> = listOf("FI0353", "6001")

    /** Product codes of the perk accounts, whose debit rate has its own section title. */
    val perkAccountCodes: List<String> get() = fiCodesSecondary

    fun isFilterActive(type: TransactionFilter?, query: String?): Boolean {
        // The filter is active when there is a non-empty query, when both dates are set, or when
        // the type is anything but All. A single date on its own does not count.
        return !query.isNullOrEmpty() || (type != null && ((type.startDate != null && type.endDate != null) || type.transactionType != TransactionType.All))
    }

    @JvmStatic
    fun isSupportedVariant(variant: AppVariant): Boolean {
        // Only variants with code 0 or 2 are rejected.
        return variant.code() != 0 && variant.code() != 2
    }

    fun canSearchSubtransactions(features: FeatureFlags): Boolean {
        // Both feature flags must be enabled.
        return features.isEnabled(FeatureFlag.SHOW_SUBTRANSACTIONS) && features.isEnabled(FeatureFlag.SUBTRANSACTION_DEEP_SEARCH)
    }
}
