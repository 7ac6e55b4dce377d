/*
 * Declares the calls a payment-flow presenter can make on its screen: titles and texts, loading,
 * progress, content and error visibility, step and option states, card and item display, and
 * navigation. Nullable parameters, such as the subtitle, warning text and badge count, let callers
 * pass null; how null is shown is left to the implementing class.
 */
package app.cards3

import app.card2.Card
import app.card2.CardType
import app.mvp.BaseView
import app.payments.accounts.CardLifecycleState
import catalog.ProductCategory
import java.util.ArrayList

interface PaymentFlowView : BaseView {
    fun showTitleText(title: String)
    fun setTitle(titleResId: Int)
    fun setSubtitle(subtitle: String?)
    fun setSubmitEnabled(enabled: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun navigateBack()
    fun setStepState(stepIndex: Int, active: Boolean)
    fun showWarning(message: String?)
    /**
     * The three flags are positional, first to third, and no names tie them to particular options.
     */
    fun setOptionStates(first: Boolean, second: Boolean, third: Boolean)
    fun showCard(card: Card, lifecycleState: CardLifecycleState?)
    fun setBadgeCount(count: Int?)
    fun setContentVisible(visible: Boolean)
    fun showCategory(category: Card.CardStatus, text: String?)
    fun showLoading()
    fun hideLoading()
    fun setEditable(editable: Boolean)
    fun setSwitchChecked(checked: Boolean)
    fun refresh()
    fun setErrorVisible(visible: Boolean)
    fun showProductCategory(category: ProductCategory)
    fun showMessage(message: String?)
    fun showContent()
    fun showItems(items: ArrayList<*>)
    fun setDescription(description: String?)
    fun setFooterText(text: String?)
    fun showEmptyState()
    fun openDetails()
    fun showInfo(info: String?)
    fun clearSelection()
}
