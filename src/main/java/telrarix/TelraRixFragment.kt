/*
 * Runs the meeting booking overview form: it builds its presenter, fills the form rows from
 * presenter state and opens one picker fragment per row, reading each pick back in
 * onActivityResult by request code. onCreate puts the arguments on the presenter before
 * onViewCreated reads them to set up the online or branch layout and to preselect a topic.
 * onResume repaints the rows from presenter state and enables them in picking order, so a row
 * opens only once the choice before it is set. Picker results that change a branch or adviser
 * clear the choices made after it.
 */
package telrarix

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.actions.ClickActionListener
import app.actions.ButtonClickListener
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.meeting.booking2.TelraRixPresenter2
import app.meeting.booking2.MeetingTypePresenter
import app.meeting.booking2.BranchSelectedCallback
import app.prebooking.PreBookedMeetingAdvisor
import app.prebooking.PreBookedMeetingBranch
import app.prebooking.PreBookedMeetingDate
import app.prebooking.PreBookedMeetingTimeSlot
import app.prebooking.PreBookedMeetingTopic
import app.ui.insets.ParcelHelper
import app.ui.insets.ViewTask
import app.ui.util.EventUtils
import app.ui.util.StringUtils
import meetings.contract.CardActionHandler
import app.consent.DispatchRunnable
import app.meeting.booking.BookingClickListener
import presenter.ServiceLocator
import app.reactive.functions.ErrorConsumer
import results.ResultHandler
import com.google.android.gms.internal.measurement.a3_2
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import java.time.LocalDateTime
import androidx.activity.OnBackPressedCallback
import nb.common.config.FeatureToggle
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.contact.view.TelraRixError
import nb.features.contact.view.TelraRixDateTimeFragment
import nb.features.contact.R as ContactR
import java.util.ArrayList

class TelraRixFragment : BaseMvpFragment<TelraRixView, TelraRixPresenter2>(), TelraRixView, ScreenInfo {
    private var confirmButton: NccButton? = null
    private var adviserItem: NccDoubleTextItem? = null
    private var dateTimeItem: NccDoubleTextItem? = null
    private var locationItem: NccDoubleTextItem? = null
    private var locationWrapper: LinearLayout? = null
    private var topicItem: NccDoubleTextItem? = null
    private var messageInput: NccInputField? = null
    private var progressBar: NccActivityIndicator? = null
    private var scrollContainer: ScrollView? = null
    var errorView: TelraRixError? = null
    /**
     * Fetched once per fragment from ServiceLocator and handed to a newly built presenter in
     * createPresenter.
     */
    private val featureFlags: FeatureFlags = ServiceLocator.get(FeatureFlags::class.java) as FeatureFlags

