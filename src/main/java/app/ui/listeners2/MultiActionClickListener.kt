/*
 * Dispatches a click to one of six behaviours selected by the integer mAction, each tied to a
 * particular Fragment subclass that the branch casts mFragment to. A branch either posts a
 * fragment result, calls into the fragment's presenter, subscribes to a booking call, or launches
 * an activity and dismisses the menu. Any action value outside 0 to 4 falls to the login menu
 * branch. A fragment that does not match the branch's cast throws ClassCastException on click.
 */
package app.ui.listeners2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.dispatch4.UnconfirmedPaymentsPresenter
import app.loan.invoice.Reservation
import app.navigation.NotificationsEnforcementFragment
import app.navigation.ResultCallback
import app.ui.ForwardingListener
import app.notifications.settings.DeviceRegistrationPresenter
import androidx.fragment.app.Fragment
import app.mirizo.selectcurrency.MiriZoFragment
import currencyconverter.CurrencyConverterPresenter
import telrarix.HomeBranchFragment
import nb.features.authentication.view.LoginMenuFragment
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import app.ui6.FragmentType
import v2.BundleBuilder

class MultiActionClickListener(
    val mAction: Int,
    val mFragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = mFragment
        when (mAction) {
            0 -> {
                // Summary screen
                Analytics.tracker.trackInteraction("edit-account-information", ComponentType.BUTTON, null)

                // Sends edit page 0, while the sibling listeners send 1 and 2 under the same key
                // and result code.
                val result: Bundle = BundleBuilder.
                build(
                    "RESULT_OK" to 15000,
                    "EXTRA_EDIT_PAGE_NUMBER" to 0,
                )
                (fragment as CrossborderSummaryFragment).parentFragmentManager.setFragmentResult("REQUEST_SUMMARY", result)
            }
            1 -> {
                ((fragment as NotificationsEnforcementFragment).presenter as DeviceRegistrationPresenter).registerDevice()
            }
            2 -> {
                // Unconfirmed payments screen
                Analytics.tracker.trackInteraction("Add-new-payment-from-unconfirmed-payments", ComponentType.BUTTON, null)

                val presenter = (fragment as UnconfirmedPaymentsFragment).presenter as UnconfirmedPaymentsPresenter

                val reservationBuilder = Reservation.Builder()
                // When paymentData is null, both title and tags are passed as null rather than
                // skipped.
                reservationBuilder.title = presenter.paymentData?.title
                reservationBuilder.addTags(presenter.paymentData?.tags)
                // Marked verified and not pinned, whereas the scan variant in
                // MultiTargetClickListener sets verified but leaves pinned as built.
                reservationBuilder.verified = true
                reservationBuilder.pinned = false

                presenter.view.showAction(Reservation(reservationBuilder))
            }
            3 -> {
                val homeBranchFragment = fragment as HomeBranchFragment
                // Both arguments are null. Results go to ResultCallback and errors to
                // ForwardingListener, each tagged with its own small code.
                homeBranchFragment.bookingService.getPreauthenticatedCall(null, null)
                    .subscribe(ResultCallback(2, homeBranchFragment), ForwardingListener(1, homeBranchFragment))
            }
            4 -> {
                val presenter = (fragment as MiriZoFragment).presenter as CurrencyConverterPresenter
                // lastIndex is written before showCurrencySelection, so the value is already set
                // when the selection opens.
                presenter.lastIndex = 1
                presenter.view.showCurrencySelection()
            }
            else -> {
                // Login menu screen
                fragment as LoginMenuFragment
                Analytics.tracker.trackEvent("Login-Menu-MiriZo")
                // Tracks the event first, then starts the currency calculator activity and
                // dismisses the login menu.
                fragment.startActivity(Intent(fragment.requireContext(), FragmentType.CURRENCY_CALCULATOR_ACTIVITY.getActivityClass()))
                fragment.dismiss()
            }
        }
    }
}
