/*
 * Shows a "send documents" row inside a frame only when the resolved AnalyticsTracker reports that
 * messages may be written, and tells the host through onAttachCallback whether the row was added.
 * The XML-inflation constructors build the row at once. The result is delivered when the view is
 * first attached to a window, or straight away if it is already attached. Because the callback
 * property is read at report time, a host can assign it after inflation and before attach.
 */
package nb.features.support.view

import app.ui.callbacks.ActionCallback
import app.altetec.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccDoubleTextItem
import presenter.resolveDefault
import faq.model.common.uitoolkit.R

class SupportSendDocuments : FrameLayout {

    /**
     * Building from code adds no row and registers no listener, so addSendDocumentsItem must be
     * called explicitly on this path.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addSendDocumentsItem()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addSendDocumentsItem()
    }

    /**
     * Defaults to a no-op, so a result reported before the host assigns a callback is lost.
     */
    var onAttachCallback : (hasItem: Boolean) -> Unit = { _ -> }

    fun addSendDocumentsItem() {
        // Resolved again on every call, so each call sees the tracker's current answer.
        val analyticsManager: AnalyticsTracker = resolveDefault(AnalyticsTracker::class.java)

        // The item is added only when the user may write messages (documents are sent as one), but
        // the callback is reported either way: true when the item was added, false otherwise.
        if (analyticsManager.canWriteMessages()) {
            val item = NccDoubleTextItem(context).apply {
                setPrimaryOnTop(true)
                setPrimaryText(context.getString(R.string.MySupport_SendDocuments_Title))
                setSecondaryText(context.getString(R.string.MySupport_SendDocuments_Description_New))
                setIconItem(R.drawable.attachment_padding_icon)
                setAirySpacing(false)

                // The click is routed through ActionCallback, with the row itself passed as the
                // target.
                ViewClickBinder.bind(this, ActionCallback(3, this))
            }

            addView(item)
            // Set after addView, so only the left padding is set and the row's top, right and
            // bottom padding are forced to zero.
            item.setPadding(resources.getDimensionPixelSize(com.cydalia.ncc.R.dimen.ncc_padding_medium), 0, 0, 0)

            // When already attached, the report is synchronous and happens inside this call.
            if (isAttachedToWindow) {
                onAttachCallback(true)
            } else {
                addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View?) {
                        // The listener removes itself before reporting, so the result is delivered
                        // once; later detach and re-attach cycles report nothing.
                        removeOnAttachStateChangeListener(this)
                        onAttachCallback(true)
                    }

                    override fun onViewDetachedFromWindow(v: View?) {
                        // Nothing to do
                    }
                })
            }
        }
        else {
            // This branch mirrors the one above with false, so the host hears back in both cases.
            if (isAttachedToWindow) {
                onAttachCallback(false)
            } else {
                addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View?) {
                        removeOnAttachStateChangeListener(this)
                        onAttachCallback(false)
                    }

                    override fun onViewDetachedFromWindow(v: View?) {
                        // Nothing to do
                    }
                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object {
        /** Read by app.product.onSupportDocumentsResult (the widget's first attach callback); no meaning of its own. */
        const val requestCode = 0
    }
}
