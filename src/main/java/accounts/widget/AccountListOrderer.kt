package accounts.widget

import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.home.content.InsuranceHeader
import func.throwing.ThrowingFunction
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R as UiToolkitR
import app.transactionlist.ProductItem

/**
 * Reorders the account rows in place according to the first entry of productTypes, which must be
 * non-empty because first() throws on an empty list.
 */
internal class AccountListOrderer<T, R>(
    private val productTypes: ArrayList<ProductCategory>,
    private val widgetPresenter: WidgetGroupPresenter
) : ThrowingFunction<T, R> {

    override fun apply(items: T): R? {
        // The input is cast and mutated directly, and the same list is returned cast to R, so the
        // caller's list object is the result.
        val list = items as MutableList<Any>

        // Nicknames are captured in the incoming order, before any reordering, for the insurance
        // comparator below. Entries that are not ProductItem, or that have no nickname, become "",
        // and duplicates collapse in the set.
        val orderedProductNicknames: Set<String>? =
            if (productTypes.first() == ProductCategory.INSURANCE && widgetPresenter.features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET))
                list.map {
                    (it as? ProductItem)?.product?.nickname ?: ""
                }.toSet()
            else null

        // Put non tink products on top
        val nonTinkProducts = list.filterIsInstance<ProductItem>().filter { !it.isTinkProduct }
            .sortedWith(MultiSortComparator(0))
        // Removing and then reinserting at index 0 keeps the sorted order of the moved items ahead
        // of everything else. For example, [A(tink), B, C(tink)] becomes [B, A, C].
        list.removeAll(nonTinkProducts)
        list.addAll(0, nonTinkProducts)

        if (productTypes.first() == ProductCategory.CUSTODY) {

            // Order product list by the sort index
            if (list.size > 1) list.sortWith(ItemPositionComparator<Any>(widgetPresenter))

            // The three placeholder calls run in a fixed order on the already sorted list, and
            // each receives the same mutable list.
            widgetPresenter.insertPlaceholder(
                titleRes = UiToolkitR.string.Savings_Investment_Accounts_Title,
                accounts = list,
                subCategory = ProductSubCategory.FREE_ASSET
            )
            widgetPresenter.insertPlaceholder(
                titleRes = UiToolkitR.string.Savings_Pension_Accounts_Title,
                accounts = list,
                subCategory = ProductSubCategory.PENSION
            )
            widgetPresenter.insertPlaceholder(
                titleRes = UiToolkitR.string.Savings_Widget_MoneyTab_POA_Accounts,
                accounts = list,
                subCategory = ProductSubCategory.POA_CUSTODY
            )
        }

        if (productTypes.first() == ProductCategory.INSURANCE && widgetPresenter.features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
            // Order product list by the sort index
            if (list.size > 1) list.sortWith(IndexOrderComparator<Any>(orderedProductNicknames))

            // The map is keyed by nickname, so a later product with the same nickname overwrites
            // the earlier number. HashMap iteration order is not the order of the list.
            val productNumberAndNicknameList: HashMap<String, String> =
                hashMapOf<String, String>().apply {
                    list.forEach {
                        with (it as? ProductItem) {
                            val number = this?.product?.number
                            val nickname = this?.product?.nickname
                            if (number != null && nickname != null) put(nickname, number)
                        }
                    }
                }
           // Insert a header before the first product of each nickname
           productNumberAndNicknameList.forEach {
               // The index is searched again on each pass because every header inserted shifts the
               // later positions.
               val index = list.indexOfFirst { item -> (item as? ProductItem)?.product?.nickname.equals(other = it.key) }
               // The header label is the product number, not the nickname.
               if(index != -1) list.add(index, InsuranceHeader(label =  it.value))
           }
        }
        return list as R
    }
}
