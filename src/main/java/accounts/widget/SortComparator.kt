package accounts.widget

import app.payments.accounts.Product

/**
 * Orders a widget group's products by where the user placed their widgets on the home screen
 * ([WidgetGroupPresenter.findWidgetPosition]); products without a stored widget come last, in their
 * incoming order. Kind 0 is the only ordering the group asks for.
 */
class SortComparator(val kind: Int, private val presenter: WidgetGroupPresenter) : Comparator<Product> {

    override fun compare(first: Product, second: Product): Int =
        presenter.findWidgetPosition(first).compareTo(presenter.findWidgetPosition(second))
}