    /**
     * Reuses createdPresenter when one exists, so state already set on it is kept; otherwise
     * builds one with notifications off, the CardActionHandler from ServiceLocator as booking
     * service and this fragment's flags. notifyEnabled is only turned on after the contact info
     * result (246482).
     */
    override fun createPresenter(): TelraRixPresenter2 {
        val presenter = this.createdPresenter
        if (presenter == null) {
            val dispatch = ServiceLocator.get(CardActionHandler::class.java) as CardActionHandler
            val presenter2 = TelraRixPresenter2()
            presenter2.notifyEnabled = false
            presenter2.bookingService = dispatch
            presenter2.featureFlags = featureFlags
            return presenter2
        }
        return presenter as TelraRixPresenter2
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        scrollContainer = v.findViewById(ContactR.id.meeting_booking_container)
        errorView = v.findViewById(ContactR.id.error_container)
        // Bottom button of the error overlay; its top button is bound per error in postDelayed.
        errorView!!.bottomButton
                .setOnClickListener(ClickActionListener(3, this))

        topicItem = v.findViewById(ContactR.id.meeting_booking_topic)
        topicItem!!.setOnClickListener(app.actions.ActionClickListener(2, this))

        locationWrapper = v.findViewById(ContactR.id.meeting_location_wrapper)

        adviserItem = v.findViewById(ContactR.id.meeting_booking_adviser)
        adviserItem!!.setOnClickListener(ButtonClickListener(2, this))

        locationItem = v.findViewById(ContactR.id.meeting_booking_location)
        locationItem!!.setOnClickListener(DateTimeClickListener(1, this))

        dateTimeItem = v.findViewById(ContactR.id.meeting_booking_date_time)
        // Starts disabled; setButtonVisible enables it once an adviser is set (see onResume).
        dateTimeItem!!.isEnabled = false
        dateTimeItem!!.setOnClickListener(DateTimeClickListener(0, this))

        messageInput = v.findViewById(ContactR.id.message_to_adviser)
        // Caps the message to the adviser at 300 characters, with the counter showing the same
        // limit.
        messageInput!!.setMaxInputLength(300)
        messageInput!!.setMaxCounterLength(300)
        messageInput!!.setCounterEnabled(true)
        messageInput!!.onFocusChangeListener = FocusLostTracker()
        // Kind 0 stores each edit as presenter.reason and refreshes the confirm state; onResume
        // writes reason back into this field.
        messageInput!!.addTextWatcher(InputTextWatcher(this, 0))

        confirmButton = v.findViewById(ContactR.id.meeting_confirm)
        // Stays disabled until setButtonsEnabled(true) is called.
        confirmButton!!.isEnabled = false
        confirmButton!!.setOnClickListener(CommitClickListener(this, 0))
        progressBar = v.findViewById(ContactR.id.progress_bar)

        // With the reminders toggle on, the button reads Continue, otherwise Confirm.
        if (featureFlags.isEnabled(FeatureToggle.MEETING_BOOKING_REMINDERS)) {
            confirmButton!!.setText(getString(R.string.G_Continue))
        } else {
            confirmButton!!.setText(getString(R.string.G_Confirm))
        }

        getAppBarViewModel().showActionsSecondary()
        getAppBarViewModel().showBackButton()

        val presenter = this.presenter as TelraRixPresenter2
        // Online: online title, location wrapper hidden, online path sent as an event. Any other
        // type, including a null meetingType: branch title, wrapper shown, branch path sent.
        if (MeetingTypePresenter.MeetingType.ONLINE == presenter.meetingType) {
            presenter.view().showNoResults()
            presenter.view().showEmptyState()
            presenter.view().showError("/assistant/book-meetings/online")
        } else {
            presenter.view().showLoading()
            presenter.view().showDone()
            presenter.view().showError("/assistant/book-meetings/branch")
            // Branches are fetched here only when the any-branch toggle is off; setLoading(true)
            // hides the form behind the spinner, loaded branches go to onBranchesLoaded and errors
            // to ErrorConsumer.
            if (!presenter.featureFlags.isEnabled(FeatureToggle.MEETING_BOOKING_ANY_BRANCH)) {
                presenter.view().setLoading(true)
                presenter.bookingService.getBranches()
                        .doFinally(DispatchRunnable(2, presenter)::run)
                        .subscribe({ presenter.onBranchesLoaded(it) }, ErrorConsumer())
            }
        }

        // A topic id passed in the arguments is consumed once and preselects that topic
        var topicId = 0
        // presenter.data is only set from the arguments in onCreate, so this needs the fragment to
        // have been created with arguments. E.g. a stored 7 is read, removed and triggers one
        // topic load; a later pass over the same data finds no key and keeps topicId 0.
        if (presenter.data!!.containsKey("extraTelraRixTopicId")) {
            topicId = presenter.data!!.getInt("extraTelraRixTopicId")
            presenter.data!!.remove("extraTelraRixTopicId")
        }
        // Zero or negative ids skip the lookup; otherwise topics load with the spinner on and go,
        // with the id, to BranchSelectedCallback.
        if (topicId > 0) {
            presenter.view().setLoading(true)
            val topics = presenter.bookingService.getMeetingTopics()
            val action = DispatchRunnable(2, presenter)
            topics.doFinally(action::run).subscribe(BranchSelectedCallback(presenter, topicId), ErrorConsumer())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ContactR.layout.meeting_booking_fragment, container, false)
    }

