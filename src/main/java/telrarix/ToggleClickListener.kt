/*
 * Handles three confirm-style clicks chosen by tag, each casting target to the fragment type that
 * tag expects. Tag 0 jumps the booking flow to its summary, tag 1 saves an account split, and any
 * other tag saves a newly chosen signing method in the background. The background save reports
 * success or failure back to the same presenter.
 */
package telrarix

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.meeting.booking2.TelraRixPresenter2
import insights2.SharedAccountsFragment
import io.reactivex.rxjava3.core.Completable
import nb.features.signing_settings.view.SigningSettingsFragment
import rx.RxUtils
import schedulers.AppSchedulers
import app.signing6.SigningMethodPresenter

/**
 * Tag 0 expects a TelraRixFragment, 1 the shared accounts (account split) sheet, and any other a
 * SigningSettingsFragment.
 */
class ToggleClickListener(val tag: Int, val target: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val presenter = (target as TelraRixFragment).presenter as TelraRixPresenter2
                // Nothing happens until both topic and advisor are set. Date and time slot are
                // cleared before the summary is shown, so a previously picked slot is not carried
                // into it.
                if (presenter.topic != null && presenter.advisor != null) {
                    presenter.date = null
                    presenter.timeSlot = null
                    presenter.view().showSummary(presenter.meetingType, presenter.topic, presenter.advisor, presenter.homeBranch)
                }
            }
            1 -> {
                // The analytics event is sent before saveSplit runs, so it is recorded even if
                // saving throws.
                Analytics.tracker.trackInteraction("Insights-Account-Split-Save", InteractionEvent.ComponentType.BUTTON, null)
                (target as SharedAccountsFragment).saveSplit()
            }
            else -> {
                val presenter = (target as SigningSettingsFragment).presenter as SigningMethodPresenter
                val selected = presenter.selectedMethod
                // A null selection, or a selection equal to the current method, just closes the
                // view without saving.
                if (selected != null && selected != presenter.currentMethod) {
                    presenter.view().showLoading()
                    // Completable.fromAction routes any exception from saveSelectedMethod to the
                    // error callback, so failures reach onSigningMethodFailed. The subscription
                    // runs on AppSchedulers.scheduler() and is added to the presenter's
                    // disposables.
                    val completable = Completable.fromAction { presenter.saveSelectedMethod() }
                    val subscription = RxUtils.withScheduler(completable, completable, AppSchedulers.scheduler())
                        .subscribe({ presenter.onSigningMethodSaved() }, { presenter.onSigningMethodFailed(it) })
                    presenter.disposables.add(subscription)
                } else {
                    presenter.view().close()
                }
            }
        }
    }
}
