package app.actions

/**
 * Calls a transfer presenter makes on its screen: the accounts page's calls (AccountsPageView) and
 * a few more of the presenter's older copy. The interface itself does not bound or check step
 * values.
 */
interface TransferView : AccountsPageView {
    fun setStep(step: Int)
    fun showEmptyList()
    fun hideLoadingDialog()
    fun showAmount(value: String)
    fun setVisible(visible: Boolean)
    fun setEnabled(enabled: Boolean)
    fun close()
}
