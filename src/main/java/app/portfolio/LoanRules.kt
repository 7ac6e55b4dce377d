/*
 * Holds the per-country loan code tables and the stateless rules that loan screens consult: which
 * product codes a country knows, which icon a code gets, which management operations and product
 * categories are offered, and whether a loan is eligible, inactive, closed or restricted. Every
 * function is pure over its arguments and the tables above it, so calls can come in any order and
 * from any thread. Country branches are chosen from `AppVariant.country`. Rules taking a `Product`
 * first narrow it to `Loan` before reading loan fields. The one place that computes money is
 * `canModifyLoanField`, which checks an edited instalment amount against a minimum derived from
 * the drawn amount.
 */
package app.portfolio

import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.loan.ActionRequest
import app.loan.Loan
import app.loan.LoanMetadata
import app.loan.OverdueStatus
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import app.products.ProductDisplay
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import nb.common.assets.loan_icons.R as LoanIcons
import nb.features.loans.R as LoansResources

/**
 * Loan code sets and loan rules.
 */
object LoanRules {

    // ─── Loan code classification sets ───────────────────────────────────────

    val fiLoanCodes = listOf(
        "FI11111",
        "FI50000",
        "FI60000",
        "FI60001",
        "FI60002",
        "FI60003",
        "FI60100",
        "CAR",
        "FIO",
        "CBPBTL",
        "HPCLFI003",
        "HPCLFI008"
    )

    /**
     * Codes are matched by exact string equality, so the non-ASCII letters (Å) and case must match
     * what the server sends. `getLoanCodes` returns this list joined with `legacyMortgageCodes`
     * for `AppVariant.DK`, and `isKnownLoanCode` accepts a code from either list.
     */
    val legacyLoanCodes = listOf(
        "FRBLÅN",
        "FBLÅN1",
        "UNGLÅN",
        "UNGLÅ2",
        "PLÅNU",
        "PLÅNM",
        "GARLÅN",
        "MAKLÅN",
        "FPUDL",
        "GALKRD"
    )

    /**
     * Holds 25 entries, matched case-sensitively, so the lower-case entries "prioud" and "købud"
     * do not match their upper-case spellings. Each entry also maps to the housing loan icon in
     * `loanIconsByCode`.
     */
    val legacyMortgageCodes = listOf(
        "FPBOL",
        "REAL1",
        "PRIOU2",
        "KØBU80",
        "prioud",
        "købud",
        "SDOUD",
        "FBOU80",
        "FBOO80",
        "FANDEL",
        "ABOLÅN",
        "ABOUD",
        "ABUD2",
        "AND2V",
        "ANDAF2",
        "ANBOL2",
        "EJESKF",
        "PENR4",
        "PANLSF",
        "EJESKI",
        "KØBUD2",
        "BOLLÅN",
        "SDOUD2",
        "BOLMAF",
        "BOLUAF"
    )

    /** Matches DK00nn and KR/KRU/KSA/KSU codes numbered 1 to 10. */
    val kruKsaCodePattern = Regex("^DK00\\d{2}$|^KRU?\\!?([1-9]|10)$|^KSA\\!?([1-9]|10)$|^KSU\\!?([1-9]|10)$")

    /**
     * Each of these 13 codes maps to the housing loan icon in `loanIconsByCode`.
     */
    val mortgageProductCodes = listOf("KONT", "OBL", "OBLSA", "OSA30", "OBLST", "OBLX", "OBLXA", "OBLC", "OBLCA", "OBLR", "OBLRA", "OBL6", "OBL6A")

    /**
     * All six codes are also in `swedishLoanCodes`. They are exactly the union of the two provider
     * sets in `bankLoanCodesByName`.
     */
    val swedishLoanCodesA = setOf("SE2019", "SE2110", "SE2509", "SE9711", "SE2120", "SE9731")

    /**
     * Read by both `isEligibleForLoanAction` overloads, but only under country 2. The `Product`
     * overload tests `displayName` against this set, while the `Loan` overload tests
     * `productCode`. "CAR" is also in `fiLoanCodes`.
     */
    val excludedLoanCodes = setOf("BAS", "FOR", "FORP", "PRIVB", "HKNOK", "CAR")

    /**
     * Shares BAS, FOR, FORP and PRIVB with `excludedLoanCodes`. The other four codes appear only
     * here.
     */
    val checkedLoanCodes = setOf("ANDRE", "DIVBO", "BRUFK", "BAS", "CHECK", "FOR", "FORP", "PRIVB")