    /**
     * Drops every view reference. The view methods below use !! on them, so they may only run
     * while a view exists; picker results therefore go through viewOrNull.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        confirmButton = null
        adviserItem = null
        dateTimeItem = null
        locationItem = null
        locationWrapper = null
        topicItem = null
        messageInput = null
        progressBar = null
        scrollContainer = null
        errorView = null
    }

    /**
     * Runs before onViewCreated, so the arguments and the meeting type they carry are on the
     * presenter by the time the view is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            (presenter as TelraRixPresenter2).data = arguments
            // The type is stored only when the key exists; otherwise meetingType keeps whatever
            // the presenter holds.
            if (arguments.containsKey("extraTelraRixType")) {
                (presenter as TelraRixPresenter2).meetingType =
                        arguments.get("extraTelraRixType") as MeetingTypePresenter.MeetingType?
            }
        }

        // Registered with this fragment as lifecycle owner, so the FragmentManager removes the
        // listener once the fragment is destroyed.
        getParentFragmentManager().setFragmentResultListener("request_select_topic", this,
                ResultHandler(2, this))

        requireActivity().onBackPressedDispatcher
                .addCallback(this, object : OnBackPressedCallback(true) {
                    // Back first closes an open error overlay and shows the form again; only with
                    // no overlay shown does it open the meeting type screen with the same data
                    // bundle.
                    override fun handleOnBackPressed() {
                        if (errorView!!.getVisibility() == View.VISIBLE) {
                            errorView!!.setVisibility(View.GONE)
                            scrollContainer!!.setVisibility(View.VISIBLE)
                        } else {
                            val presenter = this@TelraRixFragment.presenter as TelraRixPresenter2
                            presenter.view().restoreState(presenter.data!!)
                        }
                    }
                }
                )
    }

    /**
     * Applies a picker's pick by the request code its show method set with setTargetFragment:
     * 246480 from showBranches, 246481 from showSummary, 246482 from showMeeting. resultCode is
     * never read, so any non-null intent with a known code is applied; a null intent or other code
     * goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            when (requestCode) {
                // Adviser picker result (see showConfirmation). A different adviser, by
                // equals, clears the chosen date and time slot.
                246479 -> {
                    var meetingAdvisor = data.getParcelableExtra<PreBookedMeetingAdvisor>("selected-advisor")
                    if (meetingAdvisor != null) {
                        if (meetingAdvisor != (presenter as TelraRixPresenter2).advisor) {
                            (presenter as TelraRixPresenter2).date = null
                            (presenter as TelraRixPresenter2).timeSlot = null
                        }
                        (presenter as TelraRixPresenter2).advisor = meetingAdvisor
                    }
                    // The adviser list is kept even when no adviser came back.
                    val meetingAdvisors = data.getParcelableArrayListExtra<PreBookedMeetingAdvisor>("meeting-advisors")
                    if (meetingAdvisors != null) {
                        (presenter as TelraRixPresenter2).items = meetingAdvisors
                    }
                }

                246480 -> {
                    val selectedBranch = data.getParcelableExtra<PreBookedMeetingBranch>("selected-branch")
                    if (selectedBranch != null) {
                        // Another branch, by equals, resets adviser, date, time slot and the
                        // adviser list. E.g. moving from branch A with adviser X and a slot to
                        // branch B leaves only B set, so onResume disables the date row until an
                        // adviser is picked again.
                        if (selectedBranch != (presenter as TelraRixPresenter2).homeBranch) {
                            (presenter as TelraRixPresenter2).advisor = null
                            (presenter as TelraRixPresenter2).date = null
                            (presenter as TelraRixPresenter2).timeSlot = null
                            (presenter as TelraRixPresenter2).items = null
                        }
                        (presenter as TelraRixPresenter2).homeBranch = selectedBranch
                        // While the picker shows, this form has no view (onResume shows the branch on return).
                        (presenter as TelraRixPresenter2).viewOrNull()?.showBranch(selectedBranch)
                    }

                    // The returned list replaces the presenter's branches and goes to
                    // onBranchesLoaded only when the any-branch toggle is off, the same condition
                    // under which onViewCreated loads branches.
                    val branches = data.getParcelableArrayListExtra<PreBookedMeetingBranch>("meeting-branches")
                    if (branches != null) {
                        (presenter as TelraRixPresenter2).branches = branches
                        if (!(presenter as TelraRixPresenter2).featureFlags.isEnabled(FeatureToggle.MEETING_BOOKING_ANY_BRANCH)) {
                            (presenter as TelraRixPresenter2).onBranchesLoaded(branches)
                        }
                    }
                }

                246481 -> {
                    val date =
                            data.getParcelableExtra<PreBookedMeetingDate>("selected-date")
                    val time =
                            data.getParcelableExtra<PreBookedMeetingTimeSlot>("selected-timeslot")
                    // Date and slot are stored together or not at all; if either extra is missing,
                    // the earlier pick stays.
                    if (date != null && time != null) {
                        (presenter as TelraRixPresenter2).date = (date)
                        (presenter as TelraRixPresenter2).timeSlot = (time)
                    }
                }

                246482 -> {
                    // A missing phone or email overwrites the stored value with null, and a
                    // missing email-confirmation counts as false.
                    val phoneNumber = data.getStringExtra("phone-number")
                    val email = data.getStringExtra("email")
                    val emailConfirmation = data.getBooleanExtra("email-confirmation", false)

                    (presenter as TelraRixPresenter2).contactPhone = phoneNumber
                    (presenter as TelraRixPresenter2).contactEmail = email
                    (presenter as TelraRixPresenter2).reminderEnabled = emailConfirmation
                    (presenter as TelraRixPresenter2).notifyEnabled = true
                }

                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Repaints the form from presenter state each time the screen resumes, since picker results
     * are stored on the presenter while the view may be gone.
     */
    override fun onResume() {
        super.onResume()

        val presenter = this.presenter as TelraRixPresenter2
        val location = presenter.topic

        if (location != null) {
            presenter.view().showTitle(presenter.topic!!.title)
        }

        // With no home branch, the location row only gets its subtitle (navigateBack).
        if (presenter.homeBranch != null) {
            presenter.view().showBranch(presenter.homeBranch!!)
        } else {
            presenter.view().navigateBack()
        }

        if (presenter.advisor != null) {
            // showLocation writes the adviser's name into the adviser row.
            presenter.view().showLocation(presenter.advisor!!.name)
        }

        // Enabling follows the picking order. Online: the adviser row needs a topic. Branch: the
        // location row needs a topic and the adviser row a home branch. Both: the date row needs
        // an adviser. E.g. a branch meeting with topic and branch but no adviser has location and
        // adviser rows enabled, the date row disabled.
        if (MeetingTypePresenter.MeetingType.ONLINE === presenter.meetingType) {
            presenter.view().setRefreshing(presenter.topic != null)
        } else {
            presenter.view().setOnlineEnabled(presenter.topic != null)
            presenter.view().setRefreshing(presenter.homeBranch != null)
        }

        presenter.view().setButtonVisible(presenter.advisor != null)

        val selectedDate = presenter.date
        val selectedTime = presenter.timeSlot
        // The date row gets the formatted date, a space, then the text a3_2.d builds from the
        // slot's start and end times; it is left as is unless both are set, and selectedDate.date
        // must be non-null.
        if (selectedDate != null && selectedTime != null) {
            val sequence = DateFormatter.get().format(selectedDate.date!!)
            presenter.view().showTopic(
                    sequence.toString() + " " + a3_2.d(selectedTime.startTime, selectedTime.endTime)
            )
        }

        // Puts the stored message back into the field when there is one.
        if (!presenter.reason.isNullOrEmpty()) {
            presenter.view().showMessage(presenter.reason!!)
        }

        presenter.refreshConfirmState()

        // An attempt of zero means no error overlay is shown.
        if (presenter.attempt != 0) {
            // In this view postDelayed shows the error overlay. attempt is used as the string
            // resource id, and the runnable (retry the booking) is bound to the overlay's top button.
            presenter.view().postDelayed(ViewTask(1, presenter), presenter.attempt)
        }
    }

