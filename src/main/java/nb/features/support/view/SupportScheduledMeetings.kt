package nb.features.support.view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cydalia.internal.FaqAdapterBinder
import app.cydalia.internal.JoinMeetingAction
import app.cydalia.internal.ManageMeetingAction
import app.cydalia.internal.MeetingDetailsClickListener
import app.cydalia.internal.MeetingListView
import app.cydalia.internal.MeetingTypePredicate
import app.support.ScheduledMeetingPresenter
import app.support.faq.ScheduledMeetingViewHolder
import app.prebooking.PreBookedMeetingDetails
import app.common.bus.RxBus
import app.altetec.AnalyticsTracker
import ui.controls.FilteredDividerDecoration
import app.calls.VideoCallSupport.isPeerConnectionLoaded
import textutils.TextConcat
import adapter.AdapterRegistry
import adapter.ItemAdapter
import chat.ChatConnection
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.SnackbarBuilder
import com.cydalia.ncc.R as NccResources
import com.squareup.picasso.Picasso
import nb.common.config.AppVariant
import nb.common.networking.picasso.AuthenticatingPicasso
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.onlinemeeting.OnlineMeetingActivity
import nb.features.support.R
import permissions.UserAuthorisationPermissions
import meetings.contract.CardActionHandler
import java.time.LocalDateTime
import presenter.resolveDefault
import presenter.injectLazy

/**
 * View for scheduled meetings. Both constructors need attrs because the accordion's collapse-state
 * key comes from XML.
 */
