/*
 * Lists the view operations for hiding loading and showing access-permission messages.
 */
package app.cydalia.internal

import app.model2.AccessPermissions
import mvp.BaseView

interface SupportChatContract : BaseView {

    fun hideLoading()

    fun showMessage(permissions: AccessPermissions)
}
