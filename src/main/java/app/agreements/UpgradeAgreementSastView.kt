package app.agreements

import mvp.BaseView

/** The screen that upgrades the agreement: told when the upgrade is done. */
interface UpgradeAgreementSastView : BaseView {

    fun showSuccess()

    fun hideKeyboard()
}
