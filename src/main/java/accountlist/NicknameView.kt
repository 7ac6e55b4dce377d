/*
 * View contract NicknameFragment2 fulfils: loading, error and nickname states, plus opening the
 * editor.
 */
package accountlist

import app.mvp.BaseView
import app.payments.accounts.Product

interface NicknameView : BaseView {
    fun openNickname(product: Product)
    fun showLoading()
    fun showError()
    fun showNickname(product: Product)
}
