package homescreen

import app.personalization.ProductOrder

/**
 * Orders the saved product display groups by their stored position, lowest first (e.g. orders
 * 2, 0, 1 give the groups at 0, 1, 2). Equal positions keep the list's order.
 */
class ProductOrderComparator : Comparator<ProductOrder> {
    override fun compare(first: ProductOrder, second: ProductOrder): Int = first.order.compareTo(second.order)
}
