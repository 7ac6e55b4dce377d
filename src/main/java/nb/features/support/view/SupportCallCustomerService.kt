/*
 * Shows a call-support widget in a Mosby MVP frame layout driven by a MeetingPresenter built from
 * five Koin dependencies. initViews creates a hidden call row, which is added at once, and a
 * hidden NccStatus panel, which addStatusView adds the first time it is needed. The presenter
 * calls showContact to show either the row or the closed panel, showTitle to append the next
 * opening time, setProgress to put queue wait text on the row, and showEmpty to offer a retry.
 * hideViews hides both views and asks the presenter to join or request permission once attached.
 * visibilityCallback reports visibility to the host. Both view references are cleared on detach,
 * after which these calls no longer change the views.
 */
package nb.features.support.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.actions.TaskRunner
import meeting.CardActionHandler
import chat.ChatConnection
import clicks.bindClick
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccStatus
import com.cydalia.ncc.SnackbarBuilder
import app.cydalia.internal.CallScreenView
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import app.altetec.OnlineMeetingService
import org.koin.java.KoinJavaComponent
import permissions.UserAuthorisationPermissions
import app.support.MeetingPresenter
import altetec.formatWaitTimeLabel
import app.ui.util.PhoneCallHelper
import com.cydalia.ncc.R as NccR
import nb.features.support.R as SupportR

class SupportCallCustomerService : MvpFrameLayout<CallScreenView, MvpPresenter<CallScreenView>>, CallScreenView {
    private var primaryItem: NccDoubleTextItem? = null
    private var statusView: NccStatus? = null
    /**
     * Remembered from showContact so setProgress can put the number on a second line.
     */
    private var phoneNumber: String? = null
    /**
     * Remembered from showContact so showTitle can put it above the opening time.
     */
    private var closedMessage: String? = null
    var visibilityCallback: (isVisible: Boolean) -> Unit = {}

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    /**
     * Builds the wait-time label plus, when a number is known, a line separator and the number.
     * For example, a label "Wait 12 min" with number "555" gives "Wait 12 min" + separator +
     * "555". The first digit is at index 5, so "12 min" (indices 5 to 11) is bold.
     */
    override fun setProgress(positionInQueue: Int) {
        primaryItem?.let { item ->
            val secondaryText = phoneNumber
                ?.takeUnless(String::isEmpty)
                ?.let { System.lineSeparator() + it } ?: ""

            val prefix = formatWaitTimeLabel(context, positionInQueue.toLong(), true)
            val text = SpannableString(prefix + secondaryText)

            // Bold from the first digit to the end of the wait time text
            val start = text.indexOfFirst { it.isDigit() }
            // The search runs over the whole text. This check keeps the bold inside the label, so
            // if only the number has digits, nothing is bold.
            if (start >= 0 && start < prefix.length) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, prefix.length, 0)
            }

