package app.category

/**
 * The product category a home tab or tip belongs to. The home screen maps tabs by [ordinal]
 * (1 payments, 2 accounts, 3 cards, 4 loans, 5 investments), so the order is part of the
 * contract; [NONE] is no category.
 */
enum class CategoryType {
    NONE,
    PAYMENTS,
    ACCOUNTS,
    CARDS,
    LOANS,
    INVESTMENTS,
    EXTERNAL_PRODUCTS
}
