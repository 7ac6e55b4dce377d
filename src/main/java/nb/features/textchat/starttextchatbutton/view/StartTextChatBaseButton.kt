/*
 * A base custom view for a button that starts a text chat. It takes its settings from XML
 * attributes or from constructor arguments and stays hidden until the presenter reports the chat
 * status. It then turns presenter callbacks into dialogs, snackbars and activity launches.
 * Subclasses supply the layout and decide how the label colour, enabled state, status text and
 * waiting time are drawn, through abstract hooks. Both constructors call inflateLayout before any
 * other hook, because subclasses assign their views there. When the view is attached, it asks the
 * BralaNoPresenter to refresh the status. When it is detached, it dismisses the last dialog it
 * showed.
 */
package nb.features.textchat.starttextchatbutton.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import app.analytics2.Analytics
import app.bootstrap.FunctionDispatcher
import app.ui.callbacks.DeferredActions
import chat.ChatAvailabilityChecker
import chatview.ConfirmClickListener
import chatview.DeclineClickListener
import chatview.StartChatClickListener
import chatview.StartChatConfirmLambda
import chatview.TextChatView
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.SnackbarBuilder
import presenter.injectLazy
import presenter.resolveDefault
import app.common.features.FeatureFlags
import app.bralano.BralaNoPresenter
import app.browser.BrowserLauncher
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.onlinemeeting.OnlineMeetingActivity
import nb.features.textchat.TextChatActivity
import session.SessionManager
import app.altetec.OnlineMeetingService
import com.cydalia.ncc.R as NccR
import nb.features.textchat.R as TextChatR

abstract class StartTextChatBaseButton : MvpFrameLayout<TextChatView, Presenter<TextChatView>>, TextChatView {

    /**
     * Passed to refreshChatStatus on attach. The XML constructor defaults it to false.
     */
    @JvmField
    protected val useCaching: Boolean

    @JvmField
    var chatStartedFrom: String? = null

    /**
     * Holds a colour resource id, not a resolved colour. It defaults to ncc_white in the XML path.
     */
    private val labelColor: Int

    /**
     * Given to the presenter, with null turned into an empty string, and to TextChatActivity
     * unless the SUPER_NOVA flag replaces it.
     */
    var chatEntranceId: String?

    @JvmField
    var chatClickListener: (() -> Unit)? = null

    /**
     * These are resolved lazily, but variant is already read inside the XML constructor, so
     * injection must work while the view is being constructed.
     */
    private val features by injectLazy(FeatureFlags::class.java)
    private val variant by injectLazy(AppVariant::class.java)

    private var dialog: AlertDialog? = null
    /**
     * Only the XML constructor changes this flag and showWaitingTime. The programmatic constructor
     * leaves both true.
     */
    private var fetchStatusOnAttach: Boolean = true
    private var showWaitingTime: Boolean = true

