package app.payments.accounts

import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R

/**
 * The finer grouping of a [Product] inside its [ProductCategory]. Products are listed by
 * sub-category in enum order, so the constants of one category stand together.
 *
 * The plain ACCOUNT, CARD, LOAN, CUSTODY and INSURANCE sub-categories carry the same name as their
 * category: they hold the products when a category is shown without sub-category sections.
 */
enum class ProductSubCategory(val category: ProductCategory, @StringRes val titleRes: Int) {
    ACCOUNT(ProductCategory.ACCOUNT, R.string.G_Accounts),
    SAVINGS(ProductCategory.ACCOUNT, R.string.Savings_Investments),
    OTHER_ACCOUNT(ProductCategory.ACCOUNT, R.string.G_OtherAccounts_SectionsTitle),
    CARD(ProductCategory.CARD, R.string.G_Cards),
    DEBIT(ProductCategory.CARD, R.string.G_Cards),
    CREDIT(ProductCategory.CARD, R.string.G_Cards),
    COMBINED(ProductCategory.CARD, R.string.G_Cards),
    REGISTERED_CREDIT_CARD(ProductCategory.CARD, R.string.G_Cards),
    OTHER_CARD(ProductCategory.CARD, R.string.G_Cards),
    CUSTODY(ProductCategory.CUSTODY, R.string.Savings_Investment_Accounts_Title),
    AUCTION(ProductCategory.CUSTODY, R.string.Savings_Investment_Accounts_Title),
    PENSION(ProductCategory.CUSTODY, R.string.Savings_Pension_Accounts_Title),
    BUILDING(ProductCategory.CUSTODY, R.string.Savings_Investment_Accounts_Title),
    FREE_ASSET(ProductCategory.CUSTODY, R.string.Savings_Investment_Accounts_Title),
    POA_CUSTODY(ProductCategory.CUSTODY, R.string.Savings_Widget_MoneyTab_POA_Accounts),
    // The loan kinds stand at the ordinals that ProductDisplay.getLoanIcon reads (15 to 18).
    HOME_FLEX_LOAN(ProductCategory.LOAN, R.string.G_HomeLoans),
    MORTGAGE(ProductCategory.LOAN, R.string.G_HomeLoans),
    CASH_LOAN(ProductCategory.LOAN, R.string.G_Loans),
    CREDIT_LOAN(ProductCategory.LOAN, R.string.G_Loans),
    LOAN(ProductCategory.LOAN, R.string.G_Loans),
    OTHER(ProductCategory.LOAN, R.string.G_Loans),
    INSURANCE(ProductCategory.INSURANCE, R.string.G_Insurances);

    /**
     * The text of the sub-category's section header in product lists; the same text as [titleRes].
     */
    @get:StringRes
    val labelRes: Int
        get() = titleRes

    companion object {

        /**
         * The sub-categories of [category], in enum order. Categories without products of their
         * own (for example NONE) give an empty list.
         */
        @JvmStatic
        fun subCategoriesOf(category: ProductCategory): List<ProductSubCategory> =
            entries.filter { it.category == category }

        @JvmStatic
        fun categoryOf(subCategory: ProductSubCategory): ProductCategory = subCategory.category

        fun ProductSubCategory.toProductCategory(): ProductCategory = category

        /**
         * True for the accounts of this bank, under which the balance of all accounts is shown.
         * Accounts of other banks are not counted.
         */
        @JvmStatic
        fun isBankAccountCategory(subCategory: ProductSubCategory?): Boolean =
            subCategory == ACCOUNT || subCategory == SAVINGS

        /**
         * The plain sub-categories repeat their category's title, so they get no header of their own.
         */
        @JvmStatic
        fun isHeaderHidden(subCategory: ProductSubCategory): Boolean =
            subCategory.name == subCategory.category.name

        /**
         * Sub-categories left without a sub-header in the product catalog: the plain ones, whose
         * products already stand under the section header.
         */
        @JvmStatic
        fun isExcluded(subCategory: ProductSubCategory): Boolean = isHeaderHidden(subCategory)

        /**
         * Products of other banks and registered cards of other issuers never carry an offer.
         */
        @JvmStatic
        fun isOfferExcluded(subCategory: ProductSubCategory): Boolean =
            subCategory == OTHER_ACCOUNT || subCategory == OTHER_CARD || subCategory == REGISTERED_CREDIT_CARD
    }
}
