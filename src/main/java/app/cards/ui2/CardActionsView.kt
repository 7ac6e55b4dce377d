/*
 * A presenter calls this contract to show card status and a pending count, and to hide loading.
 */
package app.cards.ui2

import app.mvp.BaseView
import app.payments.accounts.CardLifecycleState

interface CardActionsView: BaseView {
    fun showProductStatus(productStatus: CardLifecycleState?, settingsDescriptionRes: Int)
    fun showPendingCount(pendingCount: Int)
    fun hideLoading()
}
