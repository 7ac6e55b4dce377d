/*
 * Runs the screen of an online video meeting. It binds the meeting layout's views and sets the
 * starting toggle states, then either shows a permissions fragment or joins or resumes the meeting
 * through MeetingPresenter. It also implements the MeetingView callbacks the presenter uses to
 * switch between video, a text chat panel, a shared presentation, connection-quality and error
 * states, and confirmation dialogs. The controls' shown or hidden state (viewState) and the chat
 * flag are copied onto the host OnlineMeetingActivity, and onResume reads them to rebuild the
 * screen. View fields are only valid between onViewCreated and onDestroyView. onPause pauses the
 * camera, and onDestroy unregisters the presenter from the event bus and stops the session.
 */
package app.meeting.ui

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import meeting.ConnectionQualityAction
import meeting.ViewAttachCallback
import meeting.MeetingPresenter
import meeting.MeetingPresenter.ConnectionQuality
import meeting.MeetingPresenter.PresenterState
import meeting.CardActionHandler
import adapter2.TextChatAdapter
import textchat.items.ChatEvent
import textchat.items.SelfMessageItem
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.SnackbarBuilder
import app.model2.PexipConference
import presenter.ServiceLocator
import app.common.bus.RxBus
import app.model.FeedbackForm
import app.model.Question
import startchat.AgentMessage
import mvp.BaseView
import mvp.Presenter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.assistant_common.messages.view.MessageComposer
import nb.features.feedback.FeedbackActivity
import nb.features.onlinemeeting.EndCallButton
import nb.features.onlinemeeting.OnlineMeetingActivity
import nb.features.onlinemeeting.OnlineMeetingActivity.ViewState
import nb.features.onlinemeeting.OnlineMeetingSession
import nb.features.onlinemeeting.R
import nb.features.onlinemeeting.view.PresentationPhotoView
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import permissions.PermissionCheck
import app.user2.UserRepository
import app.ui.util.ActivityUtils
import identity.trackScreen
import toolbar.toolbar
import app.ui.util.StringUtils

/**
 * Acts as both the MVP view handed to MeetingPresenter and the screen-info source for analytics,
 * so presenter callbacks land directly on these methods.
 */
