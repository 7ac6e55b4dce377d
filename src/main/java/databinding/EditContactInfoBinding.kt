package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R

/** View binding of layout/edit_contact_info_fragment.xml, written by hand (no view-binding generator runs in this build). */
class EditContactInfoBinding(
    root: ScrollView,
    @JvmField val customerEmail: View,
    @JvmField val customerInfo: View,
    @JvmField val countryCode: View,
    @JvmField val mobileNumber: View,
    @JvmField val customerName: View,
    @JvmField val saveButton: View,
) : ViewBinding {
    private val rootView: ScrollView = root

    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EditContactInfoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditContactInfoBinding {
            val root = inflater.inflate(R.layout.edit_contact_info_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): EditContactInfoBinding = EditContactInfoBinding(
            root = rootView as ScrollView,
            customerEmail = find(rootView, R.id.customer_email),
            customerInfo = find(rootView, R.id.customer_info),
            countryCode = find(rootView, R.id.country_code),
            mobileNumber = find(rootView, R.id.mobile_number),
            customerName = find(rootView, R.id.customer_name),
            saveButton = find(rootView, R.id.save_button),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