    // TelraRixView

    override fun showTitle(title: String?) {
        // Writes to the topic row.
        topicItem!!.setPrimaryText(title)
    }

    override fun showLocation(location: String?) {
        // Writes to the adviser row.
        adviserItem!!.setPrimaryText(location)
    }

    override fun showEmptyState() {
        // Hides the location wrapper; onViewCreated calls this for online meetings.
        locationWrapper!!.visibility = View.GONE
    }

    override fun showDone() {
        // Shows the location wrapper again; onViewCreated calls this for branch meetings.
        locationWrapper!!.visibility = View.VISIBLE
    }

    override fun showNoResults() {
        // Sets the app bar title to the online meeting title.
        val title = getString(R.string.BookMeeting_OnlineMeeting_Title)
        getAppBarViewModel().setTitle(title)
    }

    override fun showLoading() {
        // Sets the app bar title to the branch meeting title; the spinner is left to setLoading.
        val title = getString(R.string.BookMeeting_BranchMeeting_Title)
        getAppBarViewModel().setTitle(title)
    }

    /**
     * Opens the topic list with the given list under meeting-topics, its elements treated as
     * Parcelable. No request code is set, unlike the pickers below.
     */
    override fun showAdvisors(advisors: ArrayList<*>?, selectedTopic: PreBookedMeetingTopic?) {
        val bundle = Bundle()
        if (advisors != null) bundle.putParcelableArrayList("meeting-topics", ArrayList(advisors as List<Parcelable>))
        if (selectedTopic != null) bundle.putParcelable("selected-topic", selectedTopic)

        val fragment = MeetingTopicFragment()
        fragment.setArguments(bundle)

        FragmentTransactions.replaceFragmentAndCommit(getParentFragmentManager(), (fragment))
    }

