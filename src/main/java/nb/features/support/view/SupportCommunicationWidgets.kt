package nb.features.support.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cydalia.internal.ActionHandler
import app.savings.promo.SavingsPromoDispatcher
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccSeparator
import nb.features.support.R

/**
 * The support screens' accordion of contact widgets. Each widget sits after its own separator and
 * reports through its flag whether it has anything to show; [updateVisibility] hides the whole
 * group while no widget has.
 */
class SupportCommunicationWidgets @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Holds the widgets in its content container. */
    var accordion: NccAccordionView? = null

    var chatEnabled = false
    var callEnabled = false
    var documentsEnabled = false
    var infoEnabled = false
    var helpEnabled = false
    var feedbackEnabled = false

    init {
        orientation = VERTICAL
        val styled = context.obtainStyledAttributes(attrs, R.styleable.SupportCommunicationWidgets)
        val alwaysExpanded = styled.getBoolean(
            R.styleable.SupportCommunicationWidgets_communicationWidgetsAccordionAlwaysExpanded,
            false
        )
        val collapseStateKey = styled.getString(
            R.styleable.SupportCommunicationWidgets_communicationWidgetsAccordionCollapseStateKey
        )
        styled.recycle()
        accordion = NccAccordionView(context).apply {
            collapsible = !alwaysExpanded
            if (collapseStateKey != null) this.collapseStateKey = collapseStateKey
        }
        addView(accordion)
    }

    fun createSeparator(id: Int): View = NccSeparator(context).apply { this.id = id }

    /** Shows or hides the view with [id] in the accordion, typically a widget's separator. */
    fun setWidgetVisibility(id: Int, visible: Boolean) {
        accordion?.contentContainer?.findViewById<View>(id)?.visibility = if (visible) VISIBLE else GONE
    }

    fun updateVisibility() {
        val anyEnabled = chatEnabled || callEnabled || documentsEnabled || infoEnabled || helpEnabled || feedbackEnabled
        visibility = if (anyEnabled) VISIBLE else GONE
    }

    fun refreshWidgetsVisibility() = updateVisibility()

    /** The analytics path of the screen that shows the widgets; set by [setup]. */
    var screenPath: String = ""

    /** Loads the host screen's content again; set by the host through [setOnReloadListener]. */
    var reloadListener: (() -> Unit)? = null

    fun setOnReloadListener(listener: () -> Unit) {
        reloadListener = listener
    }

    /**
     * Sets the widgets up for the screen at [screenPath] with [title] over the accordion (empty:
     * none), and adds the call widget, and the book-meeting widget when [onStartBooking] is given;
     * a widget already added is not added again.
     */
    fun setup(screenPath: String, title: String, onStartBooking: ((Intent) -> Any?)?) {
        this.screenPath = screenPath
        accordion?.title = title.ifEmpty { null }
        val container = accordion?.contentContainer ?: return
        if (container.findViewById<View>(R.id.call_widget) == null) addCallWidget()
        if (onStartBooking != null && container.findViewById<View>(R.id.book_meeting_widget) == null) {
            addBookMeetingWidget(onStartBooking)
        }
    }

    /** Lets the new-message widget show itself again, then recomputes the group's visibility. */
    fun refresh() {
        accordion?.contentContainer?.findViewById<SupportNewMessage>(R.id.new_message_widget)?.onRefresh()
        updateVisibility()
    }

    /** Clears every widget's flag, so nothing counts as shown until the widgets report again. */
    fun reset() {
        chatEnabled = false
        callEnabled = false
        documentsEnabled = false
        infoEnabled = false
        helpEnabled = false
        feedbackEnabled = false
    }

    /**
     * Adds the chat widget: chats started from it are reported as started at [screenPath] and
     * enter through [entranceId] (empty: the default entrance); [onVisibilityChanged] gets each
     * change of whether the widget shows itself. A widget already added is not added again.
     */
    fun addChatWidget(screenPath: String, entranceId: String, onVisibilityChanged: (Boolean) -> Unit) {
        val container = accordion?.contentContainer ?: return
        if (container.findViewById<View>(R.id.chat_widget) != null) return
        container.addView(createSeparator(R.id.chat_widget_separator))
        container.addView(SupportChat(context).apply {
            id = R.id.chat_widget
            setChatStartedFrom(screenPath)
            chatButton.chatEntranceId = entranceId.ifEmpty { null }
            visibilityChangedCallback = { onVisibilityChanged(it) }
        })
    }

    /** Hides the chat widget and asks for the chat status again. */
    fun resetChatWidget() {
        accordion?.contentContainer?.findViewById<SupportChat>(R.id.chat_widget)?.resetChat()
    }

    /**
     * Hides the call widget's items and loads its state again (as after a finished call); they
     * show again once the state arrives.
     */
    fun releaseCallWidget() {
        accordion?.contentContainer?.findViewById<SupportCallCustomerService>(R.id.call_widget)?.hideViews()
    }

    /** Adds the customer service call widget; its visibility drives the call separator. */
    fun addCallWidget() {
        accordion?.contentContainer?.also { container ->
            container.addView(createSeparator(R.id.call_widget_separator))
            val onVisibility = SavingsPromoDispatcher(1, this)
            val widget = LayoutInflater.from(context).inflate(R.layout.support_call_widget, container, false) as SupportCallCustomerService
            container.addView(widget.apply {
                id = R.id.call_widget
                visibilityCallback = { onVisibility(it) }
            })
        }
    }

    /** Adds the book-meeting widget; [onStartBooking] starts the booking flow's intent. */
    fun addBookMeetingWidget(onStartBooking: (Intent) -> Any?) {
        accordion?.contentContainer?.also { container ->
            container.addView(createSeparator(R.id.book_meeting_widget_separator))
            val onVisibility = ActionHandler(0, this)
            container.addView(SupportBookMeeting(context).apply {
                id = R.id.book_meeting_widget
                visibilityCallback = { onVisibility(it) }
                startTelraRixActivityForResultCallback = { onStartBooking(it) }
            })
        }
    }
}
