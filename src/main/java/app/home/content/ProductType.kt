package app.home.content

import com.cydalia.nb.R

/**
 * A group of the home screen. [value] is the product id that the personalization settings store
 * for the group (also its fragment tag and saved group name), [titleRes] its heading and
 * [description] its name in analytics. The home screen matches groups by ordinal, so the order of
 * the first eight constants is the order its layout code expects.
 */
enum class ProductType(val value: String, val titleRes: Int, val description: String) {
    QUICK_ACTIONS("quick_actions", R.string.MoneyTab_QuickActions_Favourites, "Quick_Actions"),
    PAYMENTS("payments", R.string.G_Household_Payments_Mobile, "Payments"),
    ACCOUNTS_CARDS("accounts_cards", R.string.MoneyTab_AccountsCards_Widget_Header, "Accounts_Cards"),
    SHORTCUTS("shortcuts", R.string.MoneyTab_QuickActions_Other, "Shortcuts"),
    INVESTMENTS_SAVINGS("investments_savings", R.string.MoneyTab_InvestmentsSavings_Widget_Header, "Investments_Savings"),
    LOANS("loans", R.string.G_Loans, "Loans"),
    INSURANCE("insurance", R.string.MoneyTab_Insurance_Widget_Header, "Insurance"),
    SELNOVIK_INSURANCE("selnovik_insurance", R.string.G_Insurances, "Selnovik_Insurance"),
    BILLING("billing", R.string.G_Household_Payments_Mobile, "Billing"),
    CARD("card", R.string.G_Cards, "Card"),
    LOAN("loan", R.string.G_Loans, "Loan");

    /** The key the group is saved under: its product id. */
    val key: String
        get() = value

    /** The name analytics reports the group under. */
    val trackingName: String
        get() = description.lowercase()

    fun getTitleResId(): Int = titleRes

    companion object {
        /** The group stored under [key], or null when no group has that product id. */
        @JvmStatic
        fun fromString(key: String?): ProductType? = entries.firstOrNull { it.value == key }

        /** The group for a product order's [productId], or null when none matches. */
        @JvmStatic
        fun fromId(productId: String?): ProductType? = fromString(productId)
    }
}
