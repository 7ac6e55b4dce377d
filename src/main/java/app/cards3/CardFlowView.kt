/*
 * Declares, on top of BaseView, the calls a card flow screen accepts: content, loading and error
 * states, text and flag setters, dialogs, and ways to leave the flow. It declares only signatures,
 * so how each flag is shown is up to the implementing class.
 */
package app.cards3

import app.card2.Card
import mvp.BaseView
import java.util.ArrayList

interface CardFlowView : BaseView {
    fun showMessages(messages: ArrayList<String?>)

    /**
     * Takes the amount text plus four independent flags, and the implementation decides how they
     * combine.
     */
    fun showSummary(amount: String?, isFallbackDefault: Boolean, isPermanent: Boolean, successAnnounced: Boolean, isError: Boolean)

    fun close()

    fun setEnabled(enabled: Boolean)

    fun setLabel(label: String?)

    fun setName(name: String?)

    /**
     * All three values are nullable strings, so an implementation has to handle any of them being
     * null.
     */
    fun setDetails(amount: String?, isFallbackDefault: String?, successAnnounced: String?)

    fun setIndex(amount: Int, isFallbackDefault: Boolean)

    fun setVisible(visible: Boolean)

    fun setSelected(selected: Boolean)

    fun showRetry()

    fun showNext()

    fun setTitle(title: Int)

    fun hideAll()

    fun showAlert()

    fun showCard(card: Card?)

    fun showLoading()

    fun showCardInfo()

    fun setAutoLock(isFallbackDefault: Boolean)

    fun setHint(hint: String?)

    fun setRequired(successAnnounced: Boolean)

    fun setChecked(successAnnounced: Boolean)

    fun setPasswordVisible(isPermanent: Boolean)

    fun setLoading(loading: Boolean)

    fun setMessage(message: String?)

    fun showError()

    fun showContent()

    /**
     * Unlike most text parameters here, the dialog title is non-null.
     */
    fun showCallCustomerCenterDialog(title: String)

    fun setInfoTextVisible(number: Int, isVisible: Boolean)

    fun showErrorState()

    fun setNewCardDeliveryAddressVisible(isVisible: Boolean)

    fun showErrorDialog()

    /**
     * Hands back the card id with four flags describing the flow's outcome. cardId is non-null, so
     * a caller needs an id before finishing.
     */
    fun finishWithResult(cardId: String, isBlocked: Boolean, isReplacementOrdered: Boolean, isDisputeFlow: Boolean, isDebitCard: Boolean)

    fun showBlockingNotAllowed()

    /** Leaves the card block flow (a temporary block is done once it is set). */
    fun closeCardBlock()

    /** Goes back to the flow's previous step. */
    fun returnToPreviousStep()
}
