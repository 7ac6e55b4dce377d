/*
 * Declares the calls a presenter makes to show messages, categories, progress, loading and errors.
 */
package app.ui

import categories.Category
import mvp.BaseView

interface ItemsView : BaseView {
    fun showMessages(items: ArrayList<*>)

    fun showItems(items: MutableList<Category>)

    fun updateProgress(count: Int, size: Int)

    fun showLoading()

    fun hideLoading()

    fun showError()
}
