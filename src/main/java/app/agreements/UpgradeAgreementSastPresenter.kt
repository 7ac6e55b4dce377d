package app.agreements

import mvp.BasePresenter

/**
 * Drives the agreement upgrade screen: when the upgrade request answers, ActionHandler (kind 5)
 * shows the success on this presenter's view and hides the keyboard.
 */
class UpgradeAgreementSastPresenter : BasePresenter<UpgradeAgreementSastView>()