            item.setSecondaryText(text)
        }
    }

    override fun showLoading() {
        // Shows the failed-to-call message in a snackbar anchored on this view.
        SnackbarBuilder(this, 0).apply {
            applyDefaults()
            message = this@SupportCallCustomerService.context
                .getString(R.string.MySupport_CallCustomerService_Widget_FailedToCall)
        }.show()
    }

    /**
     * Adds the panel only when no child with the call_status id exists yet, so repeated calls add
     * it once. Margins are set after addView because addView supplies the FrameLayout layout
     * params being cast.
     */
    private fun addStatusView() {
        statusView?.let { view ->
            findViewById<View>(SupportR.id.call_status) ?: run {
                addView(view)
                val px = resources.getDimensionPixelSize(NccR.dimen.ncc_margin_medium)
                (view.layoutParams as MarginLayoutParams).setMargins(px, px, px, px)
            }
        }
    }

    override fun createPresenter(): MvpPresenter<CallScreenView> {
        return MeetingPresenter(
            KoinJavaComponent.get(CardActionHandler::class.java),
            KoinJavaComponent.get(OnlineMeetingService::class.java),
            KoinJavaComponent.get(ChatConnection::class.java),
            KoinJavaComponent.get(AppVariant::class.java),
            KoinJavaComponent.get(UserAuthorisationPermissions::class.java)
        )
    }

    override fun showEmpty() {
        // The panel may not have been added yet, so this must come before it is shown.
        addStatusView()
        statusView?.apply {
            visibility = VISIBLE
            setTitle(context.getString(R.string.MySupport_DefaultError_Title))
            setText("")
            // Clears the icon to 0 and shows the retry CTA, which restarts
            // joinOrRequestPermission.
            updateIcon(0, true)
            setCtaText(context.getString(R.string.G_TryAgain_Button))
            onCtaClicked = { (presenter as MeetingPresenter).joinOrRequestPermission() }
        }
        visibilityCallback(true)
    }

    /**
     * " \n" is removed from the format string before the time is substituted. If showContact
     * stored a non-empty closed message, that message goes on its own line above the result.
     */
    override fun showTitle(nextOpeningTime: String) {
        statusView?.let { statusView ->
            val text = String.format(
                context.getString(R.string.Assistant_Channel_Opens).replace(" \n", ""),
                nextOpeningTime
            )
            statusView.setText(
                if (!closedMessage.isNullOrEmpty()) {
                    closedMessage + System.lineSeparator() + text
                } else {
                    text
                }
            )
        }
    }

    override fun showContact(
        closedMessage: String?,
        authenticatedNumber: String?,
        wrongTime: Boolean,
        canStart: Boolean
    ) {
        // Only wrongTime true shows anything. canStart false shows the call row, and canStart true
        // shows the closed panel. With wrongTime false, neither view changes and the host is told
        // false.
        if (wrongTime && !canStart) {
            primaryItem?.apply {
                visibility = VISIBLE
                setPrimaryText(context.getString(R.string.MySupport_CallCustomerService_Widget_Title))
                setSecondaryText(authenticatedNumber)
                phoneNumber = authenticatedNumber
                // A tap starts the call (app.actions.TaskRunner kind 5).
                bindClick { TaskRunner(5, this@SupportCallCustomerService).invoke() }
            }
        }
        if (wrongTime && canStart) {
            addStatusView()
            statusView?.apply {
                visibility = VISIBLE
                setTitle(context.getString(R.string.MySupport_CallCustomerService_Widget_TitleClosed))
                setText(closedMessage.orEmpty())
                setCtaText(null)
                // Passing false to updateIcon here, against true in showEmpty, is the only other
                // difference in how the icon is set.
                updateIcon(SupportR.drawable.call_padding_icon, false)
                this@SupportCallCustomerService.closedMessage = closedMessage
            }
        }
        visibilityCallback(wrongTime)
    }

    /**
     * Hides both views and reports false before asking the presenter to continue.
     */
    fun hideViews() {
        primaryItem?.apply {
            visibility = GONE
        }
        statusView?.apply {
            visibility = GONE
        }
        visibilityCallback(false)
        // joinOrRequestPermission is called right away only when attached. Otherwise a one-shot
        // listener removes itself and calls it on the first attach.
        if (isAttachedToWindow) {
            (presenter as MeetingPresenter).joinOrRequestPermission()
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    this@SupportCallCustomerService.removeOnAttachStateChangeListener(this)
                    (presenter as MeetingPresenter).joinOrRequestPermission()
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    /**
     * Asks a yes or no question naming the video-call and call buttons. Yes makes the presenter
     * load meetings, and No only dismisses the dialog.
     */
    override fun hideKeyboard() {
        AlertDialog.Builder(context)
            .setMessage(
                context.getString(
                    R.string.ContactUs_Choose_Session,
                    context.getString(R.string.Assistant_VideoCall_Button),
                    context.getString(R.string.Assistant_Call_Button)
                )
            )
            .setPositiveButton(
                R.string.G_Yes
            ) { dialog: DialogInterface?, which: Int ->
                (this@SupportCallCustomerService.presenter as MeetingPresenter).loadMeetings()
            }
            .setNegativeButton(R.string.G_No, null)
            .show()
    }

    /**
     * Same dialog, naming the chat and call buttons. Yes shows the failure snackbar through
     * showLoading.
     */
    override fun onRetry() {
        AlertDialog.Builder(context)
            .setMessage(
                context.getString(
                    R.string.ContactUs_Choose_Session,
                    context.getString(R.string.Assistant_Chat_Button),
                    context.getString(R.string.Assistant_Call_Button)
                )
            )
            .setPositiveButton(
                R.string.G_Yes
            ) { dialog: DialogInterface?, which: Int ->
                this@SupportCallCustomerService.showLoading()
            }
            .setNegativeButton(R.string.G_No, null)
            .show()
    }

    override fun showText(authenticatedNumber: String) {
        // The context must be a FragmentActivity. The first callback hides the views and restarts
        // joining, and the second clears the presenter's disposables.
        PhoneCallHelper.callWithPermission(context as FragmentActivity,
            authenticatedNumber,
            {
                this@SupportCallCustomerService.hideViews()
            },
            {
                (this@SupportCallCustomerService.presenter as MeetingPresenter).disposables.clear()
            }
        )
    }

    private fun initViews() {
        val resources = resources
        primaryItem = NccDoubleTextItem(context).apply {
            visibility = GONE
            setPrimaryOnTop(true)
            setIconItem(SupportR.drawable.call_padding_icon)
            setAirySpacing(false)
            (this@SupportCallCustomerService as ViewGroup).addView(this)
            setPadding(resources.getDimensionPixelSize(NccR.dimen.ncc_padding_medium), 0, 0, 0)
        }
        // The id is what addStatusView looks up to tell whether the panel is already a child.
        statusView = NccStatus(context, 3, 0, "", null).apply {
            id = SupportR.id.call_status
            visibility = GONE
        }
    }

    override fun onDetachedFromWindow() {
        // Nulling both references makes later presenter callbacks skip view updates.
        // visibilityCallback still fires.
        super.onDetachedFromWindow()
        primaryItem = null
        statusView = null
    }

    companion object {
        /** Request code of the CALL_PHONE permission prompt behind the call widget's no-permission snackbar. */
        const val PERMISSION_REQUEST_CODE = 1
    }
}
