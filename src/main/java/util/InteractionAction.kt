package util

import android.content.Context
import androidx.fragment.app.Fragment
import app.navigation4.NavigationRouter
import app.navigation7.NavigationParameters
import app.prebooking.PreBookedMeetingDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/**
 * The router's step after the customer's booked meetings have loaded: with an upcoming meeting
 * the support screen opens at the meetings; without one the destination opens as its type says.
 */
internal class InteractionAction(
    private val owner: NavigationRouter,
    private val navigationParameters: NavigationParameters,
    private val context: Context,
    private val fragment: Fragment?,
) : Function<List<PreBookedMeetingDetails>, Completable> {
    override fun apply(meetings: List<PreBookedMeetingDetails>): Completable =
        if (meetings.isNotEmpty()) {
            owner.supportLauncher.openSupportScrollToMeetings(context)
            Completable.complete()
        } else {
            owner.navigateByType(context, navigationParameters)
        }
}
