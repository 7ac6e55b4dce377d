/*
 * Connects a BridgeView's callbacks to one InsightsPanelHolder and the CytezoPanelViewData it is
 * showing. Status changes switch the panel between its loading and content views. Errors are
 * logged to Analytics as a SubaioErrorCode and then shown as either the error view or the content.
 * Session tokens are passed on to the panel's resultListener, and a reported title becomes the
 * accordion's bold-valued subtitle.
 */
package insights

import app.fintech.bridge.ErrorType
import app.fintech.bridge.SessionToken
import app.fintech.bridge.Status2
import app.analytics2.Analytics
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.cydalia.ncc.NccAccordionView
import com.cytezo.fintechbridge.BridgeView
import app.insights.model.CytezoPanelViewData
import faq.model.common.uitoolkit.R
import tracking.SubaioErrorCode

class CytezoPanelListener(
    val panel: InsightsPanelHolder,
    val item: CytezoPanelViewData
) : BridgeView.BridgeListener() {

    override fun onStatusChanged(status: Status2?) {
        when (status) {
            // A null status is treated as loading; EMPTY and ERRORED leave the panel as it is
            // (an error arrives through onError).
            null, Status2.INITIALIZING, Status2.LOADING -> panel.showLoading(item)
            Status2.RUNNING -> panel.showContent()
            Status2.EMPTY, Status2.ERRORED -> Unit
        }
    }

    override fun onError(errorType: ErrorType?) {
        with(
            when (errorType) {
                null -> SubaioErrorCode.CYTEZO_ERROR_NULL
                ErrorType.NO_TEMPLATE -> SubaioErrorCode.CYTEZO_ERROR_NO_TEMPLATE
                ErrorType.VIEW_TIMED_OUT -> SubaioErrorCode.CYTEZO_ERROR_VIEW_TIMEOUT
                ErrorType.INTERNAL_ERROR -> SubaioErrorCode.CYTEZO_ERROR_INTERNAL_ERROR
                ErrorType.UNDERLYING -> SubaioErrorCode.CYTEZO_ERROR_UNDERLYING
            }
        ) {
            Analytics.logException(
                null,
                "cytezo_error",
                String.format("failed to get cytezo data, reason:%s", this.toString()),
                null
            )
        }

        // INTERNAL_ERROR is logged like the rest but keeps the content visible instead of the
        // error view.
        if (errorType != ErrorType.INTERNAL_ERROR) {
            panel.showError()
        } else {
            panel.showContent()
        }
    }

    override fun onReady() = Unit

    /**
     * Passed on as is; dropped when no resultListener is set.
     */
    override fun onNavigate(sessionToken: SessionToken) {
        panel.resultListener?.invoke(sessionToken)
    }

    /**
     * The cast holds because InsightsPanelHolder.createView builds an NccAccordionView; the prefix
     * string is formatted with an empty argument and the title follows it.
     */
    override fun onTitle(title: String?) {
        (panel.itemView as NccAccordionView).subtitle = (
            SpannedString(
                SpannableStringBuilder().apply {
                    append(
                        panel.itemView.context.getString(
                            R.string.PFM_HH_RecurringTransactions_Average,
                            ""
                        )
                    )
                    // Prefix length taken before the title is appended, so the bold span covers
                    // only the title: a 9-character prefix plus "12.50" gives a span from 9 to 14.
                    // A null title gives a zero-width span.
                    val length = length
                    append(title.orEmpty())
                    setSpan(StyleSpan(Typeface.BOLD), length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
        )
    }
}
