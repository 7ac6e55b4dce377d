package loan.details

import mvp.BaseView

interface LoanDetailsView: BaseView {

    /**
     * visible controls only the settings row. isMortgage picks the settings description text.
     */
    fun showLoanSettings(visible: Boolean, isMortgage: Boolean)

    /** Opens the settings of the loan shown. */
    fun openLoanSettings()
}
