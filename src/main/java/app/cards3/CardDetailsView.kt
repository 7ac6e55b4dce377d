/*
 * Declares the calls a card details screen accepts: submit and PIN pad toggles, loading, title,
 * errors and results.
 */
package app.cards3

import mvp.BaseView

interface CardDetailsView : BaseView {
    fun setSubmitEnabled(enabled: Boolean)

    fun setPinVisible(visible: Boolean, animate: Boolean)

    fun showErrorMessage(message: Int)

    fun showSuccess()

    fun showDone()

    fun showPinPad()

    fun setLoading(loading: Boolean)

    fun setTitle(title: Int)
}