    /**
     * A subset of `swedishLoanCodesA`, and also of the first provider's set in
     * `bankLoanCodesByName`.
     */
    val swedishRepaymentCodes = setOf("SE2019", "SE2110", "SE2509")

    /**
     * `setOf` keeps insertion order, so `getLoanCodes` returns these 11 codes for SE in the order
     * written here.
     */
    val swedishLoanCodes = setOf("SE9731", "SE9711", "SE9235", "SE2019", "SE2109", "SE2110", "SE2120", "SE2409", "SE2508", "SE2509", "SE2510")

    val articleCodes = setOf("ART14", "ART15", "ART21", "ART40", "ART43")

    /**
     * Checked by `isShortTermLoanDue`. Both codes also form the second provider's set in
     * `bankLoanCodesByName`.
     */
    val shortTermLoanCodes = setOf("SE9731", "SE9711")

    // ─── Loan provider → loan codes (Sweden) ─────────────────────────────────

    val bankLoanCodesByName: Map<Int, Set<String>> = mapOf(
        R.string.Loans_LoanProvider_CydaliaBankAbp to setOf("SE2019", "SE2110", "SE2509", "SE2120"),
        R.string.Loans_LoanProvider_CydaliaHypotekAb to setOf("SE9711", "SE9731")
    )

    // ─── Icon / image mapping ─────────────────────────────────────────────────

