/*
 * Shows a round call button in the text chat whose label and sublabel reflect a phone channel's
 * call status and waiting time. On attach, the presenter gets a status and a waiting time. Each
 * comes from the option's additional data when present, and otherwise from the presenter's meeting
 * service by item id. The two are merged into one ChatAlternativeMeetings and passed to
 * updateMeetings, which maps and combines it for PhoneCallStatusConsumer. setClosed,
 * setWaitingTime and hideProgress are the view callbacks that write the button's text.
 */
package nb.features.textchat.view

import F8.n_2
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import app.chat3.PhoneCallStatusPresenter
import app.chat3.PhoneCallStatusView
import app.chat3.PhoneCallStatusCombiner
import app.chat3.PhoneCallStatusConsumer
import app.chat3.PhoneCallStatusMapper
import app.channel.ChannelWaitingTime
import app.altetec.WaitTimeFormatter
import app.ui6.onClick
import channel.hours.CallStatus
import channel.hours.ChannelOpeningHours
import channel.hours.ChannelWeeklyOpeningHours
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.R as NccResources
import kotlin.math.roundToInt
import meetings.CardActionHandler
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.featurescommon.R as FeaturesCommonResources
import nb.features.textchat.model.ChatResponseOption
import org.koin.java.KoinJavaComponent

class CallOptionButton : MvpFrameLayout<PhoneCallStatusView, PhoneCallStatusPresenter>,
    PhoneCallStatusView {

    /**
     * Built by a property initializer, so it already exists when the constructor body calls
     * addView; it is centred at wrap-content size, with up to three lines and the phone icon.
     */
    private val button: NccRoundButton = NccRoundButton(context).apply {
        val defaultLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }
        layoutParams = defaultLayoutParams
        setMaxLines(3)
        setImageSource(FeaturesCommonResources.drawable.phone_call)
    }

    /**
     * The option this button stands for, or null; its additionalData supplies the status, waiting
     * time or item id used on attach.
     */
    val option: ChatResponseOption?

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0, null)
    /**
     * The XML constructors pass a null option, so on attach both lookups go to the meeting service
     * with a null item id.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, attrs, defStyleAttr, null)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, option: ChatResponseOption?) : super(context, attrs, defStyleAttr) {
        this.option = option
        // Top padding is ncc_margin_small rounded to whole pixels, e.g. 8.5 px becomes 9.
        setPadding(0, resources.getDimension(NccResources.dimen.ncc_margin_small).roundToInt(), 0, 0)
        addView(button)
    }

    override fun createPresenter(): PhoneCallStatusPresenter {
        // Reuses a presenter the layout already holds; otherwise builds one from the
        // CardActionHandler and AppVariant registered in Koin.
        return presenter ?: PhoneCallStatusPresenter(
            KoinJavaComponent.get<CardActionHandler>(CardActionHandler::class.java, null, null) as CardActionHandler,
            KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null) as AppVariant
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        presenter.apply {
            val meetings = meetingService
            // A status carried by the option is used as it is; only without one is the meeting
            // service asked, keyed by the option's item id.
            val channelStatus = option?.additionalData?.channelStatus
            val statusSource: n_2<CallStatus> = if (channelStatus != null) {
                n_2.i(channelStatus)
            } else {
                meetings.getCallStatus(option?.additionalData?.itemId) as n_2<CallStatus>
            }
            val statusObservable = statusSource.k(CallStatus(CallStatus.Status.CLOSED_EMERGENCY_CLOSED, ChannelWeeklyOpeningHours(
                    ChannelOpeningHours(since = "00:00", until = "23:59"),
                    ChannelOpeningHours(since = "00:00", until = "23:59"),
                    ChannelOpeningHours(since = "00:00", until = "23:59"),
                    ChannelOpeningHours(since = "00:00", until = "23:59"),
                    ChannelOpeningHours(since = "00:00", until = "23:59"),
                    ChannelOpeningHours(since = "00:00", until = "23:59"),
                    ChannelOpeningHours(since = "00:00", until = "23:59")
                ))
            )

            // Each status is wrapped with the option into a ChatAlternativeMeetings that carries
            // only the status, so the waiting time has to be merged in below.
            val statusSingle = statusObservable.j { status: CallStatus -> ChatAlternativeMeetings(option, status = status) }
                .e { view.hideProgress() }
                .j(this::updateViewWithStatus)

            val waitingTime = option?.additionalData?.waitingTime
            // Same choice as for the status: the option's own waiting time comes first, else the
            // meeting service is asked by item id.
            val timeSource = if (waitingTime != null) {
                    n_2.i(waitingTime)
                } else {
                    meetings.getWaitTime(option?.additionalData?.itemId) as n_2<ChannelWaitingTime>
                }
            // A Throwable on the time side becomes ChatAlternativeMeetings(null), so the merge
            // gets that object's waitingTime rather than a failure.
            val timeSingle = S8.y_2(
                timeSource.j { time -> ChatAlternativeMeetings(option, waitingTime = time) },
                { _: Throwable -> ChatAlternativeMeetings(null) },
                null
            )

            // The status result is copied with the time result's waitingTime, and the merged value
            // goes to view.updateMeetings; the error handler is empty, so a failure reaching it
            // changes nothing on screen.
            val disposable = n_2.t(
                statusSingle,
                timeSingle
            ) { statusMeetings: ChatAlternativeMeetings, timeMeetings: ChatAlternativeMeetings ->
                statusMeetings.copy(waitingTime = timeMeetings.waitingTime)
            }
                .l(
                    { result -> view.updateMeetings(result) },
                    { }
                )

            // Each attach subscribes again, and its handle is kept in the presenter's
            // subscriptions.
            subscriptions.b(disposable)
        }
    }

    fun setButtonClickListener(handler: () -> Unit) {
        // Clicks attach to the inner round button, not this frame, so the top padding does not
        // take taps.
        button.onClick(handler)
    }

    /**
     * Only a non-null next opening time sets the sublabel; with null, the sublabel the button
     * already had stays.
     */
    override fun setClosed(nextOpeningTime: String?) {
        button.apply {
            setText(R.string.Assistant_Call_Closed_Button)
            if (nextOpeningTime != null) {
                setSublabelText(resources.getString(R.string.Assistant_Channel_Opens, nextOpeningTime))
            }
        }
    }

    override fun hideProgress() {
        // Without a status the plain call button stays, with no sublabel.
        button.apply {
            setText(R.string.Assistant_Call_Button)
            setSublabelText("")
        }
    }

    override fun updateMeetings(meetings: ChatAlternativeMeetings) {
        // Without a status nothing changes, even if a waiting time arrived.
        val status = meetings.status ?: return
        // Open: the waiting time (-1 when unknown); closed: the next opening time.
        val holder = PhoneCallStatusCombiner.apply(
            PhoneCallStatusMapper(presenter).apply(status),
            meetings.waitingTime ?: ChannelWaitingTime(null)
        )
        PhoneCallStatusConsumer(presenter).accept(holder)
    }

    override fun setWaitingTime(waitingTime: Int) {
        // Any negative value gives an empty sublabel, e.g. -1 shows the plain call label with no
        // wait; 0 and above are formatted by WaitTimeFormatter.
        val label = if (waitingTime >= 0) {
            WaitTimeFormatter.formatWaitTimeLabel(context, waitingTime.toLong(), false)
        } else {
            ""
        }

        button.apply {
            setText(R.string.Assistant_Call_Button)
            setSublabelText(label)
        }
    }
}