    /**
     * Called at the end of showChatOptions. Callers may replace the default through the setters in
     * subclasses.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var chatStatusOpenedListener: (open: Boolean, welcomeText: String?, useSecondLanguage: Boolean, botAvailable: Boolean) -> Unit =
        StartChatConfirmLambda() as (Boolean, String?, Boolean, Boolean) -> Unit

    @Suppress("UNCHECKED_CAST")
    var chatWaitingTimeListener: (waitingTimeSeconds: Long) -> Unit = FunctionDispatcher(2) as (Long) -> Unit

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val styled = context.obtainStyledAttributes(attrs, TextChatR.styleable.StartTextChatBaseButton)
        this.useCaching = styled.getBoolean(TextChatR.styleable.StartTextChatBaseButton_useCaching, false)
        this.labelColor = styled.getResourceId(TextChatR.styleable.StartTextChatBaseButton_labelColor, NccR.color.ncc_white)
        // The "ndmst" id survives only when variant.index() is 0; otherwise it becomes null. For
        // example, with index 1 the presenter later receives "". Every other id, and a missing
        // attribute (null), passes through unchanged.
        this.chatEntranceId = styled.getString(TextChatR.styleable.StartTextChatBaseButton_chatEntranceId).let { chatEntranceId ->
            if (chatEntranceId == "ndmst") {
                if (variant.index() == 0) chatEntranceId else null
            } else {
                chatEntranceId
            }
        }
        this.fetchStatusOnAttach = styled.getBoolean(TextChatR.styleable.StartTextChatBaseButton_fetchStatusOnAttach, true)
        this.showWaitingTime = styled.getBoolean(TextChatR.styleable.StartTextChatBaseButton_showWaitingTime, true)
        styled.recycle()

        // hidden until the chat status arrives
        setVisibility(View.GONE)

        // This must come before setTextColor and setButtonClickListener, because subclasses
        // initialise their lateinit views here. Calling them earlier would throw
        // UninitializedPropertyAccessException.
        inflateLayout()

        setTextColor(labelColor)
        val clickAction = DeferredActions(7, this)
        setButtonClickListener { clickAction() }
    }

    /**
     * Unlike the XML path, this constructor does not filter the entrance id, and
     * fetchStatusOnAttach and showWaitingTime keep their default value of true.
     */
    constructor(context: Context, useCaching: Boolean, @ColorRes labelColor: Int, chatEntranceId: String?) : super(context) {
        this.useCaching = useCaching
        this.labelColor = labelColor
        this.chatEntranceId = chatEntranceId

        // hidden until the chat status arrives
        setVisibility(View.GONE)

        inflateLayout()

        setTextColor(labelColor)
        val clickAction = DeferredActions(7, this)
        setButtonClickListener { clickAction() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The dialog is stored so that onDetachedFromWindow can dismiss it. Both buttons receive this
     * view as their target.
     */
    override fun showChooseSessionDialog() {
        val videoCallText = context.getString(R.string.Assistant_VideoCall_Button)
        val chatText = context.getString(R.string.Assistant_Chat_Button)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.TextChat_ChatWithCydalia)
        builder.setMessage(context.getString(R.string.ContactUs_Choose_Session, videoCallText, chatText))
        builder.setPositiveButton(R.string.G_Yes, ConfirmClickListener(this))
        builder.setNegativeButton(R.string.G_No, DeclineClickListener(this))
        dialog = builder.show()
    }

    /** A video meeting is still going on: the user chooses between it and the chat. */
    override fun showLoading() {
        showChooseSessionDialog()
    }

    /** The chat is closed; [label] is the status message, if any. */
    override fun showTitle(label: String?) {
        showChatClosed(label)
    }

    /** Asks for the chat again, as a click on the button does. */
    override fun showRetry() {
        // Requests the chat again, passing on whatever queue state the presenter currently holds.
        val presenter = presenter as BralaNoPresenter
        presenter.requestChat(false, presenter.inQueue)
    }

    /**
     * Yes starts the chat through StartChatClickListener. No only closes the dialog. The dialog
     * replaces any earlier one held in dialog.
     */
    override fun showClosed() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.TextChat_ChatWithCydalia)
                .setMessage(R.string.Assistant_Finnish_Language_Prompt)
                .setNegativeButton(R.string.G_No, null)
                .setPositiveButton(R.string.G_Yes, StartChatClickListener(this))
        dialog = builder.show()
    }

    override fun createPresenter(): Presenter<TextChatView> {
        // A null entrance id is sent as an empty string.
        return BralaNoPresenter(resolveDefault(OnlineMeetingService::class.java),
                chatEntranceId ?: "",
                resolveDefault(ChatAvailabilityChecker::class.java),
                resolveDefault(BrowserLauncher::class.java))
    }

    override fun showConnecting() {
        setStatusText("")
    }

    /**
     * Visibility follows open alone. The closed text appears whenever botHasWelcomeMessage is
     * false; otherwise the status text is cleared.
     */
    override fun showChatOptions(welcomeText: String?, open: Boolean, botHasWelcomeMessage: Boolean, useSecondLanguage: Boolean, botAvailable: Boolean) {
        setVisibility(if (open) View.VISIBLE else View.GONE)
        setButtonEnabled(true)

        if (!botHasWelcomeMessage) {
            val chatClosedText = context.getString(R.string.AlteTec_Closed)
            setStatusText(chatClosedText)
        } else {
            setStatusText("")
        }
        chatStatusOpenedListener(botHasWelcomeMessage, welcomeText, useSecondLanguage, botAvailable)
    }

    override fun showWaitingMessage(welcomeMessage: String?, waitingTimeSeconds: Long, useSecondLanguage: Boolean, botAvailable: Boolean) {
        // Demo variants whose type() is not 3 see a snackbar and return before any intent is
        // built.
        if (variant.isDemo && variant.type() != 3) {
            val snackbar = SnackbarBuilder(this, 0)
            snackbar.setup()
            snackbar.message = context.getString(R.string.error_demo_not_supported)
            snackbar.show()
            return
        }
        val intent = Intent(context, TextChatActivity::class.java)
        intent.putExtra("chatStartedFrom", chatStartedFrom)
        // When SUPER_NOVA is enabled, the fixed id "ndsn" is sent regardless of chatEntranceId.
        intent.putExtra("chatEntranceId", if (features.isEnabled(FeatureFlag.SUPER_NOVA)) "ndsn" else chatEntranceId)
        intent.putExtra("welcomeMessage", welcomeMessage)
        intent.putExtra("chatWaitingTime", waitingTimeSeconds)
        intent.putExtra("chatUseSecondLanguage", useSecondLanguage)
        intent.putExtra("chatBotAvailable", botAvailable)
        context.startActivity(intent)
    }

    override fun openOngoingMeeting() {
        val context = context
        val intent = Intent(context, OnlineMeetingActivity::class.java)
        intent.putExtra("EXTRA_MEETING_ONGOING", true)
        context.startActivity(intent)
    }

    /**
     * A null message falls back to the generic closed string. The analytics label is the runtime
     * subclass name, for example StartTextChatRoundButton.
     */
    override fun showChatClosed(message: String?) {
        val snackbar = SnackbarBuilder(this, 0)
        snackbar.message = message ?: context.getString(R.string.Assistant_ChatClosed)
        snackbar.show()
        Analytics.trackEvent("chat-button-widget-closed", label = javaClass.simpleName)
    }

    abstract fun setButtonClickListener(listener: () -> Unit)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast holds only while createPresenter returns a BralaNoPresenter. It runs even
        // when fetchStatusOnAttach is false.
        val presenter = presenter as BralaNoPresenter
        if (fetchStatusOnAttach) {
            presenter.refreshChatStatus(useCaching)
        }
    }

    override fun onDetachedFromWindow() {
        // Dismissed before the view leaves its window so the dialog does not outlive it. Only the
        // most recently shown dialog is held, so dialogs it replaced are not dismissed here.
        dialog?.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * The waiting time is drawn only when showWaitingTime is true, but the listener is always
     * notified.
     */
    override fun setTextChatWaitingTime(waitingTime: Long) {
        if (showWaitingTime) {
            setWaitingTime(waitingTime)
        }

        chatWaitingTimeListener(waitingTime)
    }

    /**
     * Runs from the base constructor, before the subclass's own property initialisers, so
     * subclasses may only assign lateinit fields here.
     */
    abstract fun inflateLayout()

    abstract fun setTextColor(color: Int)

    abstract fun setButtonEnabled(isEnabled: Boolean)

    abstract fun setStatusText(text: String)

    abstract fun setWaitingTime(waitingTime: Long)
}