    /**
     * Maps loan product code → drawable resource of its icon.
     */
    val loanIconsByCode: HashMap<String, Int> = hashMapOf(
        // FI
        "FI11111" to LoansResources.drawable.thc_accounts_housingloan,
        "FI50000" to LoansResources.drawable.thc_accounts_studyloan,
        "FI60000" to LoanIcons.drawable.thc_accounts_otherloan,
        "FI60001" to LoanIcons.drawable.thc_accounts_otherloan,
        "FI60002" to LoanIcons.drawable.thc_accounts_otherloan,
        "FI60003" to LoanIcons.drawable.thc_accounts_otherloan,
        "FI60100" to LoanIcons.drawable.thc_accounts_otherloan,
        "FIO" to LoanIcons.drawable.thc_accounts_otherloan,
        "CAR" to LoanIcons.drawable.thc_accounts_otherloan,
        "CBPBTL" to LoanIcons.drawable.thc_accounts_otherloan,
        // SE
        "SE0035" to LoansResources.drawable.thc_accounts_housingloan,
        "SE0036" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE0037" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE2019" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE2109" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE2110" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE2120" to LoansResources.drawable.thc_accounts_housingloan,
        "SE2409" to LoansResources.drawable.thc_accounts_housingloan,
        "SE2508" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE2509" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE2510" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9230" to LoansResources.drawable.thc_accounts_housingloan,
        "SE9235" to LoansResources.drawable.thc_accounts_housingloan,
        "SE9236" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9237" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9238" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9239" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9240" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9241" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9242" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9243" to LoanIcons.drawable.thc_accounts_otherloan,
        "SE9711" to LoansResources.drawable.thc_accounts_housingloan,
        "SE9713" to LoansResources.drawable.thc_accounts_housingloan,
        "FRBLÅN" to LoanIcons.drawable.thc_accounts_otherloan,
        "FBLÅN1" to LoanIcons.drawable.thc_accounts_otherloan,
        "UNGLÅN" to LoanIcons.drawable.thc_accounts_otherloan,
        "UNGLÅ2" to LoanIcons.drawable.thc_accounts_otherloan,
        "PLÅNU" to LoanIcons.drawable.thc_accounts_otherloan,
        "PLÅNM" to LoanIcons.drawable.thc_accounts_otherloan,
        "GARLÅN" to LoanIcons.drawable.thc_accounts_otherloan,
        "MAKLÅN" to LoanIcons.drawable.thc_accounts_otherloan,
        "FPUDL" to LoanIcons.drawable.thc_accounts_otherloan,
        "GALKRD" to LoanIcons.drawable.thc_accounts_otherloan,
        "FPBOL" to LoansResources.drawable.thc_accounts_housingloan,
        "KONT" to LoansResources.drawable.thc_accounts_housingloan,
        "OBL" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLSA" to LoansResources.drawable.thc_accounts_housingloan,
        "OSA30" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLST" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLX" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLXA" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLC" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLCA" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU1" to LoansResources.drawable.thc_accounts_housingloan, "KR1" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU2" to LoansResources.drawable.thc_accounts_housingloan, "KR2" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU3" to LoansResources.drawable.thc_accounts_housingloan, "KR3" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU4" to LoansResources.drawable.thc_accounts_housingloan, "KR4" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU5" to LoansResources.drawable.thc_accounts_housingloan, "KR5" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU6" to LoansResources.drawable.thc_accounts_housingloan, "KR6" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU7" to LoansResources.drawable.thc_accounts_housingloan, "KR7" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU8" to LoansResources.drawable.thc_accounts_housingloan, "KR8" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU9" to LoansResources.drawable.thc_accounts_housingloan, "KR9" to LoansResources.drawable.thc_accounts_housingloan,
        "KRU10" to LoansResources.drawable.thc_accounts_housingloan, "KR10" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA1" to LoansResources.drawable.thc_accounts_housingloan, "KSU1" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA2" to LoansResources.drawable.thc_accounts_housingloan, "KSU2" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA3" to LoansResources.drawable.thc_accounts_housingloan, "KSU3" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA4" to LoansResources.drawable.thc_accounts_housingloan, "KSU4" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA5" to LoansResources.drawable.thc_accounts_housingloan, "KSU5" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA6" to LoansResources.drawable.thc_accounts_housingloan, "KSU6" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA7" to LoansResources.drawable.thc_accounts_housingloan, "KSU7" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA8" to LoansResources.drawable.thc_accounts_housingloan, "KSU8" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA9" to LoansResources.drawable.thc_accounts_housingloan, "KSU9" to LoansResources.drawable.thc_accounts_housingloan,
        "KSA10" to LoansResources.drawable.thc_accounts_housingloan, "KSU10" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLR" to LoansResources.drawable.thc_accounts_housingloan,
        "OBLRA" to LoansResources.drawable.thc_accounts_housingloan,
        "OBL6" to LoansResources.drawable.thc_accounts_housingloan,
        "OBL6A" to LoansResources.drawable.thc_accounts_housingloan,
        "BOLLÅN" to LoansResources.drawable.thc_accounts_housingloan,
        "REAL1" to LoansResources.drawable.thc_accounts_housingloan,
        "BOLMAF" to LoansResources.drawable.thc_accounts_housingloan,
        "BOLUAF" to LoansResources.drawable.thc_accounts_housingloan,
        "PRIOU2" to LoansResources.drawable.thc_accounts_housingloan,
        "SDOUD2" to LoansResources.drawable.thc_accounts_housingloan,
        "KØBUD2" to LoansResources.drawable.thc_accounts_housingloan,
        "KØBU80" to LoansResources.drawable.thc_accounts_housingloan,
        "prioud" to LoansResources.drawable.thc_accounts_housingloan,
        "købud" to LoansResources.drawable.thc_accounts_housingloan,
        "SDOUD" to LoansResources.drawable.thc_accounts_housingloan,
        "FBOU80" to LoansResources.drawable.thc_accounts_housingloan,
        "FBOO80" to LoansResources.drawable.thc_accounts_housingloan,
        "EJESKI" to LoansResources.drawable.thc_accounts_housingloan,
        "FANDEL" to LoansResources.drawable.thc_accounts_housingloan,
        "ABOLÅN" to LoansResources.drawable.thc_accounts_housingloan,
        "ABOUD" to LoansResources.drawable.thc_accounts_housingloan,
        "ABUD2" to LoansResources.drawable.thc_accounts_housingloan,
        "AND2V" to LoansResources.drawable.thc_accounts_housingloan,
        "ANDAF2" to LoansResources.drawable.thc_accounts_housingloan,
        "ANBOL2" to LoansResources.drawable.thc_accounts_housingloan,
        "EJESKF" to LoansResources.drawable.thc_accounts_housingloan,
        "PENR4" to LoansResources.drawable.thc_accounts_housingloan,
        "PANLSF" to LoansResources.drawable.thc_accounts_housingloan,
    )

    // ─── Country-specific constants ───────────────────────────────────────────

    @JvmStatic
    fun getAmortizationUrl(variant: AppVariant): String = when (variant.country) {
        // Country 2 has a single page. Any country other than 2 or 3 gets an empty string, so
        // callers must treat an empty result as no page to open.
        2 -> "https://www.bank-no.example/privat/kundeservice/slik-gjor-du/betal-ned-lanet-fortere.html"
        // `productType` 4 selects the first page, and any other product type gets the second.
        3 ->
            if (variant.productType == 4) "https://www.bank-se.example/dependencies/ma/mortgage/Increase_amortization.html"
            else "https://www.bank-se.example/dependencies/ma/mortgage/Increase_amortization_eng.html"
        else -> ""
    }

