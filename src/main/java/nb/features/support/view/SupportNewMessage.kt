package nb.features.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.cydalia.internal.SupportRefreshCallbacks
import app.support.SupportMenuPresenter
import app.ui.callbacks.ActionRunner
import app.ui6.ViewClickBinder
import app.altetec.AnalyticsTracker
import app.dispatch2.MultiModeCallbackHandler
import app.reactive.functions.ErrorConsumer
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.support.R
import presenter.resolveDefault

/**
 * View for the new-message entry. Its texts and icon are fixed at construction. It stays hidden
 * until onRefresh runs after updates are fetched.
 */
internal class SupportNewMessage : MvpFrameLayout<SupportRefreshCallbacks, SupportMenuPresenter>,
    SupportRefreshCallbacks {
    lateinit var visibilityListener: (isVisible: Boolean) -> Unit
    private var infoItem: NccDoubleTextItem? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        visibilityListener = {}
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visibilityListener = {}
        initView()
    }

    fun initView() {
        val item = NccDoubleTextItem(context)
        item.visibility = View.GONE
        item.primaryOnTop = true
        item.primaryText =
            item.context.getString(UiToolkitResources.string.MySupport_Message_Widget_Title)
        item.secondaryText =
            item.context.getString(UiToolkitResources.string.MySupport_Message_Widget_SubTitle)
        item.setIconItem(R.drawable.new_message_padding_icon)
        item.airySpacing = false
        addView(item)
        item.setPadding(resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_medium), 0, 0, 0)

        infoItem = item
    }

    override fun createPresenter(): SupportMenuPresenter =
        SupportMenuPresenter(resolveDefault(AnalyticsTracker::class.java))

    /**
     * This makes the item visible and clickable, then reports visibility to the listener.
     */
    override fun onRefresh() {
        infoItem?.apply {
            visibility = VISIBLE
            ViewClickBinder.bind(this, ActionRunner(4, this@SupportNewMessage))
        }
        visibilityListener(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        with(presenter) {
            // Updates are fetched only when the launcher is enabled. The subscription goes into
            // the presenter's disposables so it is released with the presenter.
            if (supportLauncher.canWriteMessages()) {
                supportLauncher
                    .getSupportStatus()
                    .subscribe(
                        MultiModeCallbackHandler(3, this),
                        ErrorConsumer.DEFAULT
                    )
                    .also(disposables::add)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        infoItem = null
    }

    companion object {
        /** Read by SupportDiModules kind 0 (the new-message widget's visibility callback); no meaning of its own. */
        const val VIEW_TYPE = 0
    }
}
