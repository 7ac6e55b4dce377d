package accounts.widget

import I8.e_2
import app.payments.accounts.ProductList
import app.products.CurrencyUtils
import java.math.BigDecimal

/**
 * If the accounts have been retrieved then the subtotals of the different currencies are
 * calculated and added to the result list.
 */
class BalanceTotalsCollector(
    private val viewModel: HomePresenter,
) : e_2<ProductList> {

    override fun accept(productList: ProductList) {
        val products = productList.products.toMutableList()
        val variant = viewModel.variant

        // Groups by balanceText and sums each group, with a null balance counted as zero. For
        // example, 10 and -10 in one currency sum to zero and are skipped.
        products.groupBy { it.balanceText }
            .toSortedMap(CurrencyUtils.CurrencyComparator(variant))
            .mapValues { entry ->
                entry.value.map { it.balance ?: BigDecimal.ZERO }.foldRight(BigDecimal.ZERO) { balance, acc -> acc + balance }
            }
            .forEach { entry ->
                val (currency, value) = entry
                // compareTo ignores scale, so 0.00 also counts as zero.
                if (BigDecimal.ZERO.compareTo(value) != 0) {
                    // Appends to the totals, which are not cleared here.
                    viewModel.balanceTotals.add(Pair(value, currency))
                }
            }
    }
}
