/*
 * Supplies a fragment whose whole view is one separator, built in code rather than inflated.
 */
package app.payment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.NccSeparator
import fragments.BaseFragment

class SeparatorFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val separator = NccSeparator(requireContext())
        // Full width, with the separator's own height.
        separator.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return separator
    }
}
