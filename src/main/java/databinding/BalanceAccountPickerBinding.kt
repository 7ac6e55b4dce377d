package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import faq.model.common.uitoolkit.widget.BalanceView

/** View binding of layout/balance_account_picker.xml, written by hand (no view-binding generator runs in this build). */
class BalanceAccountPickerBinding(
    root: RelativeLayout,
    @JvmField val bottomText: TextView,
    @JvmField val errorText: TextView,
    @JvmField val middleText: TextView,
    @JvmField val topText: TextView,
    @JvmField val valueBalanceView: BalanceView,
    @JvmField val valueOtherBalanceView: BalanceView,
) : ViewBinding {
    private val rootView: RelativeLayout = root

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BalanceAccountPickerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BalanceAccountPickerBinding {
            val root = inflater.inflate(R.layout.balance_account_picker, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): BalanceAccountPickerBinding = BalanceAccountPickerBinding(
            root = rootView as RelativeLayout,
            bottomText = find(rootView, R.id.bottom_text),
            errorText = find(rootView, R.id.error_text),
            middleText = find(rootView, R.id.middle_text),
            topText = find(rootView, R.id.top_text),
            valueBalanceView = find(rootView, R.id.value_balance_view),
            valueOtherBalanceView = find(rootView, R.id.value_other_balance_view),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
