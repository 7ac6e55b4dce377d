/*
 * Serves two switches through one listener, chosen by mode: mode 0 passes the new state to the
 * cross-border payment presenter. Other modes handle the consent switch, but only when the user
 * changed it. They flip the stored acceptance first, show loading and call the consent service.
 * The result of that call gets a success object and an error handler that holds the status from
 * before the flip.
 */
package app.actions

import android.widget.CompoundButton
import app.chat.meeting.ChatTask
import app.consent5.ConsentAcceptErrorHandler
import app.consent5.ConsentPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.fragment.BaseMvpFragment
import app.profiletab.consent.ConsentPageView
import faq.model.common.uitoolkit.R
import nb.features.profiletab.consent.view.ProfileConsentFragment

class CheckedChangeListener(val owner: BaseMvpFragment<*, *>, val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(b: CompoundButton?, checked: Boolean) {
        when (mode) {
            0 -> {
                val f = owner as CrossborderPaymentInfoFragment
                val p = f.presenter as CrossBorderPaymentPresenter2
                p.onOwnTransferToggled(checked)
            }

            else -> {
                // Changes not made by touch or with accessibility focus are ignored, so setting
                // the checked state from code sends no request.
                if (b!!.isPressed() || b.isAccessibilityFocused()) {
                    val f = owner as ProfileConsentFragment
                    val p = f.presenter as ConsentPresenter
                    val name = f.getString(R.string.consent_acceptance_mobile)
                    val info = p.consentInfo
                    val acceptance = info.acceptance
                    // Read before toggling so the error handler gets the earlier status and can
                    // act on it.
                    val initialState = info.acceptance.status
                    // The local acceptance is flipped before the service call, not after it
                    // succeeds.
                    acceptance.toggle()
                    info.refresh()
                    (p.getView() as ConsentPageView).setLoadingState(true)
                    val consentId = info.category
                    val currentAcceptance = info.acceptance
                    val d = p.customerConsentsService.fetch(consentId, currentAcceptance)
                        .n(
                            ChatTask(p, name, acceptance),
                            ConsentAcceptErrorHandler(p, initialState, acceptance)
                        )
                    // The handle from the call is passed to the presenter's disposables holder.
                    val cd = p.disposables
                    cd.b(d)
                }
            }
        }
    }
}
