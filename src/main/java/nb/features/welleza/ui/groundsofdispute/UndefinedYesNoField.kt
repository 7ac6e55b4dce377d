/*
 * A coordinator layout that inflates a yes/no radio layout into itself. At construction it checks
 * that the required child views exist and wraps the title, radio group and error text in a
 * binding.
 */
package nb.features.welleza.ui.groundsofdispute

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import bindings.AccountTransactionsView
import nb.features.welleza.R

class UndefinedYesNoField(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout(context, attrs) {

    val binding: AccountTransactionsView

    init {
        // The layout is inflated detached and then added, so view is the inflated root rather than
        // this container.
        val view = LayoutInflater.from(context).inflate(R.layout.grounds_of_dispute_undefined_yes_no, this, false)
        addView(view)
        fun unbound(id: Int): Nothing {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
        // The yes and no buttons are only checked for presence, and a missing ID throws with the
        // resource name.
        ViewBindings.findChildViewById<RadioButton>(view, R.id.no) ?: unbound(R.id.no)
        val title: TextView = ViewBindings.findChildViewById(view, R.id.title) ?: unbound(R.id.title)
        ViewBindings.findChildViewById<RadioButton>(view, R.id.yes) ?: unbound(R.id.yes)
        val group: RadioGroup = ViewBindings.findChildViewById(view, R.id.yes_no_group) ?: unbound(R.id.yes_no_group)
        val error: TextView = ViewBindings.findChildViewById(view, R.id.yesno_error) ?: unbound(R.id.yesno_error)

        // The layout's root must be a LinearLayout, or this cast fails.
        binding = AccountTransactionsView(view as LinearLayout, title, group, error)
    }

    companion object {
        const val ZERO_VALUE : Int = 0
    }
}