    override fun showConfirmation(
            advisors: ArrayList<*>?,
            selectedAdvisor: PreBookedMeetingAdvisor?,
            selectedTopic: PreBookedMeetingTopic?,
            selectedBranch: PreBookedMeetingBranch?
    ) {
        // Opens the adviser picker with request code 246479; topic, adviser and branch are put
        // even when null.
        val bundle = Bundle()
        if (advisors != null) bundle.putParcelableArrayList("meeting-advisors", ArrayList(advisors as List<Parcelable>))
        bundle.putParcelable("selected-topic", selectedTopic)
        bundle.putParcelable("selected-advisor", selectedAdvisor)
        bundle.putParcelable("selected-meeting-branch", selectedBranch)

        val fragment = AdvisorSelectionFragment()
        fragment.setArguments(bundle)
        fragment.setTargetFragment(this, 246479)

        FragmentTransactions.replaceFragmentAndCommit(getParentFragmentManager(), (fragment))
    }

    override fun showBranches(branches: List<PreBookedMeetingBranch>?, selectedBranch: PreBookedMeetingBranch?) {
        // Opens the branch picker with request code 246480.
        val bundle = Bundle()
        if (branches != null) bundle.putParcelableArrayList("meeting-branches", ArrayList(branches))
        bundle.putParcelable("selected-branch", selectedBranch)

        val fragment = TelraRixBranchesFragment()
        fragment.setArguments(bundle)
        fragment.setTargetFragment(this, 246480)

        FragmentTransactions.replaceFragmentAndCommit(getParentFragmentManager(), (fragment))
    }

    override fun showHomeBranch(homeBranch: PreBookedMeetingBranch?) {
        // Opens the home branch screen with only that branch and no request code.
        val fragment = HomeBranchFragment()

        val bundle = Bundle()
        bundle.putParcelable("home-branch", homeBranch)
        fragment.setArguments(bundle)

        FragmentTransactions.replaceFragmentAndCommit(getParentFragmentManager(), fragment)
    }

    override fun restoreState(bundle: Bundle) {
        // Opens the meeting type screen with the given bundle as its arguments; the back handler
        // passes presenter.data.
        val fragment = MeetingTypeFragment()
        fragment.setArguments(bundle)

        FragmentTransactions.replaceFragmentAndCommit(getParentFragmentManager(), fragment)
    }

    override fun showMessage(message: String?) {
        // Fills the message field.
        messageInput!!.setText(message)
    }

