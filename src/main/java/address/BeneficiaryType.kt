package address

/**
 * The kind of account a beneficiary is paid to. Stored by constant name (Gson, parcels and bundles
 * all use the name), so a renamed constant no longer reads back.
 */
enum class BeneficiaryType {
    PG,
    BG,
    THIRD_PARTY,
    LBAN,
    LBAN_NO,
    GIRO,
    SEPA,
    CROSS_BORDER,
    DOMESTIC,
    SALARY,
    PENSION,
}