class OnlineMeetingFragment : BaseMvpFragment<MeetingView, MeetingPresenter>(), MeetingView, ScreenInfo {
    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance in the process: the
         * disclaimer snackbar appears once per process, not once per meeting.
         */
        var isDisclaimerShown = false
    }

    var remoteVideoView: SurfaceViewRenderer? = null
    var localVideoView: SurfaceViewRenderer? = null
    var callTimer: Chronometer? = null
    var meetingContainer: ViewGroup? = null
    var videoToggle: NccRoundButton? = null
    var audioToggle: NccRoundButton? = null
    var speakerToggle: NccRoundButton? = null
    var backButtonContainer: View? = null
    var chatButton: NccRoundButton? = null
    var chatNotification: View? = null
    var endCallButton: EndCallButton? = null
    var timerContainer: View? = null
    var connectionLayout: LinearLayout? = null
    var waitProgressBar: NccActivityIndicator? = null
    var connectionTitle: TextView? = null
    var connectionBody: TextView? = null
    var presentationProgressBar: NccActivityIndicator? = null
    /**
     * parentActivity, chatActivity and onlineMeetingActivity are all set to the same host activity
     * in onViewCreated; each is used by different methods below.
     */
    var parentActivity: OnlineMeetingActivity? = null
    /**
     * Read by onResume to decide whether to rebuild the chat panel or the video layout; openChat
     * and dismissDialog keep it equal to the activity's copy.
     */
    var showingChat = false
    var chatActivity: OnlineMeetingActivity? = null
    var onlineMeetingActivity: OnlineMeetingActivity? = null
    /**
     * SHOWN, HIDDEN or DEFAULT, or null before anything sets it; onResume's branches depend on it,
     * so a change here changes how the screen is restored.
     */
    var viewState: ViewState? = null
    var connectionQualityIcon: ImageView? = null
    var connectionQualityText: TextView? = null
    var contentContainer: LceContainerLayout? = null
    var minimizeButton: ImageView? = null
    var minimizeMenuItem: MenuItem? = null
    var errorView: NccError? = null

    var textChatContainer: RelativeLayout? = null
    internal var messageComposer: MessageComposer? = null
    var messageList: RecyclerView? = null
    internal var chatAdapter: TextChatAdapter? = null

    @JvmField
    var presentationView: PresentationPhotoView? = null
    var presentationContainer: RelativeLayout? = null

    var buttonsContainer: LinearLayout? = null
    var videoDimmer: LinearLayout? = null
    /**
     * Holds the fragment arguments read by joinMeeting and onViewCreated, under keys such as
     * EXTRA_MEETING, EXTRA_MEETING_ID and EXTRA_DISPLAY_NAME.
     */
    var meetingArguments: Bundle? = null

    /**
     * Fade time in milliseconds for the controls when they are toggled by a tap or by a system-bar
     * change.
     */
    val animationDuration = 300L

    /**
     * Fades the controls out. The end actions read the fields again with safe calls, so a fade
     * that finishes after onDestroyView has nulled them does nothing instead of throwing. A zero
     * or negative duration hides them at once.
     */
    fun hideControlsAnimated(duration: Long) {
        if (duration > 0L) {
            buttonsContainer!!.animate().alpha(0f).setDuration(duration).withEndAction {
                buttonsContainer?.visibility = View.INVISIBLE
            }
            endCallButton!!.animate().alpha(0f).setDuration(duration).withEndAction {
                endCallButton?.visibility = View.INVISIBLE
            }
            // The back button container is optional in the layout, so it is only faded when it was
            // found.
            val backButton = backButtonContainer
            if (backButton != null) {
                backButton.animate().alpha(0f).setDuration(duration).withEndAction {
                    backButtonContainer?.visibility = View.INVISIBLE
                }
            }
            videoDimmer!!.animate().alpha(0f).setDuration(duration).withEndAction {
                videoDimmer?.visibility = View.INVISIBLE
            }
            timerContainer!!.animate().alpha(0f).setDuration(duration).withEndAction {
                timerContainer?.visibility = View.INVISIBLE
            }
        } else {
            // The immediate path leaves these views' alpha unchanged; only the dimmer is reset to
            // 0 through hideDimmer.
            buttonsContainer!!.visibility = View.INVISIBLE
            endCallButton!!.visibility = View.INVISIBLE
            backButtonContainer?.visibility = View.INVISIBLE
            timerContainer!!.visibility = View.INVISIBLE
            hideDimmer()
        }
    }

    /**
     * Makes each view VISIBLE before animating alpha, because a fade-in on an INVISIBLE view would
     * not be seen. The dimmer stops at 0.3 rather than 1 so the video stays readable behind the
     * controls.
     */
    fun showControls(duration: Long) {
        if (duration > 0L) {
            buttonsContainer!!.visibility = View.VISIBLE
            buttonsContainer!!.animate().alpha(1f).setDuration(duration)
            endCallButton!!.visibility = View.VISIBLE
            endCallButton!!.animate().alpha(1f).setDuration(duration)
            val backButton = backButtonContainer
            if (backButton != null) {
                backButton.visibility = View.VISIBLE
                backButtonContainer!!.animate().alpha(1f).setDuration(duration)
            }
            videoDimmer!!.visibility = View.VISIBLE
            videoDimmer!!.animate().alpha(0.3f).setDuration(duration)
            timerContainer!!.visibility = View.VISIBLE
            timerContainer!!.animate().alpha(1f).setDuration(duration)
        } else {
            buttonsContainer!!.visibility = View.VISIBLE
            buttonsContainer!!.alpha = 1f
            endCallButton!!.visibility = View.VISIBLE
            endCallButton!!.alpha = 1f
            val backButton = backButtonContainer
            if (backButton != null) {
                backButton.visibility = View.VISIBLE
                backButtonContainer!!.alpha = 1f
            }
            timerContainer!!.visibility = View.VISIBLE
            timerContainer!!.alpha = 1f
            showDimmer()
        }
        // Done for both paths so the button row sits above the video surfaces and the dimmer in
        // z-order.
        buttonsContainer!!.bringToFront()
    }

    /**
     * Pairs with showDimmer: the dimmer is either INVISIBLE at alpha 0 or VISIBLE at alpha 0.3,
     * the same level the animated path in showControls reaches.
     */
    fun hideDimmer() {
        videoDimmer!!.visibility = View.INVISIBLE
        videoDimmer!!.alpha = 0f
    }

    fun showDimmer() {
        videoDimmer!!.visibility = View.VISIBLE
        videoDimmer!!.alpha = 0.3f
    }

    /**
     * Hides the status and navigation bars and lays the content out behind them. With the sticky
     * flag a swipe shows the bars only briefly. Does nothing when the fragment is not attached to
     * an activity.
     */
    fun enterImmersiveMode() {
        val activity = activity
        if (activity != null) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /** Keeps the layout stable but lets the system bars show again. */
    private fun showSystemBars() {
        val activity = activity
        if (activity != null) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Reads the current configuration on every access, so callers always see the orientation in
     * effect at that moment.
     */
    val isLandscape: Boolean
        get() = Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation

    /**
     * Gives the whole screen to the presentation: removes the container padding and hides every
     * control. Controls are set GONE, not INVISIBLE, so a later toggleControls first takes its
     * hide branch, and only the toggle after that shows them.
     */
    fun enterPresentationFullscreen() {
        presentationView!!.setFullScreen(true)
        meetingContainer!!.setPadding(0, 0, 0, 0)
        presentationView!!.setBackgroundColor(requireContext().getColor(R.color.meeting_presentation_fullscreen_background))
        endCallButton!!.visibility = View.GONE
        buttonsContainer!!.visibility = View.GONE
        hideDimmer()
        timerContainer!!.visibility = View.GONE

        // New match-parent params with only CENTER_IN_PARENT replace any earlier rules on the
        // presentation view; showControls() sets the same params back.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        presentationView!!.layoutParams = params
    }

    /**
     * The chat button needs both flags. For example, enabled=true with chatEnabled=false leaves
     * audio, video and speaker usable but disables chat, and enabled=false disables all four.
     */
    fun setControlsEnabled(enabled: Boolean, chatEnabled: Boolean) {
        audioToggle!!.isEnabled = enabled
        videoToggle!!.isEnabled = enabled
        speakerToggle!!.isEnabled = enabled
        chatButton!!.isEnabled = chatEnabled && enabled
    }

    /**
     * Chooses show or hide by the current visibility of the button row; only INVISIBLE counts as
     * hidden. With force the new state is also stored on the fragment and the activity, so
     * onResume restores it after recreation.
     */
    fun toggleControls(force: Boolean) {
        val visibility = buttonsContainer!!.visibility
        val duration = animationDuration
        if (visibility == View.INVISIBLE) {
            showControls(duration)
            if (force) {
                onlineMeetingActivity!!.viewState = ViewState.SHOWN
                viewState = ViewState.SHOWN
            }
        } else {
            hideControlsAnimated(duration)
            if (force) {
                onlineMeetingActivity!!.viewState = ViewState.HIDDEN
                viewState = ViewState.HIDDEN
            }
        }
    }

    /**
     * Chooses how to enter the meeting: a conference parcelable wins over a meeting id, and with
     * neither the presenter starts waiting. Mic and camera flags come from the toggles' checked
     * states, so onViewCreated must set those before the first call.
     */
    fun joinMeeting() {
        val meetingPresenter = presenter!!
        val meeting = meetingArguments!!.getParcelable<PexipConference>("EXTRA_MEETING")
        val meetingId = meetingArguments!!.getString("EXTRA_MEETING_ID")
        // Bundle.getString with a default returns the empty string when the key is missing or maps
        // to null.
        val displayName = meetingArguments!!.getString("EXTRA_DISPLAY_NAME", "")
        val micEnabled = audioToggle!!.isChecked
        val cameraEnabled = videoToggle!!.isChecked
        if (meeting != null) {
            meetingPresenter.joinWithMeeting(meeting, displayName, micEnabled, cameraEnabled)
            return
        }
        if (meetingId != null) {
            meetingPresenter.joinWithId(meetingId, displayName, micEnabled, cameraEnabled)
            return
        }
        meetingPresenter.startWaiting(true)
    }

    /**
     * Registers the back callback against the fragment's lifecycle, so it is only active while the
     * fragment is started; the presenter decides what back does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter!!.handleBack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meeting_online_integrated, container, false)
    }

    /**
     * Binds every view before any presenter callback can touch it. It then either hands off to the
     * permissions fragment or joins or resumes the meeting. Everything after the permission loop
     * runs only when all permissions are already granted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity keeps the controls state and the chat flag across recreation.
        onlineMeetingActivity = requireActivity() as OnlineMeetingActivity
        parentActivity = onlineMeetingActivity
        chatActivity = onlineMeetingActivity
        toolbar().configure()
        toolbar().setTitle(UiToolkitR.string.Online_Meeting_Title, 0)
        val arguments = arguments
        meetingArguments = arguments
        // The presenter gets the conference, which may be null, and the deep-link flag before any
        // join. A fragment created without arguments fails here on the non-null assertion.
        presenter!!.setMeeting(
            arguments!!.getParcelable<PexipConference>("EXTRA_MEETING"),
            meetingArguments!!.getBoolean("is_deep_link_flag", false)
        )
        meetingContainer = view.findViewById(R.id.online_meeting)
        // In landscape, when the system clears the fullscreen flag (for example after a swipe),
        // immersive mode is entered again so the bars do not stay on screen.
        meetingContainer!!.setOnSystemUiVisibilityChangeListener { visibility ->
            if (isLandscape && (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                enterImmersiveMode()
            }
        }
        waitProgressBar = view.findViewById(R.id.wait_progress_bar)
        connectionTitle = view.findViewById(R.id.meeting_connection_title)
        connectionBody = view.findViewById(R.id.meeting_connection_body)
        presentationProgressBar = view.findViewById(R.id.presentation_progress_bar)
        connectionLayout = view.findViewById(R.id.meeting_connection)
        remoteVideoView = view.findViewById(R.id.meetingRemoteVideo)
        contentContainer = view.findViewById(R.id.online_meeting_container)
        errorView = view.findViewById(R.id.online_meeting_error)
        localVideoView = view.findViewById(R.id.meetingLocalVideo)
        timerContainer = view.findViewById(R.id.timer_container)
        callTimer = view.findViewById(R.id.call_timer)
        buttonsContainer = view.findViewById(R.id.buttons_container)
        videoDimmer = view.findViewById(R.id.video_dimmer)
        backButtonContainer = view.findViewById(R.id.back_button_container)
        audioToggle = view.findViewById(R.id.audio_toggle)
        videoToggle = view.findViewById(R.id.video_toggle)
        speakerToggle = view.findViewById(R.id.speaker_toggle)
        connectionQualityIcon = view.findViewById(R.id.meeting_connection_quality_indicator)
        connectionQualityText = view.findViewById(R.id.meeting_connection_quality_text)
        // These three calls set the starting toggle states that joinMeeting reads: the audio
        // toggle is checked, so micEnabled is true; the video toggle is unchecked, so
        // cameraEnabled is false; and the speaker is on. Unless the user changes a toggle, the
        // join sends mic on and camera off.
        setVideoEnabled(true)
        setMicMuted(false)
        setSpeakerChecked(true)
        endCallButton = view.findViewById(R.id.end_meeting)
        // Ending the call goes through the confirmation dialog in setUnreadCount instead of ending
        // the meeting directly.
        endCallButton!!.setOnClickListener { setUnreadCount(UiToolkitR.string.VideoAudioChat_Quit) }
        // A tap on the remote video toggles the controls and, because force is true, stores the
        // resulting state.
        remoteVideoView!!.setOnClickListener { toggleControls(true) }
        chatButton = view.findViewById(R.id.meeting_chat)
        chatButton!!.setOnClickListener { openChat() }
        chatNotification = view.findViewById(R.id.chat_notification)
        presentationView = view.findViewById(R.id.presentation)
        presentationContainer = view.findViewById(R.id.presentation_container)
        textChatContainer = view.findViewById(R.id.text_chat)
        messageList = view.findViewById(nb.features.textchat.R.id.recycler_view)
        // stackFromEnd keeps a short chat list anchored to the bottom, next to the composer, as
        // new messages arrive.
        messageList!!.setHasFixedSize(true)
        messageList!!.setBackgroundResource(nb.features.featurescommon.R.drawable.chat_background)
        val manager = LinearLayoutManager(requireContext())
        manager.stackFromEnd = true
        messageList!!.layoutManager = manager
        val adapter = TextChatAdapter(requireContext(), false, false)
        chatAdapter = adapter
        messageList!!.adapter = adapter
        messageComposer = view.findViewById(nb.features.textchat.R.id.message_composer)
        messageComposer!!.setListener(ComposerSendAction(this))
        // The dimmer follows the button row's visibility from the inflated layout, so the two
        // start out matching.
        if (buttonsContainer!!.visibility == View.VISIBLE) {
            showDimmer()
        }
        presentationView!!.setPresentationClickListener { toggleControls(true) }
        val closeButton = view.findViewById<ImageView>(R.id.close_button)
        closeButton?.setOnClickListener { setUnreadCount(UiToolkitR.string.VideoAudioChat_Quit) }
        // The minimize button may be missing from the inflated layout; when it is found it is made
        // visible and finishes the host activity.
        val minimize = view.findViewById<ImageView>(R.id.minimize_button)
        minimizeButton = minimize
        if (minimize != null) {
            minimize.visibility = View.VISIBLE
            minimizeButton!!.setOnClickListener { activity?.finish() }
        }
        // Starts with the waiting-for-adviser description on the remote video and the container in
        // its content state.
        showNotice(null, false)
        showContent()

        // Ask for the missing permissions first; the meeting starts once they are granted
        val fragmentActivity = requireActivity()
        // One missing permission is enough to add the permissions fragment and return. That skips
        // the join, the landscape listener, the disclaimer, the options menu and the disconnect
        // dialog below. A nonzero check result is treated as not granted.
        for (permission in OnlineMeetingPermissionsFragment.PERMISSIONS) {
            if (PermissionCheck.check(fragmentActivity, permission) != 0) {
                FragmentTransactions.addFragmentAndCommit(parentFragmentManager, OnlineMeetingPermissionsFragment())
                return
            }
        }

        val bundle = meetingArguments
        // Only the presence of the key is checked, not its value. When it is present, the
        // presenter and the session resume the existing call instead of joining again.
        if (bundle != null && bundle.containsKey("EXTRA_MEETING_ONGOING")) {
            val meetingPresenter = presenter!!
            meetingPresenter.resumeMeeting()
            meetingPresenter.session.resumeCall()
        } else {
            joinMeeting()
        }
        // In landscape this decor-view listener works alongside the container's listener above:
        // when the bars come back, one listener re-enters immersive mode and this one shows the
        // controls.
        if (isLandscape) {
            requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    showControls(animationDuration)
                }
            }
        }
        // The flag is set before the snackbar is shown, so even a failed show is not retried.
        if (!isDisclaimerShown) {
            isDisclaimerShown = true
            val snackbar = SnackbarBuilder(this.view, 0)
            snackbar.setText(UiToolkitR.string.VideoAudioChat_Disclaimer)
            snackbar.show()
        }
        setHasOptionsMenu(true)
        val currentArguments = meetingArguments
        // Arguments can ask for the leave-meeting confirmation to open as soon as the screen is
        // set up.
        if (currentArguments != null && currentArguments.getBoolean("EXTRA_SHOW_MEETING_DISCONNECT_DIALOG", false)) {
            setUnreadCount(UiToolkitR.string.VideoAudioChat_Quit)
        }
    }

    /**
     * The minimize item is shown only when the container's content view exists and is visible.
     * showContent, showProgress and setConnectionQuality update it later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(nb.features.textchat.R.menu.minimize_menu, menu)
        val item = menu.findItem(nb.features.textchat.R.id.menu_minimize)
        minimizeMenuItem = item
        val icon = item.icon
        if (icon != null) {
            // mutate() gives this icon its own drawable state, so the tint does not change other
            // drawables loaded from the same resource.
            icon.mutate()
            icon.setTint(requireContext().getColor(nb.features.textchat.R.color.minimize_icon_color))
            minimizeMenuItem!!.icon = icon
        }
        val menuItem = minimizeMenuItem
        val container = contentContainer
        val visible = if (container != null) {
            val content = LceContainerLayout.ViewState.CONTENT
            container.findViewForState(content) != null && contentContainer!!.findViewForState(content)!!.visibility == View.VISIBLE
        } else {
            false
        }
        menuItem!!.isVisible = visible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == nb.features.textchat.R.id.menu_minimize) {
            activity?.finish()
            return true
        }

        return false
    }

    /**
     * Finishes the host activity; does nothing if it was never set.
     */
    override fun finishCall() {
        parentActivity?.finish()
    }

    /**
     * Starts the feedback activity with a form of three questions; only the third is a multiline
     * free-text question with a header. The meeting id goes in the form's data map under
     * meetingIdentifier.
     */
    override fun showAlert(title: String, meetingId: String) {
        val intent = Intent(activity, FeedbackActivity::class.java)
        val data = HashMap<String?, String?>()
        data["meetingIdentifier"] = meetingId
        val context = requireContext()

        val question1 = Question("OnlineMeeting_Feedback_Question1")
        question1.textRes = UiToolkitR.string.OnlineMeeting_Feedback_Question1
        val question2 = Question("OnlineMeeting_Feedback_Question2")
        question2.textRes = UiToolkitR.string.OnlineMeeting_Feedback_Question2
        val question3 = Question(
            "OnlineMeeting_Feedback_Question3",
            context.getString(UiToolkitR.string.Feedback_Written_header2),
            Question.Type.MULTILINE_TEXT,
            true
        )
        question3.textRes = UiToolkitR.string.OnlineMeeting_Feedback_Question3
        val questions = listOf(question1, question2, question3)

        intent.putExtra("EXTRA_FEEDBACK_FORM", FeedbackForm(title, 2, questions, data))
        intent.putExtra("EXTRA_FULL_SCREEN", true)
        intent.putExtra("EXTRA_ICON_RSC", UiToolkitR.drawable.speech_bubble)
        intent.putExtra("EXTRA_BACK_BUTTON_TEXT_RSC", UiToolkitR.string.G_Cancel)
        intent.putExtra("EXTRA_AUTO_CLOSE_FEEDBACK", true)
        startActivity(intent)
    }

    /**
     * Rebuilds the screen from saved state. It reattaches the video renderers if the presenter has
     * none attached, puts back a presentation bitmap the presenter still holds, then restores
     * either the chat panel or the video layout.
     */
    override fun onResume() {
        super.onResume()
        val meetingPresenter = presenter!!
        val attachedView = meetingPresenter.viewRef?.get() as BaseView?
        if (attachedView != null) {
            val meetingView = attachedView as MeetingView
            // Renderers are attached only once per presenter; attaching again while already
            // attached is avoided by this flag.
            if (!meetingPresenter.renderersAttached) {
                val remoteRenderer = meetingView.getRemoteRenderer()
                val localRenderer = meetingView.getLocalRenderer()
                meetingPresenter.session.attachRenderers(remoteRenderer, localRenderer)
            }
            // updateView runs before the bitmap is set again, so the presentation view is in its
            // attached state when it gets the image.
            if (meetingPresenter.presentationBitmap != null) {
                meetingPresenter.updateView(ViewAttachCallback(meetingPresenter, true))
                meetingView.getPresentationView()!!.setImageBitmap(meetingPresenter.presentationBitmap)
            }
        }
        // chatPresenter is the same presenter as above. A pending reset refreshes the last chat
        // row and scrolls to it, then is cleared so it runs once. The chat panel is then reopened
        // and its unread badge hidden.
        if (showingChat) {
            val chatPresenter = presenter!!
            val chatView = chatPresenter.viewRef?.get() as BaseView?
            if (chatView != null) {
                val meetingView = chatView as MeetingView
                if (chatPresenter.resetPending) {
                    meetingView.showAccessDenied()
                    chatPresenter.resetPending = false
                }
                meetingView.openChat()
                meetingView.showLayoutPicker()
                chatPresenter.state = PresenterState.CHAT
            }
        } else {
            val landscape = isLandscape
            val shown = ViewState.SHOWN
            // In landscape the controls are shown only for SHOWN or DEFAULT. HIDDEN, or a null
            // state after a fresh creation, hides them at once with zero duration.
            if (landscape) {
                enterImmersiveMode()
                toolbar().hide()
                val state = viewState
                if (shown != state && ViewState.DEFAULT != state) {
                    hideControlsAnimated(0L)
                } else {
                    showControls(animationDuration)
                }
            } else {
                // In portrait a HIDDEN state means a fullscreen presentation was on screen: it is
                // rebuilt and presentationPending is set on the presenter. Any other state is
                // recorded on the activity as SHOWN.
                val hidden = ViewState.HIDDEN
                if (hidden == viewState) {
                    showLoading()
                    enterPresentationFullscreen()
                    presenter!!.presentationPending = true
                    onlineMeetingActivity!!.viewState = hidden
                } else {
                    onlineMeetingActivity!!.viewState = shown
                }
            }
        }
        // Landscape fits the whole remote frame, with bars if the shapes differ; portrait crops it
        // to fill the view. updateControls applies the same rule.
        if (isLandscape) {
            remoteVideoView!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            return
        }
        remoteVideoView!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
    }

    override fun onPause() {
        val meetingPresenter = presenter!!
        // While paused, call and message events are not lost: the service posts them on the bus,
        // where the presenter stays registered until onDestroy (the service keeps no other
        // per-client callback to swap here).
        val session = meetingPresenter.session
        // The camera is only touched when the session is connected and has a service; otherwise
        // pausing changes nothing.
        val connected = session.connected
        if (connected) {
            val service = session.service
            if (service != null) {
                val call = service.client?.call_
                // Read before the camera is disabled, so it reflects whether the user's video was
                // live when the screen went away. Only then is the call marked video-paused.
                val videoLive = call != null && !call.muted && !call.videoPaused
                // The camera is paused while the screen is away.
                service.setVideoEnabled(false)
                if (videoLive) {
                    call?.videoPaused = true
                }
            }
        }
        super.onPause()
    }

    /**
     * The presenter leaves the event bus here, which ends the delivery described in onPause; the
     * session is stopped after that.
     */
    override fun onDestroy() {
        val meetingPresenter = presenter!!
        meetingPresenter.eventBus.unregister(meetingPresenter)
        meetingPresenter.session.stop()
        super.onDestroy()
    }

    /**
     * Drops every view reference so the destroyed view hierarchy is not held. View callbacks that
     * use !! must therefore only run while a view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        audioToggle = null
        backButtonContainer = null
        buttonsContainer = null
        callTimer = null
        chatButton = null
        chatNotification = null
        endCallButton = null
        connectionLayout = null
        localVideoView = null
        remoteVideoView = null
        messageComposer = null
        meetingContainer = null
        presentationContainer = null
        presentationProgressBar = null
        presentationView = null
        waitProgressBar = null
        connectionTitle = null
        connectionBody = null
        speakerToggle = null
        textChatContainer = null
        timerContainer = null
        videoDimmer = null
        videoToggle = null
        connectionQualityIcon = null
        connectionQualityText = null
        messageList = null
        contentContainer = null
        minimizeButton = null
        minimizeMenuItem = null
        errorView = null
    }

    /**
     * Swaps the meeting area for the chat panel. In landscape the bars and toolbar come back so
     * the composer is usable. The soft keyboard is requested only in portrait, and the list jumps
     * to its last message when it has any.
     */
    override fun openChat() {
        if (isLandscape) {
            showSystemBars()
            toolbar().show()
        }
        meetingContainer!!.visibility = View.GONE
        timerContainer!!.visibility = View.GONE
        textChatContainer!!.visibility = View.VISIBLE
        messageComposer!!.binding.messageInput.requestFocus()
        if (!isLandscape) {
            val composer = messageComposer
            if (composer != null) {
                val context = composer.context
                if (context != null) {
                    val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
                    inputMethodManager?.showSoftInput(composer, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
        showingChat = true
        // Copies the flag to the activity so the chat panel survives recreation, as onResume reads
        // showingChat.
        chatActivity!!.showingChat = true
        val adapter = chatAdapter
        if (adapter != null && messageList != null && adapter.items.size > 0) {
            messageList!!.scrollToPosition(chatAdapter!!.items.size - 1)
        }
        trackScreen(this, "/assistant/online-meeting/chat")
    }

    override fun clearComposer() {
        messageComposer!!.setText("")
    }

    /**
     * The warning reaches the user as an agent chat message queued on the session, not as a
     * dialog.
     */
    override fun showBadConnectionWarning() {
        val meetingPresenter = presenter!!
        val text = getString(UiToolkitR.string.Online_Meeting_Bad_Connection_Quality_Adviser_Warning)
        meetingPresenter.session.enqueueMessage(AgentMessage(text))
    }

    /**
     * Sets what screen readers announce for the remote video. A null or empty adviser name falls
     * back to the generic adviser string.
     */
    override fun showNotice(advisorName: String?, showFullNotice: Boolean) {
        if (showFullNotice) {
            val name = if (advisorName.isNullOrEmpty()) getString(UiToolkitR.string.ContactUs_Adviser) else advisorName
            remoteVideoView!!.contentDescription = getString(UiToolkitR.string.Online_Meeting_With_Adviser, name)
        } else {
            remoteVideoView!!.contentDescription = getString(UiToolkitR.string.Online_Meeting_waiting_advisor)
        }
        // The delegate is set again on every call; see the class below for why the view is
        // announced as not clickable.
        ViewCompat.setAccessibilityDelegate(remoteVideoView!!, AccessibilityDelegate())
    }

    /**
     * Removes the click action and clickable flag from the accessibility node, so screen readers
     * read the description without offering the tap that toggles controls.
     */
    class AccessibilityDelegate : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            info.isClickable = false
        }
    }

    /**
     * Enters immersive mode, hides the toolbar and records HIDDEN on both the fragment and the
     * activity; onResume's portrait branch uses this before rebuilding a fullscreen presentation.
     */
    override fun showLoading() {
        enterImmersiveMode()
        toolbar().hide()
        onlineMeetingActivity!!.viewState = ViewState.HIDDEN
        viewState = ViewState.HIDDEN
    }

    /**
     * Disables every call control, including the end-call button.
     */
    override fun hideLoading() {
        setControlsEnabled(false, false)
        endCallButton!!.isEnabled = false
    }

    override fun getMessageText(): String {
        return messageComposer!!.getText()
    }

    /**
     * Drives the video toggle: its checked state follows muted, and its description switches
     * between the disable-camera and enable-camera strings.
     */
    override fun setMicMuted(muted: Boolean) {
        videoToggle!!.isChecked = muted
        if (muted) {
            videoToggle!!.setImageContentDescription(UiToolkitR.string.Accessibility_DisableCamera)
            return
        }
        videoToggle!!.setImageContentDescription(UiToolkitR.string.Accessibility_EnableCamera)
    }

    /**
     * Drives the speaker toggle: true shows the headset icon and locks the toggle, false restores
     * the speaker icon and unlocks it.
     */
    override fun setCameraEnabled(enabled: Boolean) {
        if (enabled) {
            speakerToggle!!.setImageSource(R.drawable.meeting_headset)
            speakerToggle!!.isEnabled = false
            return
        }
        speakerToggle!!.setImageSource(R.drawable.meeting_speaker_toggle)
        speakerToggle!!.isEnabled = true
    }

    override fun getLocalRenderer(): SurfaceViewRenderer? {
        return localVideoView
    }

    /**
     * Each presenter gets a new OnlineMeetingSession built on the application context from
     * ServiceLocator, with the other collaborators also resolved there.
     */
    override fun createPresenter(): MeetingPresenter {
        return MeetingPresenter(
            OnlineMeetingSession(ServiceLocator.get(Context::class.java)),
            ServiceLocator.get(CardActionHandler::class.java),
            ServiceLocator.get(UserRepository::class.java),
            ServiceLocator.get(RxBus::class.java)
        )
    }

    /**
     * Shows the presentation and hides the remote video. Landscape goes fullscreen at once.
     * Portrait moves to SHOWN unless the state is HIDDEN, and only the fragment's copy changes
     * here.
     */
    override fun startPresentation() {
        presentationContainer?.visibility = View.VISIBLE
        presentationView!!.visibility = View.VISIBLE
        if (isLandscape) {
            presentationView!!.setFullScreen(true)
        } else if (ViewState.HIDDEN != viewState) {
            viewState = ViewState.SHOWN
        }
        remoteVideoView!!.visibility = View.GONE
    }

    override fun getCategory(): String {
        return "/assistant/online-meeting"
    }

    /**
     * BAD and POOR each get their own icon and word. Every other quality value falls through to
     * the good icon and text. Each icon has a landscape variant.
     */
    override fun setStateListener(quality: ConnectionQuality) {
        connectionQualityIcon!!.visibility = View.VISIBLE

        if (quality == ConnectionQuality.BAD) {
            connectionQualityIcon!!.setImageResource(if (isLandscape)
                R.drawable.meeting_connection_indicator_bad_land
            else R.drawable.meeting_connection_indicator_bad)
            connectionQualityText!!.text = String.format(getString(UiToolkitR.string.Online_Meeting_Connection_Quality), getString(UiToolkitR.string.Online_Meeting_Connection_Quality_Bad))
            return
        }
        if (quality == ConnectionQuality.POOR) {
            connectionQualityIcon!!.setImageResource(if (isLandscape)
                R.drawable.meeting_connection_indicator_poor_land
            else R.drawable.meeting_connection_indicator_poor)
            connectionQualityText!!.text = String.format(getString(UiToolkitR.string.Online_Meeting_Connection_Quality), getString(UiToolkitR.string.Online_Meeting_Connection_Quality_Poor))
            return
        }
        connectionQualityIcon!!.setImageResource(if (isLandscape)
            R.drawable.meeting_connection_indicator_good_land
        else R.drawable.meeting_connection_indicator_good)
        connectionQualityText!!.text = String.format(getString(UiToolkitR.string.Online_Meeting_Connection_Quality), getString(UiToolkitR.string.Online_Meeting_Connection_Quality_Good))
    }

    /**
     * Reverses openChat: hides the chat panel, restores the meeting area and timer, hides the
     * keyboard and clears the chat flag on both fragment and activity. In landscape it also
     * returns to immersive mode with the dimmer shown.
     */
    override fun dismissDialog() {
        if (isLandscape) {
            enterImmersiveMode()
            toolbar().hide()
            showDimmer()
        }
        textChatContainer!!.visibility = View.GONE
        meetingContainer!!.visibility = View.VISIBLE
        timerContainer!!.visibility = View.VISIBLE
        ActivityUtils.hideKeyboard(messageComposer)
        showingChat = false
        chatActivity!!.showingChat = false
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun setLayoutMode(titleRes: Int) {
        toolbar().setTitle(titleRes, 0)
    }

    /**
     * Only logs an analytics error named Presentation error; no view changes.
     */
    override fun showChat() {
        Analytics.logError("Presentation error", null, null)
    }

    override fun setTitle(title: String?) {
        toolbar().setTitle(title)
    }

    override fun setTitleRes(titleRes: Int) {
        toolbar().setTitle(titleRes, 0)
    }

    /**
     * Puts the screen into its connecting state: chat, presentation and both videos hidden,
     * connection text and spinner shown, and all controls disabled except end call, so the user
     * can still leave.
     */
    override fun hideChat() {
        ActivityUtils.hideKeyboard(messageComposer)
        textChatContainer!!.visibility = View.GONE
        presentationContainer?.visibility = View.GONE
        presentationView!!.visibility = View.GONE
        remoteVideoView!!.visibility = View.GONE
        localVideoView!!.visibility = View.GONE
        meetingContainer!!.visibility = View.VISIBLE
        connectionLayout!!.visibility = View.VISIBLE
        waitProgressBar!!.visibility = View.VISIBLE
        setControlsEnabled(false, false)
        endCallButton!!.isEnabled = true
    }

    override fun onBackPress(): Boolean {
        return presenter!!.handleBack()
    }

    /**
     * Drives the speaker toggle's checked state and its spoken description.
     */
    override fun setSpeakerChecked(checked: Boolean) {
        speakerToggle!!.isChecked = checked
        if (checked) {
            speakerToggle!!.setImageContentDescription(UiToolkitR.string.Accessibility_DisableSpeaker)
            return
        }
        speakerToggle!!.setImageContentDescription(UiToolkitR.string.Accessibility_EnableSpeaker)
    }

    /**
     * Only enables or disables the audio toggle; its checked state is left as it is.
     */
    override fun setMuted(enabled: Boolean) {
        audioToggle!!.isEnabled = enabled
    }

    /**
     * Video views and the video toggle's enabled state move together; hideVideo reverses this.
     */
    override fun showVideo() {
        remoteVideoView!!.visibility = View.VISIBLE
        localVideoView!!.visibility = View.VISIBLE
        videoToggle!!.isEnabled = true
    }

    /**
     * Hides the presentation and sets both copies of viewState to DEFAULT, which onResume treats
     * like SHOWN in landscape.
     */
    override fun hideSettings() {
        presentationContainer?.visibility = View.GONE
        presentationView!!.visibility = View.GONE
        onlineMeetingActivity!!.viewState = ViewState.DEFAULT
        viewState = ViewState.DEFAULT
    }

    /**
     * Adds through the adapter's addItem with true; addMessage uses false for the user's own
     * messages.
     */
    override fun showChatItem(item: ChatEvent) {
        chatAdapter?.addItem(item, true)
    }

    /**
     * Called once the meeting is connected. It hides the connection UI, starts the call timer and
     * sets each toggle's state and click handler. Note the crossed helpers: audioEnabled goes to
     * setVideoEnabled, which checks the audio toggle, and videoEnabled goes to setMicMuted, which
     * checks the video toggle.
     */
    override fun updateControls(
        audioEnabled: Boolean,
        videoEnabled: Boolean,
        speakerEnabled: Boolean,
        chatEnabled: Boolean
    ) {
        waitProgressBar!!.visibility = View.GONE
        connectionLayout!!.visibility = View.GONE
        val meetingPresenter = presenter!!
        val attachedView = meetingPresenter.viewRef?.get() as BaseView?
        if (attachedView != null) {
            val meetingView = attachedView as MeetingView
            val session = meetingPresenter.session
            val service = session.service
            // Zero when there is no connected service; setElapsedTime then measures from the epoch
            // rather than from a call start.
            val startTime = if (session.connected && service != null) service.startTimeMillis else 0L
            meetingView.setElapsedTime(startTime)
        }
        setVideoEnabled(audioEnabled)
        audioToggle!!.setOnClickListener(app.notifications3.ClickDispatcher(4, this))
        setMicMuted(videoEnabled)
        videoToggle!!.setOnClickListener(app.listeners.TaggedClickListener(4, this))
        setSpeakerChecked(speakerEnabled)
        speakerToggle!!.setOnClickListener(telrarix.TaggedClickListener(4, this))
        setControlsEnabled(true, chatEnabled)
        endCallButton!!.isEnabled = true
        if (isLandscape) {
            remoteVideoView!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            return
        }
        remoteVideoView!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
    }

    /**
     * Shows the leave-meeting confirmation. Whatever result arrives under the close_meeting key
     * ends the meeting. Registering again replaces the earlier listener for that key, so repeated
     * taps do not stack listeners.
     */
    override fun setUnreadCount(messageRes: Int) {
        NbDialogFragment.show(this, UiToolkitR.string.G_Confirm, messageRes, UiToolkitR.string.G_Ok, UiToolkitR.string.G_Cancel, "close_meeting")
        parentFragmentManager.setFragmentResultListener("close_meeting", this) { _, _ ->
            presenter!!.endMeeting(true)
        }
    }

    /**
     * showLayoutPicker hides the badge again when the chat is opened.
     */
    override fun showChatNotification() {
        chatNotification!!.visibility = View.VISIBLE
    }

    /**
     * Clears the dimmer and spinner that showPresentationProgress put up, and records an analytics
     * event.
     */
    override fun onPresentationShared() {
        hideDimmer()
        presentationProgressBar!!.visibility = View.GONE
        Analytics.trackEvent("Advisor sharing presentation", InteractionEvent.ComponentType.OTHER, null)
    }

    /**
     * In portrait the presentation container is made visible to hold the spinner; in landscape its
     * visibility is left as it is. The spinner is brought to the front so it stays above the
     * video.
     */
    override fun showPresentationProgress() {
        if (!isLandscape) {
            presentationContainer!!.visibility = View.VISIBLE
        }
        showDimmer()
        presentationProgressBar!!.visibility = View.VISIBLE
        presentationProgressBar!!.bringToFront()
    }

    /**
     * Drives the audio toggle: checked means the microphone is live, so its description offers
     * muting.
     */
    override fun setVideoEnabled(checked: Boolean) {
        audioToggle!!.isChecked = checked
        if (checked) {
            audioToggle!!.setImageContentDescription(UiToolkitR.string.Accessibility_MuteMicrophone)
            return
        }
        audioToggle!!.setImageContentDescription(UiToolkitR.string.Accessibility_UnmuteMicrophone)
    }

    /**
     * Shows or hides the local preview and sets the video toggle's checked state to match.
     */
    override fun setRecording(visible: Boolean) {
        localVideoView!!.visibility = if (visible) View.VISIBLE else View.GONE
        setMicMuted(visible)
    }

    override fun showLayoutPicker() {
        chatNotification!!.visibility = View.INVISIBLE
    }

    /**
     * Resets the connection text and joins again with the toggles' current checked states as mic
     * and camera flags.
     */
    override fun showReconnecting() {
        connectionTitle!!.setText(UiToolkitR.string.Online_Meeting_Reconnecting)
        connectionBody!!.text = ""
        joinMeeting()
    }

    override fun showSnackbar(messageRes: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setError()
        snackbar.setText(messageRes)
        snackbar.show()
    }

    /**
     * Switches the container to its error state and wires the retry button to the given action;
     * the minimize item is hidden while the error shows.
     */
    override fun setConnectionQuality(retry: ConnectionQualityAction) {
        minimizeMenuItem?.isVisible = false
        contentContainer!!.setState(LceContainerLayout.ViewState.ERROR)
        errorView!!.setRetryOnClickListener { retry.run() }
    }

    override fun reconnect() {
        toggleControls(true)
    }

    /**
     * Appends straight to the adapter's item list with no notify call here, unlike showChatItem,
     * which goes through addItem.
     */
    override fun addChatItem(item: ChatEvent) {
        val adapter = chatAdapter
        if (adapter != null) {
            adapter.items.add(item)
        }
    }

    override fun getPresentationView(): PresentationPhotoView? {
        return presentationView
    }

    /**
     * This overload undoes enterPresentationFullscreen's layout: normal background, end call and
     * button row visible, dimmer hidden. It leaves the timer and alpha values as they are.
     */
    override fun showControls() {
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        presentationView!!.layoutParams = params
        presentationView!!.setBackgroundColor(requireContext().getColor(R.color.meeting_presentation_normal_background))
        endCallButton!!.visibility = View.VISIBLE
        buttonsContainer!!.visibility = View.VISIBLE
        hideDimmer()
    }

    override fun setSpeakerToggleEnabled(enabled: Boolean) {
        speakerToggle!!.isEnabled = enabled
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * Despite its parameter name, it enables or disables the video toggle.
     */
    override fun setSpeakerOn(speakerEnabled: Boolean) {
        videoToggle!!.isEnabled = speakerEnabled
    }

    /**
     * Loading and content states also flip the minimize item, which is shown only while content is
     * on screen.
     */
    override fun showProgress() {
        minimizeMenuItem?.isVisible = false
        contentContainer!!.setState(LceContainerLayout.ViewState.LOADING)
    }

    override fun showContent() {
        minimizeMenuItem?.isVisible = true
        contentContainer!!.setState(LceContainerLayout.ViewState.CONTENT)
    }

    override fun hideVideo() {
        remoteVideoView!!.visibility = View.GONE
        localVideoView!!.visibility = View.GONE
        videoToggle!!.isEnabled = false
    }

    /**
     * Offers a rejoin dialog; a result under the rejoin_meeting key calls joinMeeting with the
     * toggles' current states.
     */
    override fun setSize(titleRes: Int, messageRes: Int) {
        NbDialogFragment.show(this, titleRes, messageRes, UiToolkitR.string.G_Ok, UiToolkitR.string.G_Cancel, "rejoin_meeting", null, false)
        parentFragmentManager.setFragmentResultListener("rejoin_meeting", this) { _, _ ->
            joinMeeting()
        }
    }

    override fun getRemoteRenderer(): SurfaceViewRenderer? {
        return remoteVideoView
    }

    /**
     * Only acts in portrait: leaves fullscreen, restores the normal background, stores SHOWN on
     * both copies and shows the controls, bars and toolbar at once. In landscape nothing changes.
     */
    override fun exitPresentationFullscreen() {
        if (!isLandscape) {
            presentationView!!.setFullScreen(false)
            presentationView!!.setBackgroundColor(requireContext().getColor(R.color.meeting_presentation_normal_background))
            viewState = ViewState.SHOWN
            onlineMeetingActivity!!.viewState = ViewState.SHOWN
            showControls(0L)
            showSystemBars()
            toolbar().show()
        }
    }

    /**
     * The remote video comes back only when no presentation is showing, so it never covers one.
     */
    override fun resetView() {
        if (View.GONE == presentationView!!.visibility) {
            remoteVideoView!!.visibility = View.VISIBLE
        }
    }

    override fun addMessage(message: AgentMessage) {
        // The user's own message joins the chat list as sent by them.
        chatAdapter!!.addItem(SelfMessageItem(message), false)
    }

    /**
     * Refreshes the last chat row. The scroll runs only when the list exists and has at least one
     * item.
     */
    override fun showAccessDenied() {
        val adapter = chatAdapter
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.items.size - 1)
            if (messageList != null) {
                val currentAdapter = chatAdapter
                if (currentAdapter != null && currentAdapter.items.size > 0) {
                    messageList!!.scrollToPosition(chatAdapter!!.items.size - 1)
                }
            }
        }
    }

    /**
     * Converts a wall-clock start time into a Chronometer base. For a call started 90,000 ms ago,
     * base = elapsedRealtime - 90,000, so the timer shows 01:30 and then counts up.
     */
    override fun setElapsedTime(time: Long) {
        callTimer!!.base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - time)
        callTimer!!.start()
        // The timer copies the button row's visibility, so it stays hidden while the controls are
        // hidden.
        timerContainer!!.visibility = buttonsContainer!!.visibility
    }
}
