package nb.features.customerconsent.view

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.ui.util.readRawResourceText
import nb.features.customerconsent.R

/**
 * The settings screen "settings_consent_info": tells the customer about consents with the two
 * "about consents" texts (HTML raw resources, links tappable), one below the other. A text that
 * cannot be read is left out.
 */
class CustomerConsentInfoFragment : Fragment() {

    /**
     * The presenter of the consent screen this fragment shows, when one drives it; the click
     * listeners shared with it cast it to the presenter they drive.
     */
    @JvmField
    var presenter: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val margin = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(margin, margin, margin, margin)
        }
        listOf(R.raw.aboutconsentstop, R.raw.aboutconsentsbottom).forEach { resId ->
            val text = context.readRawResourceText(resId) ?: return@forEach
            content.addView(TextView(context).apply {
                this.text = Html.fromHtml(text, 0)
                movementMethod = LinkMovementMethod.getInstance()
            })
        }
        return NestedScrollView(context).apply { addView(content) }
    }
}
