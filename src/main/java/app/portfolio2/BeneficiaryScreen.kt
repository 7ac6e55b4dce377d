package app.portfolio2

/**
 * The kind of an aggregated (Tink) portfolio ("type"); its name keys the portfolio-type text
 * (PFM_HH_Investments_PortfolioType_<name>).
 */
enum class BeneficiaryScreen {
    DEPOT,
    ISK,
    KF,
    PENSION,
    OTHER,
    UNKNOWN
}
