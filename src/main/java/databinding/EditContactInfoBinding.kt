package databinding

import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.widget.LceContainerLayout

/**
 * View binding of layout/edit_contact_info_fragment.xml, written by hand (no view-binding generator
 * runs in this build). EditContactInfoFragment looks the views up and builds it.
 */
class EditContactInfoBinding(
    root: ScrollView,
    @JvmField val customerEmail: NccInputField,
    @JvmField val customerInfo: LceContainerLayout,
    @JvmField val countryCode: NccInputField,
    @JvmField val mobileNumber: NccInputField,
    @JvmField val customerName: TextView,
    @JvmField val saveButton: NccButton,
) : ViewBinding {
    private val rootView: ScrollView = root

    override fun getRoot(): ScrollView = rootView
}
