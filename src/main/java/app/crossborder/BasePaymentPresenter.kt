package app.crossborder

import mvp.BasePresenter
import adapter.KeyedSingleDetail
import app.actions.PageListView
import app.actions.TextHolder
import app.ui6.ResourceStringProvider
import app.ui6.StringProvider

abstract class BasePaymentPresenter<T> : BasePresenter<PageListView>() {

    /**
     * Replaced as a whole on each showItems call.
     */
    private val items: MutableList<T> = mutableListOf()
    private var columns = 1
    private lateinit var stringProvider: ResourceStringProvider

    fun setStringProvider(stringProvider: ResourceStringProvider) {
        this.stringProvider = stringProvider
    }

    /**
     * Throws if setStringProvider has not been called yet.
     */
    fun getStringProvider(): StringProvider {
        return stringProvider
    }

    fun showItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)

        when {
            // Only two or more items go to the list. Zero or one item selects index `columns`,
            // which is 1 by default and 2 after showOptions with a non-zero type.
            items.size > 1 -> showList()
            else -> {
                val index = columns
                view.setSelectedIndex(index)
                view.showAccounts(items)
            }
        }
    }

    open fun showOptions(type: Int) {
        val items = when {
            type != 0 -> {
                // Nothing shown resets this to 1, so it stays 2 for later showItems calls.
                columns = 2
                listOf(KeyedSingleDetail<TextHolder>(type, 0, 6), TextHolder())
            }
            else -> listOf(TextHolder())
        }

        view.showCards(items)
        showDetails()
    }

    abstract fun showList()
    abstract fun showMessage(message: String)
    abstract fun showDetails()

    open fun onDetached() {
    }
}
