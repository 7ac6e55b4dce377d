/*
 * Dispatches on kind like the other listeners but carries an extra argument, cast per branch to
 * the clicked TextView, the insight or the chosen AuthMethod. For login method selection it first
 * clears that method's onboarding flag. It then posts a message event on the presenter's rxBus and
 * finally tells the view which method was chosen.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import app.auth.login.SessionPresenter
import app.auth.token.AuthMethod
import app.auth3.BiometricSupport
import app.events.ErrorEvent
import insights.InsightsCarouselAdapter
import app.insights2.ActionableInsight
import app.insights2.InsightAction
import app.insights2.InsightActionKind
import app.ui5.LoginMethodSelectionFragment
import com.cydalia.ncc.NccPanel
import faq.model.common.uitoolkit.R

class DialogClickListener(private val kind: Int, private val target: Any, private val extra: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val panel = target as NccPanel
                panel.onCtaClicked?.invoke(extra as TextView)
            }
            1 -> {
                val adapter = target as InsightsCarouselAdapter
                val insight = extra as ActionableInsight
                // The dismiss listener hears about the insight before it is removed from the
                // adapter, through an action carrying the insight's id and kind DISMISS.
                adapter.dismissListener?.invoke(InsightAction("DISMISS", insight.id, InsightActionKind.DISMISS))
                adapter.removeItem(insight)
            }
            else -> {
                val fragment = target as LoginMethodSelectionFragment
                val presenter = fragment.presenter as SessionPresenter
                val context = fragment.requireContext()
                val authMethod = extra as AuthMethod
                val authUtils = presenter.authUtils
                val preferences = authUtils.preferences
                // Each method clears only its own onboarding flag, and other methods leave
                // preferences as they are.
                if (AuthMethod.BIOMETRIC == authMethod) {
                    val edit = preferences.edit()
                    edit.putBoolean("biometric_onboarding", false)
                    edit.apply()
                } else if (AuthMethod.PERSONALCODE == authMethod) {
                    val edit = preferences.edit()
                    edit.putBoolean("personalcode_onboarding", false)
                    edit.apply()
                }

                val event: Any?
                val rxBus = presenter.rxBus
                // Biometric posts code 2 with the fingerprint text when the device is secure, or
                // code 3 otherwise. Personal code sets isRefreshing first and then posts code 2.
                // Any other method posts no event.
                if (AuthMethod.BIOMETRIC == authMethod) {
                    if (BiometricSupport.isDeviceSecure(context)) {
                        val msg = context.getString(R.string.G_Fingerprint)
                        event = ErrorEvent(2, msg)
                    } else {
                        event = ErrorEvent(3, "NoBiometricsEnrolledToDeviceFingerprint")
                    }

                    rxBus.post(event!!)
                } else if (AuthMethod.PERSONALCODE == authMethod) {
                    authUtils.isRefreshing = true
                    val msg = context.getString(R.string.G_Personal_Code)
                    event = ErrorEvent(2, msg)
                    rxBus.post(event)
                }

                (presenter as SessionPresenter?)!!.view().onLoginMethodSelected(authMethod, false)
            }
        }
    }
}
