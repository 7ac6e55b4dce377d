/*
 * Lists the operations a call screen exposes to its presenter: text, title, loading, progress,
 * contact options, empty state and retry.
 */
package app.cydalia.internal

import mvp.BaseView

interface CallScreenView : BaseView {

    fun showText(text: String)

    fun showTitle(title: String)

    fun showLoading()

    fun setProgress(progress: Int)

    fun showContact(first: String?, second: String?, firstEnabled: Boolean, secondEnabled: Boolean)

    fun hideKeyboard()

    fun showEmpty()

    fun onRetry()
}