    override fun showMeeting(
            topicCode: String,
            startTime: LocalDateTime,
            advisorId: String,
            phoneNumber: Boolean,
            branch: String,
            message: String,
            interest: String?,
            advisorGroup: String?,
            emailConfirmation: Boolean?,
            userChangeable: Boolean
    ) {
        // Opens the contact info screen with request code 246482. The phoneNumber flag goes under
        // extra_is_online_meeting, interest under phone-number and advisorGroup under email, the
        // keys the 246482 result reads back; a null emailConfirmation is stored as false.
        val fragment = ContactInfoFragment()

        val bundle = Bundle()
        bundle.putString("extra_topic_code", topicCode)
        bundle.putSerializable("extra_start_time", startTime)
        bundle.putString("extra_advisor_id", advisorId)
        bundle.putBoolean("extra_is_online_meeting", phoneNumber)
        bundle.putString("extra_branch", branch)
        bundle.putString("extra_message", message)
        bundle.putString("phone-number", interest)
        bundle.putString("email", advisorGroup)
        bundle.putBoolean("email-confirmation", emailConfirmation ?: false)
        bundle.putBoolean("contact-info-fetched", userChangeable)
        fragment.setArguments(bundle)

        fragment.setTargetFragment(this, 246482)

        val fragmentManager = getParentFragmentManager()

        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
    }

    override fun showError(error: String) {
        // Sends the given screen path as an event.
        EventUtils.sendEvent(this, error)
    }

    override fun postDelayed(action: Runnable?, message: Int) {
        // Hides the form, shows the overlay with the string of resource id message, binds its top
        // button to action and drops focus from the message field.
        scrollContainer!!.visibility = View.GONE
        errorView!!.setText(getString(message))
        errorView!!.visibility = View.VISIBLE
        errorView!!.topButton
                .setOnClickListener(BookingClickListener(2, this, action))
        messageInput!!.clearInputFocus()
    }

    override fun setButtonsEnabled(isEnabled: Boolean) {
        // Enables or disables the confirm button.
        confirmButton!!.isEnabled = isEnabled
    }

    override fun setButtonVisible(isVisible: Boolean) {
        // Enables the date and time row.
        dateTimeItem!!.isEnabled = isVisible
    }

    override fun setOnlineEnabled(isVisible: Boolean) {
        // Enables the location row.
        locationItem!!.isEnabled = isVisible
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // Enables the adviser row.
        adviserItem!!.isEnabled = isRefreshing
    }

    override fun showBranch(text: PreBookedMeetingBranch) {
        // Writes the branch address, joined by ParcelHelper, into the location row.
        locationItem!!.setPrimaryText(ParcelHelper.joinAddress(text))
    }

    override fun showTopic(timeframe: String?) {
        // Writes the date and time text into its row.
        dateTimeItem!!.setPrimaryText(timeframe)
    }

    override fun navigateBack() {
        // Sets only the location row's subtitle.
        locationItem!!.setSecondaryText(
                getString(R.string.BookMeetingOverview_MeetingLocation_SubTitle)
        )
    }

    override fun setLoading(isVisible: Boolean) {
        // Spinner and form swap: true shows the progress bar and hides the form, false the
        // reverse.
        progressBar!!.visibility = if (isVisible) View.VISIBLE else View.GONE

        scrollContainer!!.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun hideLoading() {
        // If still attached, finishes the activity with result code 99; without an activity
        // nothing happens.
        if (getActivity() != null) {
            getActivity()!!.setResult(99)
            getActivity()!!.finish()
        }
    }

    override fun showSummary(
            meetingType: MeetingTypePresenter.MeetingType?,
            topic: PreBookedMeetingTopic?,
            branch: PreBookedMeetingAdvisor?,
            time: PreBookedMeetingBranch?
    ) {
        // Opens the date and time picker with request code 246481. The PreBookedMeetingBranch
        // argument time goes under selected-branch and the PreBookedMeetingAdvisor argument branch
        // under selected-advisor, so each key gets the type its name says.
        val fragment = TelraRixDateTimeFragment()

        val bundle = Bundle()
        bundle.putSerializable("extraTelraRixType", meetingType)
        bundle.putParcelable("selected-topic", topic)
        bundle.putParcelable("selected-branch", time)
        bundle.putParcelable("selected-advisor", branch)
        fragment.setArguments(bundle)

        fragment.setTargetFragment(this, 246481)

        val fragmentManager = getParentFragmentManager()
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
    }

    override fun getCategory(): String {
        // Screen path reported through ScreenInfo; getUrl and getText2 return null.
        return "/assistant/book-meetings/overview"
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getText2(): CharSequence? {
        return null
    }
}