internal class SupportScheduledMeetings : MvpFrameLayout<MeetingListView, ScheduledMeetingPresenter>,
    MeetingListView {
    private val scheduledMeetingAdapter by lazy {
        createAdapter(meetings = this)
    }

    private var meetingsFoundListener: ((Boolean) -> Unit)? = null
    private var collapseStateKey: String? = null
    private val preferences: SharedPreferences = resolveDefault(SharedPreferences::class.java)
    private val phoneDialer: AnalyticsTracker = resolveDefault(AnalyticsTracker::class.java)
    private var accordion: NccAccordionView? = null
    val config: AppVariant = resolveDefault(AppVariant::class.java)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // This must run before initView, which reads collapseStateKey to decide whether collapse
        // state is persisted.
        readStyledAttributes(attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readStyledAttributes(attrs)
        initView()
    }

    fun readStyledAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.SupportScheduledMeetings).apply {
            try {
                collapseStateKey =
                    getString(R.styleable.SupportScheduledMeetings_meetingsAccordionCollapseStateKey)
            } finally {
                // recycle is in finally so the TypedArray is returned even if reading the
                // attribute throws.
                recycle()
            }
        }
    }

    override fun createPresenter() = ScheduledMeetingPresenter(
        resolveDefault(CardActionHandler::class.java),
        resolveDefault(ChatConnection::class.java),
        injectLazy(Picasso::class.java, AuthenticatingPicasso.qualifier()),
        resolveDefault(UserAuthorisationPermissions::class.java),
        resolveDefault(RxBus::class.java)
    )

    override fun showLoading() {
        // The meeting activity is started with the ongoing flag set.
        context.startActivity(Intent(context, OnlineMeetingActivity::class.java).apply {
            putExtra("EXTRA_MEETING_ONGOING", true)
        })
    }

    override fun hideLoading() {
        meetingsFoundListener?.invoke(false)
    }

    override fun showMeetings(meetings: List<PreBookedMeetingDetails>) {
        // An empty list leaves the accordion untouched and only reports false to the listener.
        if (meetings.isNotEmpty()) {
            accordion?.apply {
                visibility = View.VISIBLE
                // Each call replaces the previous RecyclerView with a new one bound to the same
                // adapter, detached from the old one first so that one is not kept.
                (contentContainer.getChildAt(0) as? RecyclerView)?.adapter = null
                contentContainer.removeAllViews()
                contentContainer.apply {
                    addView(
                        RecyclerView(this@SupportScheduledMeetings.context).apply {
                            layoutManager = LinearLayoutManager(context)
                            adapter = scheduledMeetingAdapter
                            addItemDecoration(
                                FilteredDividerDecoration(
                                    this.context,
                                    UiToolkitResources.drawable.divider_regular
                                )
                            )
                        })
                }
            }

            // The first joinable meeting in list order sets the subtitle. If none is joinable, the
            // subtitle keeps its earlier value.
            val nextOnlineMeeting = meetings.find { canJoin(it) }
            nextOnlineMeeting?.let { meeting ->
                accordion?.subtitle =
                    getStartTimeText(meeting.meetingStartTime, context)
            }
            scheduledMeetingAdapter.apply {
                setItems(meetings)
                notifyDataSetChanged()
            }
        }
        meetingsFoundListener?.invoke(meetings.isNotEmpty())
    }

    override fun showEmptyState() {
        SnackbarBuilder(this, 0).apply {
            text =
                this@SupportScheduledMeetings.context.getString(UiToolkitResources.string.MySupport_ManageMeeting_CancelledSuccessfully)
            show()
        }
    }

    override fun showMeetingDetails(meetingDetails: PreBookedMeetingDetails) {
        AlertDialog.Builder(context).apply {
            val chatLabel = this@SupportScheduledMeetings.context.getString(
                UiToolkitResources.string.Assistant_Chat_Button
            )
            val videoLabel = this@SupportScheduledMeetings.context.getString(
                UiToolkitResources.string.Assistant_VideoCall_Button
            )
            // The message is formatted with the chat and video-call labels as the two choices.
            setMessage(
                this@SupportScheduledMeetings.context.getString(UiToolkitResources.string.ContactUs_Choose_Session, chatLabel, videoLabel))
            setPositiveButton(
                UiToolkitResources.string.G_Yes,
                MeetingDetailsClickListener(
                    this@SupportScheduledMeetings,
                    meetingDetails
                )
            )
            setNegativeButton(UiToolkitResources.string.G_No, null)
            show()
        }
    }

    override fun showMessage(message: Int) {
        SnackbarBuilder(this, 0).apply {
            setErrorStyle()
            text = this@SupportScheduledMeetings.context.getString(message)
            show()
        }
    }

    override fun showErrorMessage(errorMessage: Int) {
        phoneDialer.openOnlineMeeting(context, errorMessage.toString())
    }

    /**
     * Matching items are removed from the adapter. The accordion is hidden once nothing is left.
     */
    override fun showEmptyMessage(errorMessage: Int) {
        scheduledMeetingAdapter.apply {
            items.removeIf(MeetingTypePredicate(errorMessage))
            notifyDataSetChanged()
            if (items.isEmpty()) {
                accordion?.visibility = View.GONE
            }
        }
    }

    fun initView() {
        NccAccordionView(context).apply {
            visibility = View.GONE
            title = context.getString(UiToolkitResources.string.MySupport_OnlineMeeting_MainTitle)
            initiallyCollapsed = false
            collapsible = true
            setFooterEnabled(false)
            hideEmptyFooter = true
            canAdjustMargins = false
            // Collapse state is persisted in preferences only when the XML supplied a key.
            this@SupportScheduledMeetings.collapseStateKey?.let {
                this@apply.collapseStateKey = it
                this@apply.sharedPreferences = preferences
            }
            onCollapseChangeListener = { _ -> }
            this@SupportScheduledMeetings.addView(this)
        }.also {
            // layoutParams are only assigned by addView, so the margins must be set after the
            // accordion is added. The bottom margin stays 0.
            val padding = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(padding, padding, padding, 0)
            accordion = it
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        accordion = null
    }

    fun setScheduledMeetingsFoundListener(listener: (Boolean) -> Unit) {
        this.meetingsFoundListener = listener
    }

    /** Join button of a meeting row (FaqAdapterBinder): tracked, then handed to the presenter. */
    fun joinMeetingClicked(meeting: PreBookedMeetingDetails) {
        JoinMeetingAction(this, meeting).invoke()
    }

    /** Manage button of a meeting row: the manage-meeting dialog (add to calendar, or cancel). */
    fun manageMeetingClicked(meeting: PreBookedMeetingDetails) {
        ManageMeetingAction(this, meeting).invoke()
    }

    companion object {
        /** Read by the meeting row actions (JoinMeetingAction, ManageMeetingAction, MeetingAttachListener); no meaning of its own. */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun canJoin(meetingDetails: PreBookedMeetingDetails) =
            meetingDetails.online && meetingDetails.canJoin && isPeerConnectionLoaded()

        @JvmStatic
        fun getStartTimeText(
            meetingStartTime: LocalDateTime?,
            context: Context,
        ): SpannableString {
            // A null start time shows "starting soon". A start time equal to now also counts as
            // not yet started, because isAfter is false.
            val startTime = if (meetingStartTime != null) {
                if (LocalDateTime.now().isAfter(meetingStartTime)) {
                    UiToolkitResources.string.MySupport_OnlineMeeting_MeetingAlreadyStarted
                } else {
                    UiToolkitResources.string.MySupport_OnlineMeeting_MeetingStartingSoon
                }
            } else {
                UiToolkitResources.string.MySupport_OnlineMeeting_MeetingStartingSoon
            }
            val message = context.getString(startTime)
            // The first of the two leading spaces (index 0..1) is replaced by the alert dot, and
            // the second separates it from the text.
            return SpannableString(TextConcat.concat("  ", message)).apply {
                val alignment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DynamicDrawableSpan.ALIGN_CENTER
                } else {
                    DynamicDrawableSpan.ALIGN_BASELINE
                }
                setSpan(
                    ImageSpan(context, NccResources.drawable.ncc_alert_dot, alignment),
                    0,
                    1,
                    0
                )
            }
        }

        /**
         * The same test as canJoin: counted as an online meeting that can be joined now.
         */
        @JvmStatic
        fun isJoinable(meetingDetails: PreBookedMeetingDetails) = canJoin(meetingDetails)

        fun createAdapter(meetings: SupportScheduledMeetings): ItemAdapter {
            return ItemAdapter(AdapterRegistry().apply {
                register(
                    PreBookedMeetingDetails::class.java,
                    R.layout.scheduled_meeting_layout,
                    ScheduledMeetingViewHolder::class.java,
                )
                setBinder(
                    PreBookedMeetingDetails::class.java,
                    FaqAdapterBinder(1, meetings),
                )
            })
        }
    }
}
