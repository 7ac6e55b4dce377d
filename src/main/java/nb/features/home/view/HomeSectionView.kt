package nb.features.home.view

/** A section of the home screen, known by its [sectionType]. */
interface HomeSectionView {
    val sectionType: HomeSectionType
}

/**
 * The sections of the home screen, in the order the home screen lays them out (analytics maps
 * them to their widget by this order).
 */
enum class HomeSectionType {
    QUICK_ACTIONS,
    PAYMENTS,
    ACCOUNTS,
    CARDS,
    LOANS,
    INVESTMENTS_SAVINGS,
    LOAN_APPLICATIONS,
    SHORTCUTS,
    FEEDBACK,
    INSURANCE,
    WALLET_USAGE,
}
