/*
 * Shows one booking row in a Mosby MVP frame layout whose presenter is a SupportChatPresenter
 * built on the Koin-provided AnalyticsTracker. On attach, the view subscribes the presenter to
 * identity updates and keeps the subscription in the presenter's disposables. When the presenter
 * calls hideLoading, the hidden row becomes visible and clickable. A tap passes the presenter's
 * supportState to showMessage, which hands it and the host-set result callback to openTelraRix.
 * visibilityCallback tells the host that the row is shown.
 */
package nb.features.support.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import clicks.bindClick
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccDoubleTextItem
import app.cydalia.internal.SupportChatContract
import app.model2.AccessPermissions
import faq.model.common.uitoolkit.R
import org.koin.java.KoinJavaComponent
import app.support.SupportChatPresenter
import app.altetec.AnalyticsTracker
import com.cydalia.ncc.R as NccR
import nb.features.support.R as SupportR

class SupportBookMeeting : MvpFrameLayout<SupportChatContract, MvpPresenter<SupportChatContract>>, SupportChatContract {
    var bookingItem: NccDoubleTextItem? = null
    var startTelraRixActivityForResultCallback: ((i: Intent) -> Unit)? = null
    /**
     * The same instance is given to the presenter in createPresenter and used by showMessage.
     */
    private val telraRixHelper: AnalyticsTracker = KoinJavaComponent.get(AnalyticsTracker::class.java)

    var visibilityCallback: (isVisible: Boolean) -> Unit = {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Called by all three constructors. The row starts GONE and is revealed only by hideLoading.
     */
    private fun initView() {
        val resources = resources
        bookingItem = NccDoubleTextItem(context).apply {
            visibility = GONE
            setPrimaryOnTop(true)
            setPrimaryText(context.getString(R.string.MySupport_BookMeeting_Widget_Title))
            setSecondaryText(context.getString(R.string.MySupport_BookMeeting_Widget_Description_New))
            setIconItem(SupportR.drawable.book_meeting_padding_icon)
            setAirySpacing(false)
            (this@SupportBookMeeting as ViewGroup).addView(this)
            // Only the left edge gets padding. The other three sides are 0.
            setPadding(resources.getDimensionPixelSize(NccR.dimen.ncc_padding_medium), 0, 0, 0)
        }
    }

    override fun createPresenter(): MvpPresenter<SupportChatContract> {
        return SupportChatPresenter(telraRixHelper)
    }

    override fun showMessage(meetingPermissions: AccessPermissions) {
        // The result callback may still be null here if the host never set it.
        telraRixHelper.openTelraRix(
            startTelraRixActivityForResultCallback,
            context,
            meetingPermissions,
            null
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast relies on the presenter being the one createPresenter returns. Errors from the
        // identity stream reach the empty handler and are dropped.
        val supportPresenter = presenter as SupportChatPresenter
        val subscription = supportPresenter.identityRepository.observeIdentity()
            .subscribe({ supportPresenter.onSupportIdentity(it) }, { })
        supportPresenter.disposables.add(subscription)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, hideLoading finds no row, so it only invokes visibilityCallback.
        bookingItem = null
    }

    override fun hideLoading() {
        bookingItem?.apply {
            visibility = VISIBLE
            // A tap opens the booking with the permissions the presenter kept.
            bindClick { (presenter as SupportChatPresenter).supportState?.let { showMessage(it) } }
        }
        // Runs even when bookingItem is null, so the host is told the widget is visible
        // regardless.
        visibilityCallback(true)
    }

    companion object {
        /** The Compose stability flags of this view's class (read by SupportDiModule kind 0); 0 = stable. */
        const val stable = 0
    }
}
