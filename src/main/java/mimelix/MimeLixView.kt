package mimelix

import base.BaseView

/**
 * These are the screen callbacks for progress, cards, account errors and product options.
 */
interface MimeLixView : BaseView {

    fun showProgress()
    fun showCards(list:ArrayList<TinkCard>)
    fun showErrors(list:ArrayList<TinkAccountStatus>)

    fun showOptions(list: ArrayList<TinkProduct>)
}
