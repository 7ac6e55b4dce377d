/*
 * Shows a full-screen direct debit help dialog. onCreate sets the dialog style before the dialog
 * is built, onCreateView inflates the layout and sends the help analytics event, and onViewCreated
 * wires the close button.
 */
package app.directdebit4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.owner.BaseDialogFragment
import app.ui.util.sendEventWithDefaults
import app.ui2.ClickHandler
import com.cydalia.ncc.R as NccResources
import nb.features.directdebit.R as AppResources

class DirectDebitInfoFragment : BaseDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(AppResources.id.close_button).setOnClickListener(ClickHandler(1, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, NccResources.style.NccFullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(AppResources.layout.direct_debit_info_fragment, group, false)
        // The event is sent on every view creation, so a recreated view sends it again.
        sendEventWithDefaults("/payments/direct-debit/help")
        return view
    }
}