    /**
     * Only countries 0 and 1 have a code. Any other country throws `IllegalArgumentException`, so
     * callers must check the country before calling.
     */
    @JvmStatic
    fun getBankCode(variant: AppVariant): String = when (variant.country) {
        0 -> "BOPDK"
        1 -> "NDHWFI"
        else -> throw IllegalArgumentException("Not available in this country")
    }

    /**
     * The loan product codes the app knows for the variant's country: FI and SE their own lists,
     * DK the legacy loan and mortgage codes; NO has none.
     */
    @JvmStatic
    fun getLoanCodes(variant: AppVariant): List<String> = when (variant.country) {
        // The concatenation builds a new list of 35 codes, loan codes first. It holds the same
        // codes `isKnownLoanCode` accepts.
        AppVariant.DK -> legacyLoanCodes + legacyMortgageCodes
        // Returns the shared read-only list itself rather than a copy.
        AppVariant.FI -> fiLoanCodes
        // Copies the set into a new list, keeping the set's insertion order.
        AppVariant.SE -> swedishLoanCodes.toList()
        else -> emptyList()
    }

    // ─── Loan management UI flow rules ───────────────────────────────────────

    fun getProductCategories(screenId: Int): List<Loan.LoanStep> = when (screenId) {
        // Screen 0 gets seven categories in this fixed order.
        0 -> listOf(
            Loan.LoanStep.MORTGAGE,
            Loan.LoanStep.COLLATERALIZED_OVERDRAFT,
            Loan.LoanStep.HOUSING,
            Loan.LoanStep.COLLATERALIZED,
            Loan.LoanStep.CAR,
            Loan.LoanStep.OVERDRAFT_FACILITY,
            Loan.LoanStep.CONSUMER
        )
        // Screen 3 offers only APPLY_FOR_CHANGES. Any id other than 0 or 3 gets an empty list.
        3 -> listOf(Loan.LoanStep.APPLY_FOR_CHANGES)
        else -> emptyList()
    }

    /**
     * Maps a service option to the list of operations the management flow offers. `export` returns
     * the same result. Only option 1 depends on `features`. For example, with the flexi-payment
     * flag on, option 1 yields six operations: the four base ones, then APPLY_FLEXI_PAYMENT and
     * REFERENCE_RATE. With the flag off it yields just the four base ones.
     */
    fun getAvailableOperations(serviceOption: Int, features: FeatureFlags): List<ActionRequest> = when (serviceOption) {
        0 -> listOf(ActionRequest.ACCOUNT)
        // Built as a mutable list so the `apply` block can append to it. Callers still receive it
        // typed as a read-only `List`.
        1 -> mutableListOf(
            ActionRequest.ACCOUNT,
            ActionRequest.DAY_OF_MONTH,
            ActionRequest.AMOUNT,
            ActionRequest.INSTALMENT_FREE
        ).apply {
            // The two flag-gated operations are added together and always land after the four base
            // ones.
            if (features.isEnabled(FeatureFlag.LOAN_APPLY_FOR_FLEXI_PAYMENT)) {
                add(ActionRequest.APPLY_FLEXI_PAYMENT)
                add(ActionRequest.REFERENCE_RATE)
            }
        }
        2 -> listOf(ActionRequest.ACCOUNT, ActionRequest.DAY_OF_MONTH)
        // Options 0, 2 and 3 ignore the feature flags entirely. Any other option gets an empty
        // list.
        3 -> listOf(ActionRequest.ACCOUNT, ActionRequest.REPAYMENT)
        else -> emptyList()
    }

    /** The operations offered under [variantId]; the same list as [getAvailableOperations]. */
    fun export(variantId: Int, features: FeatureFlags): List<ActionRequest> =
        getAvailableOperations(variantId, features)

    // ─── Eligibility & classification rules ──────────────────────────────────

    @JvmStatic
    fun isEligibleForLoanAction(loan: Product, variant: AppVariant): Boolean =
        if (variant.country == 2) loan.displayName !in excludedLoanCodes
        else loan.isEligible == true

    /** The [Loan] form: under country 2 the loan's product code must not be excluded, elsewhere the server's flag decides. */
    @JvmStatic
    fun isEligibleForLoanAction(loan: Loan, variant: AppVariant): Boolean =
        if (variant.country == 2) loan.productCode !in excludedLoanCodes
        else loan.isEligible == true

