/*
 * Base presenter for screens that show pages of items on a PageListView. Subclasses supply
 * showList, showMessage and showDetails. This class stores the current items and a column count,
 * and showItems and showOptions both use that count. showItems swaps in the new items and then
 * either hands off to showList or passes them straight to the view. setStringProvider must run
 * before getStringProvider, because the provider is lateinit and reading it first throws.
 */
package app.crossborder

import mvp.BasePresenter
import adapter.KeyedSingleDetail
import app.actions.PageListView
import app.actions.TextHolder
import app.ui6.ResourceStringProvider
import app.ui6.StringProvider

abstract class BasePaymentPresenter<T> : BasePresenter<PageListView>() {

    protected val items: MutableList<T> = mutableListOf()
    /**
     * Starts at 1 and is set to 2 by showOptions for a nonzero type. showItems passes this value
     * as the selected index.
     */
    protected var columns = 1
    private lateinit var stringProvider: ResourceStringProvider

    fun setStringProvider(stringProvider: ResourceStringProvider) {
        this.stringProvider = stringProvider
    }

    fun getStringProvider(): StringProvider {
        return stringProvider
    }

    fun showItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)

        when {
            // More than one item goes to the subclass's showList. One item, or an empty list, is
            // sent directly to showAccounts after the selected index is set to columns.
            items.size > 1 -> showList()
            else -> {
                val index = columns
                view.setSelectedIndex(index)
                @Suppress("UNCHECKED_CAST")
                view.showAccounts(items as List<Any>)
            }
        }
    }

    open fun showOptions(type: Int) {
        val items = when {
            type != 0 -> {
                // Nothing in this class sets columns back to 1. After any nonzero type has been
                // shown, later single-item calls to showItems pass 2.
                columns = 2
                listOf(KeyedSingleDetail(type), TextHolder())
            }
            else -> listOf(TextHolder())
        }

        view.showCards(items)
        // Runs after the cards are on the view, so the subclass's details follow the option cards.
        showDetails()
    }

    abstract fun showList()
    abstract fun showMessage(message: String)
    abstract fun showDetails()

    open fun onDetached() {
    }
}
