package app.filters

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.prebooking.Meeting
import app.prebooking.Participant
import com.cydalia.ncc.NccSingleTextItem
import navigation.navigationModule
import nb.features.contact.view.MeetingDetailsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime

/** Job M5: a past branch meeting shows its kind, the adviser with the branch, and no join or manage actions. */
@RunWith(RobolectricTestRunner::class)
class PastMeetingDetailsFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun pastBranchMeetingShowsAdviserAndBranch() {
        startKoin { modules(navigationModule) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val meeting = Meeting(
            title = "Mortgage", description = null, topic = "Mortgage", locationType = Meeting.LocationType.BRANCH,
            branchName = "Harbour Street", dateTime = LocalDateTime.of(2026, 3, 4, 10, 30),
            participants = listOf(Participant("Kim Customer", Participant.Role.CUSTOMER), Participant("Alex Adviser", Participant.Role.ADVISOR)),
        )
        val fragment = PastMeetingDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable("EXTRA_PAST_MEETING_DETAILS", meeting) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        val title = view.findViewById<NccSingleTextItem>(nb.features.messages.R.id.past_meeting_details_title)
        assertEquals(activity.getString(faq.model.common.uitoolkit.R.string.BookMeeting_BranchMeetingOption_Title), title.primaryText.toString())
        val details = view.findViewById<MeetingDetailsView>(nb.features.messages.R.id.past_meeting_details)
        assertEquals("Alex Adviser", details.advisorNameDoubleText.primaryText.toString())
        assertEquals("Harbour Street", details.advisorNameDoubleText.secondaryText.toString())
        assertEquals("Mortgage", details.meetingTopic.primaryText.toString())
        assertEquals(View.GONE, details.joinButton.visibility)
        assertEquals(View.GONE, details.manageActionsButton.visibility)
    }
}
