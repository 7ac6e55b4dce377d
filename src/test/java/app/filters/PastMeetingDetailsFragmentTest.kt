package app.filters

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.meeting.booking2.TelraRixPresenter
import app.model2.AccessPermissions
import app.prebooking.Meeting
import app.prebooking.Participant
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import meetings.contract.CardActionHandler
import navigation.navigationModule
import nb.features.contact.view.MeetingDetailsView
import nb.features.contact.view.TelraRixActivity
import nb.features.contact.view.TelraRixDateTimeFragment
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tabs.ProfileTab
import telrarix.AdvisorSelectionFragment
import telrarix.ContactInfoFragment
import telrarix.MeetingTopicFragment
import telrarix.MeetingTypeFragment
import telrarix.TelraRixBranchesFragment
import telrarix.TelraRixFragment
import testsupport.signIn
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * A branch meeting is booked step by step and then listed among the scheduled meetings; a past branch meeting
 * shows its kind, the adviser with the branch, and no join or manage actions.
 */
@RunWith(RobolectricTestRunner::class)
class PastMeetingDetailsFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> =
        all(view.apply { measure(0, 0); layout(0, 0, 1080, 5000) }).filterIsInstance<TextView>().map { it.text.toString() }

    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F {
        waitFor({ "waiting for ${F::class.simpleName}: ${supportFragmentManager.fragments}" }) {
            supportFragmentManager.fragments.any { it is F && it.isResumed }
        }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** Taps the row that shows [text], once it is shown. */
    private fun tap(root: View, text: String) {
        waitFor({ "no '$text' in ${texts(root)}" }) { texts(root).any { text in it } }
        var row: View = all(root).filterIsInstance<TextView>().first { text in it.text.toString() }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /** Presses the button [id] under [root] (an NccButton hands its listener to its inner button), once it is enabled. */
    private fun press(root: View, id: Int) {
        val button = all(root.findViewById(id)).first { it.hasOnClickListeners() }
        waitFor({ "${root.resources.getResourceName(id)} disabled in ${texts(root)}" }) { button.isEnabled }
        button.performClick()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The program's Koin graph, signed in as the replacement's test customer. */
    private fun signIn(): TestUser {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        return user
    }

    /** The support tab's scheduled meetings card, once it shows [text]. */
    private fun scheduledMeetings(text: String): View {
        val main = Robolectric.buildActivity(MainFragmentActivity::class.java, Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)).setup().get()
        main.onTabSelected(ProfileTab.SUPPORT_TAB)
        val card = { main.findViewById<View>(R.id.support_scheduled_meetings_card) }
        waitFor({ "scheduled meetings: ${card()?.let { texts(it) }}" }) { card()?.let { text in texts(it) } == true }
        return card()
    }

    @Test
    fun booksABranchMeetingThatTheSupportTabLists() {
        val user = signIn()

        // As the support tab starts it, with the bank's meeting permissions.
        val permissions = Gson().fromJson("""{"online_allowed": true, "physical_allowed": true}""", AccessPermissions::class.java)
        val intent = Intent(app, TelraRixActivity::class.java).putExtra("extraMeetingConstraints", permissions)
        val activity = Robolectric.buildActivity(TelraRixActivity::class.java, intent).setup().get()
        activity.shown<MeetingTypeFragment>().requireView().findViewById<View>(R.id.physical_meeting_type).performClick()
        activity.shown<TelraRixFragment>().requireView().findViewById<View>(R.id.meeting_booking_topic).performClick()
        tap(activity.shown<MeetingTopicFragment>().requireView(), "Loans")
        activity.shown<TelraRixFragment>().requireView().findViewById<View>(R.id.meeting_booking_location).performClick()
        tap(activity.shown<TelraRixBranchesFragment>().requireView(), "Harbour Street")
        activity.shown<TelraRixFragment>().requireView().findViewById<View>(R.id.meeting_booking_adviser).performClick()
        tap(activity.shown<AdvisorSelectionFragment>().requireView(), "Anna Adviser")
        activity.shown<TelraRixFragment>().requireView().findViewById<View>(R.id.meeting_booking_date_time).performClick()

        // The bank's first free day (the next working day), then its first free hour.
        val dateTime = activity.shown<TelraRixDateTimeFragment>()
        val day = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek.value <= 5 }
        val target = CalendarDay.from(day.year, day.monthValue - 1, day.dayOfMonth)
        val dayView = {
            all(dateTime.requireView()).firstOrNull { v -> v.javaClass.simpleName == "DayView" && v.javaClass.getMethod("getDate").also { it.isAccessible = true }.invoke(v) == target }
        }
        waitFor({ "no $day in ${texts(dateTime.requireView())}" }) { dateTime.presenter.availableDates != null && dayView()?.isEnabled == true }
        dayView()!!.performClick()
        val slots = dateTime.requireView().findViewById<ViewGroup>(R.id.time_slots)
        waitFor({ "no time slots in ${texts(dateTime.requireView())}" }) { all(slots).any { it is NccSingleTextItem } }
        // Moving on a month asks the bank for the next page of dates, which adds days the first page did not have.
        dateTime.requireView().findViewById<MaterialCalendarView>(R.id.dates_calendar).goToNext()
        waitFor({ "no second page of dates" }) { dateTime.presenter.pageCount >= 2 }
        val dates = dateTime.presenter.availableDates.map { it.date!! }
        assertEquals(1, dates.count { it == day })
        assertTrue(dates.any { it.isAfter(LocalDate.now().plusMonths(1)) })
        all(slots).first { it is NccSingleTextItem }.performClick()
        press(dateTime.requireView(), R.id.confirm_button)

        val form = activity.shown<TelraRixFragment>()
        form.requireView().findViewById<NccInputField>(R.id.message_to_adviser).setText("About a home loan")
        press(form.requireView(), R.id.meeting_confirm)

        // The contact info comes from the customer's details with the typed mobile number; confirming books the meeting.
        val contact = activity.shown<ContactInfoFragment>()
        waitFor({ "contact info ${texts(contact.requireView())}" }) { !(contact.presenter as TelraRixPresenter).advisor.isNullOrEmpty() }
        contact.requireView().findViewById<NccInputField>(R.id.meeting_booking_phone_number).setText("+358401234567")
        press(contact.requireView(), R.id.meeting_booking_contact_info_confirm)
        waitFor({ "not booked: ${BankApiServer.state.records(user.customerId, "meetings")}" }) { activity.isFinishing }
        assertEquals(99, shadowOf(activity).resultCode)
        val booked = BankApiServer.state.records(user.customerId, "meetings").values.single()
        assertEquals(listOf("2", "ADV-1", "BR-1", "+358401234567"), listOf("topic_code", "advisor", "location", "phone_number").map { booked.get(it).asString })

        // The support tab's scheduled meetings show it: the adviser and the branch's address.
        assertEquals(true, "Anna Adviser" in texts(scheduledMeetings("Harbour Street 1, 00100 Helsinki")))
    }

    @Test
    fun cancelsAScheduledMeetingFromTheSupportTab() {
        val user = signIn()
        // A branch meeting booked as the booking screen books it (TelraRixPresenter.bookMeeting).
        GlobalContext.get().get<CardActionHandler>().scheduleMeeting("2", "ADV-1", "BR-1", "About a home loan", "+358401234567", "",
            LocalDate.now().plusDays(1).atTime(10, 0), false, false).subscribe()
        val meetings = BankApiServer.state.records(user.customerId, "meetings")
        waitFor({ "not booked" }) { meetings.isNotEmpty() }

        // Its row's manage button: cancel the meeting, and confirm.
        val card = scheduledMeetings("Harbour Street 1, 00100 Helsinki")
        press(card, R.id.scheduled_meeting_button_edit)
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = { all(card).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        waitFor({ "still listed: $meetings, ${shown()}" }) { meetings.isEmpty() && "Harbour Street 1, 00100 Helsinki" !in shown() }
    }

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
