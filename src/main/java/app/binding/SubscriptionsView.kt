package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField

/**
 * View binding of layout/virtual_barcode_input.xml, written by hand (no view-binding generator runs
 * in this build); VirtualBarcodeInputFragment looks the views up and builds it.
 */
class SubscriptionsView(
    root: LinearLayout,
    @JvmField val backButton: ImageView,
    @JvmField val scannerButtonText: TextView,
    @JvmField val scannerViewButton: ImageView,
    @JvmField val virtualBarcodeContent: LinearLayout,
    @JvmField val virtualBarcodeInput: NccInputField,
    @JvmField val virtualBarcodeInputLinearLayout: LinearLayout,
    @JvmField val virtualBarcodeNextButton: NccButton,
) : ViewBinding {
    private val rootView: LinearLayout = root

    override fun getRoot(): LinearLayout = rootView
}
