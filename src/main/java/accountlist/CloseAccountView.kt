/*
 * Declares the loading, content and close-account actions that CloseAccountFragment implements.
 */
package accountlist

import mvp.BaseView

interface CloseAccountView : BaseView {

    fun showContent()
    fun showLoading()
    fun hideLoading()
    fun onCloseAccountClicked()

}