    // ─── Loan status text ─────────────────────────────────────────────────────

    @JvmStatic
    fun getStatusTextResId(product: Product): Int {
        // A hard cast, so passing a `Product` that is not a `Loan` throws `ClassCastException`.
        val loan = product as Loan
        // The branches are checked in order. A "CBPBTL" loan that is also an unhealthy NF loan
        // therefore gets the first text, not the debt-collection text.
        return when {
            loan.isUnhealthyNfLoan() -> R.string.Loans_LoanList_Unhealthy_LoanStatus_text_CydaliaFinance
            loan.displayName == "CBPBTL" -> R.string.Loans_BTLTransferredToDebtCollection_short
            else -> R.string.Loans_LoanList_Unhealthy_LoanStatus_text_CydaliaFinance
        }
    }

    // ─── Classification helpers ───────────────────────────────────────────────

    fun isMortgage(category: ProductSubCategory) = category == ProductSubCategory.MORTGAGE

    /**
     * Matching is exact and case-sensitive. A null code is in neither list, so it yields false.
     */
    @JvmStatic
    fun isKnownLoanCode(code: String?) = code in legacyLoanCodes || code in legacyMortgageCodes

    /**
     * Shared by `isInactive` and `isDetailsOnlyLoan`. `isRestricted` applies the same two tests
     * directly to a `Loan`.
     */
    @JvmStatic
    fun isNabOrUnhealthy(product: Product): Boolean {
        // A safe cast: for any product that is not a `Loan`, both tests below fail and the result
        // is false.
        val loan = product as? Loan
        // Either condition alone is enough. A missing `paymentOutstanding` only rules out the NAB
        // half.
        return loan?.paymentOutstanding?.overdueStatus == OverdueStatus.NAB || (loan != null && loan.isUnhealthyNfLoan())
    }

    /**
     * A product shown as inactive in product lists (greyed, with its status text from
     * getStatusTextResId instead of its number): an overdue (NAB) or unhealthy loan.
     */
    @JvmStatic
    fun isInactive(product: Product): Boolean = isNabOrUnhealthy(product)

    /**
     * A loan whose details are restricted to its number, provider and terms: an overdue (NAB) or
     * unhealthy loan, the same loans whose page shows only the details tab.
     */
    @JvmStatic
    fun isRestricted(loan: Loan): Boolean =
        loan.paymentOutstanding?.overdueStatus == OverdueStatus.NAB || loan.isUnhealthyNfLoan()

    /** A closed loan: its page shows why instead of its amounts. Products that are not a Loan are not closed. */
    @JvmStatic
    fun isClosed(product: Product): Boolean = (product as? Loan)?.status == Loan.Status.CLOSED

    /** A loan with nothing left to pay: no balance, or a balance of zero. */
    @JvmStatic
    fun isFullyRepaid(loan: Loan): Boolean = loan.balance?.signum()?.let { it == 0 } ?: true

    /** The message a closed loan's page shows in place of its amounts. */
    @JvmStatic
    fun closedMessageRes(product: Product): Int = R.string.Loans_Details_Closed

    /**
     * A loan left out of the loan totals of the product list: a closed loan, whose balance and paid
     * amount no longer count.
     */
    @JvmStatic
    fun isExcludedFromTotals(product: Product): Boolean = (product as? Loan)?.status == Loan.Status.CLOSED

    /** A loan whose page shows only its details tab: an overdue (NAB) or unhealthy loan. */
    @JvmStatic
    fun isDetailsOnlyLoan(product: Product): Boolean = isNabOrUnhealthy(product)

    @JvmStatic
    fun Loan.isUnhealthyNfLoan(): Boolean =
        healthStatus == Loan.HealthStatus.UNHEALTHY && sourceSystem == Loan.SourceSystem.NF_LOANS

    /**
     * Decides whether operation `op` may be used on this loan. The server must list the
     * operation's code as a patch path in the loan metadata, and the user must hold the loan write
     * permission. AMOUNT is additionally limited to loans whose current instalment sits exactly at
     * the computed minimum. Every other operation is allowed once the first two checks pass.
     */
    fun canModifyLoanField(loan: Loan, userAuthorisationPermissions: UserAuthorisationPermissions, op: ActionRequest): Boolean {
        // Passes the operation's code as the path to look for, so only operations the metadata
        // names can pass.
        val isAllowed = hasItemWithId(loan.metadata, op.code)
        // The metadata lookup runs before the permission check. If either one fails, the result is
        // false.
        if (!isAllowed || !userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PRODUCT_ORIGINATIONS_LOAN_WRITE)) return false

