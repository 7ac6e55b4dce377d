package app.meeting.booking

import android.view.View
import app.accounts.DispatchingAction
import app.accounts.TransactionPresenter
import app.analytics.BarcodeHelper
import app.welleza.summary.DisputeActionCallback
import app.common.features.FeatureFlags
import app.prebooking.PreBookedMeetingAdvisor
import app.transactions4.Transaction
import accounts.view.AccountRecentsFragment
import telrarix.TelraRixFragment

/**
 * padding picks the action and fixes what composable and any must be. 0 is an adviser row holder
 * with a PreBookedMeetingAdvisor. 1 is an AccountRecentsFragment with a Transaction. Anything else
 * is a TelraRixFragment with a Runnable. A mismatch throws ClassCastException on click.
 */
class BookingClickListener(val padding: Int,
                           val composable: Any,
                           val any: Any?): View.OnClickListener {

    override fun onClick(view: View) {
        when (padding) {
            0 -> (composable as AdviserListAdapter.DoubleTextViewHolder).outer.listener.selectAdvisor(any as PreBookedMeetingAdvisor)
            1 -> {
                val accountRecentsFragment = composable as AccountRecentsFragment
                val transactionPresenter = accountRecentsFragment.presenter as TransactionPresenter
                val transaction = any as Transaction

                // This is the same call as case 1 of PersonalCodeClickListener.
                BarcodeHelper.navigateToSubtransactions(
                    transaction,
                    transactionPresenter.features.value as FeatureFlags,
                    DispatchingAction(0, transactionPresenter, transaction),
                    DisputeActionCallback(1, transactionPresenter)
                )
            }
            else -> {
                (composable as TelraRixFragment).errorView!!.visibility = View.GONE
                (any as Runnable).run()
            }
        }
    }
}
