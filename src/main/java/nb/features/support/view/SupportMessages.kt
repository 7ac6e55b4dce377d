package nb.features.support.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import app.ui.callbacks.FragmentActionDispatcher
import app.ui6.ViewClickBinder
import app.cydalia.internal.SupportPageCallbacks
import app.support.MessagesPresenter
import app.altetec.AnalyticsTracker
import app.chat2.MessageRepository
import app.common.bus.RxBus
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.support.R
import text.Strings
import presenter.resolveDefault

/**
 * View for the messages entry. The item stays hidden until onPageSelected runs, which
 * onAttachedToWindow triggers only when the presenter's supportLauncher reports it is available.
 */
internal class SupportMessages : MvpFrameLayout<SupportPageCallbacks, MessagesPresenter>,
    SupportPageCallbacks {
    private var infoItem: NccDoubleTextItem? = null
    lateinit var visibilityListener: (isVisible: Boolean) -> Unit

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        visibilityListener = { }
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visibilityListener = { }
        initView()
    }

    fun initView() {
        val item = NccDoubleTextItem(context)
        item.visibility = View.GONE
        item.primaryOnTop = true
        item.setIconItem(R.drawable.envelope_padding_icon)
        item.airySpacing = false
        addView(item)
        item.setPadding(resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_medium), 0, 0, 0)
        this.infoItem = item
    }

    override fun createPresenter(): MessagesPresenter = MessagesPresenter(
        resolveDefault(MessageRepository::class.java),
        resolveDefault(AppVariant::class.java),
        resolveDefault(RxBus::class.java),
        resolveDefault(AnalyticsTracker::class.java)
    )

    override fun onPageScrolled(unreadCount: Int) {
        // The first line is the response-time text, and the unread status goes on the next line.
        val lineSeparator = System.lineSeparator()
        val time = this.context.getString(UiToolkitResources.string.MySupport_SimpleMessage_Widget_ResponseTime)
        val prefix = Strings.concat(time, lineSeparator)
        val displayMessage = when (unreadCount) {
            0 -> this.context.getString(UiToolkitResources.string.MySupport_SimpleMessage_Widget_NoMessages)
            1 -> this.context.getString(UiToolkitResources.string.MyMessages_NewMessage)
            else -> this.context.getString(UiToolkitResources.string.MySupport_SimpleMessage_Widget_NewMessages)
        }
        // With unread messages, the three spaces after the prefix leave room for the alert dot.
        // For example, with a 21-character prefix the dot replaces the space at index 21 (span
        // 21..22).
        val finalMessage = if (unreadCount > 0) {
            SpannableString("$prefix   $displayMessage ($unreadCount)")
        } else {
            SpannableString(Strings.concat(prefix, displayMessage))
        }
        if (unreadCount > 0) {
            // ALIGN_CENTER only exists from API 29 (Q), so older devices fall back to baseline
            // alignment.
            val alignment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DynamicDrawableSpan.ALIGN_CENTER
            } else {
                DynamicDrawableSpan.ALIGN_BASELINE
            }
            finalMessage.setSpan(
                ImageSpan(
                    this.context,
                    NccResources.drawable.ncc_alert_dot,
                    alignment
                ),
                prefix.length,
                prefix.length + 1,
                0
            )
        }
        val length = prefix.length
        // Bold the response time text from its first digit on
        var start = -1
        for (i in prefix.indices) {
            if (prefix[i].isDigit()) {
                start = i
                break
            }
        }
        // start stays -1 when the prefix has no digit, and then nothing is bolded. The bold range
        // runs to the end of the prefix, so it includes the line separator.
        if (start in 0 until prefix.length) {
            finalMessage.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                length,
                0
            )
        }
        // After onDetachedFromWindow clears infoItem, this update and onPageSelected have no
        // effect.
        this.infoItem?.secondaryText = finalMessage
    }

    override fun onPageSelected(title: Int) {
        this.infoItem?.apply {
            visibility = VISIBLE
            primaryText = this@SupportMessages.context.getString(title)
            ViewClickBinder.bind(this, FragmentActionDispatcher(6, this@SupportMessages))
        }
        // This is the only call to the listener here, and it is always made with true.
        visibilityListener(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(presenter) {
            if (supportLauncher.isMessagingAvailable()) {
                // Client type 0 gets the chat-link title. Every other client type gets the Corp
                // title.
                if (variant.getClientType() == 0) {
                    this.getView().onPageSelected(UiToolkitResources.string.MySupport_Chat_Widget_Messages_Link)
                } else {
                    this.getView().onPageSelected(UiToolkitResources.string.MyMessages_Corp_Title)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        infoItem = null
    }

    companion object {
        /** Read by the message row actions (AttachListener, ActionLambda); no meaning of its own. */
        const val DEFAULT_VALUE = 0

        /** Read by SupportModuleInit kind 0 (the messages widget's visibility callback); no meaning of its own. */
        const val VIEW_TYPE = 0
    }
}
