package insights

import Y7.f_2
import Y7.k
import Y7.l_2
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

/**
 * Forwards BridgeView callbacks for one item to its panel holder.
 */
class CytezoPanelListener(
    val panel: InsightsPanelHolder,
    val item: CytezoPanelViewData
) : BridgeView.d_2() {

    override fun a(status: l_2?) {
        when (status) {
            // A null status is treated as loading; MAINTENANCE leaves the panel as it is.
            null, l_2.IDLE, l_2.IN_PROGRESS, l_2.LOADING -> panel.showLoading(item)
            l_2.READY -> panel.showContent()
            l_2.MAINTENANCE -> Unit
        }
    }

    /**
     * Every error is logged, with null mapped to its own code.
     */
    override fun b(errorType: k?) {
        with(
            when (errorType) {
                null -> SubaioErrorCode.CYTEZO_ERROR_NULL
                k.NO_TEMPLATE -> SubaioErrorCode.CYTEZO_ERROR_NO_TEMPLATE
                k.VIEW_TIMEOUT -> SubaioErrorCode.CYTEZO_ERROR_VIEW_TIMEOUT
                k.INTERNAL_ERROR -> SubaioErrorCode.CYTEZO_ERROR_INTERNAL_ERROR
                k.UNDERLYING -> SubaioErrorCode.CYTEZO_ERROR_UNDERLYING
            }
        ) {
            Analytics.logMessage(
                null,
                "cytezo_error",
                String.format("failed to get cytezo data, reason:%s", this.toString()),
                null
            )
        }

        // INTERNAL_ERROR shows the content view; every other type, null included, shows the error
        // view.
        if (errorType != k.INTERNAL_ERROR) {
            panel.showError()
        } else {
            panel.showContent()
        }
    }

    override fun c() = Unit

    /**
     * Passed on as is, null included; dropped when no resultListener is set.
     */
    override fun d(sessionToken: f_2?) {
        panel.resultListener?.invoke(sessionToken)
    }

    override fun e(title: String?) {
        (panel.itemView as NccAccordionView).subtitle = (
            SpannedString(
                SpannableStringBuilder().apply {
                    // The format argument is empty; the title is appended afterwards so it can
                    // carry its own style.
                    append(
                        panel.itemView.context.getString(
                            R.string.PFM_HH_RecurringTransactions_Average,
                            ""
                        )
                    )
                    // Start of the title, e.g. a prefix of 8 characters and title "120" make the
                    // bold span cover 8 to 11.
                    val length = length
                    append(title)
                    setSpan(StyleSpan(Typeface.BOLD), length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
        )
    }
}
