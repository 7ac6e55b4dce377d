/*
 * Merges one product's payment items into the presenter's shared groups list and returns the group
 * it touched. For the default and placeholder keys, an existing group with that key is extended in
 * place. Its subheader is rebuilt, or blanked for the placeholder. Any other product, or a key
 * with no group yet, gets a new group appended to the list.
 */
package app.dispatch4

import app.payment.list.PaymentItem
import app.payment.list.PaymentListSubheader
import app.payment.list.PaymentListView
import app.payments.accounts.Product
import func.throwing.ThrowingBiFunction
import payments.PaymentGroup

class PaymentGroupAccumulator(val model: PaymentListPresenter<PaymentListView>) :
    ThrowingBiFunction<Product, List<PaymentItem>, Any> {

    override fun apply(product: Product, items: List<PaymentItem>): Any {
        val defaultGroupKey = PaymentListPresenter.defaultGroupKey
        val groups = model.groups
        // The product is matched to the key by identity (===), but the existing group is found
        // with equals (==).
        if (product === defaultGroupKey) {
            val existing = groups.firstOrNull { it.from == defaultGroupKey }
            if (existing != null) {
                existing.payments.addAll(items)
                existing.subheader = model.buildHeader(existing.from.id, existing.payments)
                return existing
            }
        }
        val placeholderGroupKey = PaymentListPresenter.placeholderGroupKey
        if (product === placeholderGroupKey) {
            val existing = groups.firstOrNull { it.from == placeholderGroupKey }
            if (existing != null) {
                existing.payments.addAll(items)
                // The placeholder group gets a subheader with null and empty strings instead of
                // one built by buildHeader.
                existing.subheader = PaymentListSubheader(null, "", "")
                return existing
            }
        }

        // Other products are not looked up, so passing the same product twice appends two groups.
        // The items are copied into a new mutable list, so a later addAll on the group does not
        // change the caller's list.
        val group = PaymentGroup(
            product,
            items.toMutableList(),
            model.buildHeader(product.id, items)
        )
        groups.add(group)
        return group
    }

}