        // Only AMOUNT gets the extra instalment checks. Every other operation goes straight to the
        // final true.
        if (op == ActionRequest.AMOUNT) {
            val balance = loan.balance
            // `compareTo` ignores scale, so a balance of 0.00 also blocks editing. A null balance
            // passes this check.
            if (balance != null && balance.compareTo(BigDecimal.ZERO) == 0) return false
            // If the repayment plan or its minimum percentage is missing, the amount cannot be edited.
            val minPercentage = loan.repaymentPlan?.minInstalmentPercentage ?: return false
            // Without a following instalment there is nothing to compare against, so editing is
            // refused.
            val currentAmount = loan.followingPayment?.instalmentAmount ?: return false
            // A missing drawn amount counts as zero, which leaves only the floor of 50 as the
            // minimum.
            val drawn = loan.loanAmount?.drawn ?: BigDecimal.ZERO
            // Computes percentage × drawn / 100, rounded half-up to a whole number and raised to
            // at least 50. Dividing by 100 always terminates, so the unscaled `divide` cannot
            // throw. Examples: 2 × 1000 / 100 = 20, raised to 50; 3 × 250000 / 100 = 7500; 1.5 ×
            // 3333 / 100 = 49.995, which rounds to 50.
            val minExpected = minPercentage
                .multiply(drawn)
                .divide(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP)
                .max(BigDecimal(50))
            // The amount is editable only when the current instalment equals the minimum exactly,
            // scale ignored: 50.00 matches 50, but 51 does not.
            return currentAmount.compareTo(minExpected) == 0
        }
        return true
    }

    /** With an id, checks for an item with that path; without one, checks that there is any item. */
    fun hasItemWithId(metadata: LoanMetadata?, id: String?): Boolean {
        // Returns false when metadata is null or when its patch list is null.
        val items = metadata?.patch ?: return false
        // With a null `id`, any item at all is enough; an empty patch list gives false. With an
        // `id`, a path must match it exactly.
        return if (id != null) items.any { it.path == id } else items.isNotEmpty()
    }

    /** True when the code is in [shortTermLoanCodes] and the due date is 1 to 45 days away. */
    fun isShortTermLoanDue(code: String?, paymentDueDate: LocalDate?, now: LocalDate): Boolean =
        daysUntilDue(paymentDueDate, now) != null && code in shortTermLoanCodes

    // ─── Feature flag: show loan application ─────────────────────────────────

    fun isLoanApplicationEnabled(remoteConfigManager: ItemStore, variant: AppVariant): Boolean =
        variant.country == 3 && remoteConfigManager.isExpired(RemoteConfigKey.SWEDEN_SHOW_LOAN_APPLICATION) && !variant.isRestricted

    // ─── Due date and loan management URL ────────────────────────────────────

    /** Returns days until due date if within 1‥45 days, otherwise null. */
    fun daysUntilDue(dueDate: LocalDate?, now: LocalDate): Int? {
        // No due date means no countdown, so `isShortTermLoanDue` also returns false.
        val due = dueDate ?: return null
        // The difference in whole calendar days. For example, a due date 30 days after `now` gives
        // 30.
        val future = due.toEpochDay() - now.toEpochDay()
        // Only 1 to 45 survive. A loan due today (0), overdue (negative) or 46 or more days out
        // returns null.
        return future.toInt().takeIf { it in 1..45 }
    }

    /** Builds the micro web app URL for managing the given loan. */
    fun buildLoanManagementUrl(
        microWebAppsUrlFactory: MicroWebAppsUrlFactory,
        loanId: String,
        suffix: String?
    ): String = microWebAppsUrlFactory.run {
        // The URL carries the value `ProductDisplay.sha256Hex` returns for the loan id, not the id
        // itself.
        val encodedId = ProductDisplay.sha256Hex(loanId)
        // A non-null suffix selects the "/loans/manage/" path with the suffix appended after the
        // id. A null suffix selects the "/loan-management/loans/" path, which ends at the id.
        if (suffix != null) {
            "${baseUrl()}/loans/manage/$encodedId/$suffix"
        } else {
            "${baseUrl()}/loan-management/loans/$encodedId"
        }
    }

}
