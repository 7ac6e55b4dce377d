/*
 * Input form with three parts: a social security number field, a phone number field and a
 * checklist item. Init inflates the layout and calls setupInput, so the three lateinit views are
 * set once construction ends. Each input's filters are replaced with a single custom filter, and
 * checklist taps go to checkListListener.
 */
package nb.features.assistant_common.messages.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import click.onClick
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import presenter.resolve
import app.ui.input.PhoneNumberInputFilter
import app.ui.input.VariantInputFilter
import nb.common.config.AppVariant
import nb.features.assistant_common.R

class MessageEstateMatters(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    lateinit var checklist: NccSingleTextItem
        private set
    lateinit var ssn: NccInputField
        private set
    lateinit var phoneNumber: NccInputField
        private set
    var checkListListener: CheckListListener? = null

    init {
        inflate(context, R.layout.message_estate_fields, this)
        setupInput()
    }

    private fun setupInput() {
        ssn = findViewById<NccInputField>(R.id.social_security_number)
        val appVariant = resolve(AppVariant::class.java)
        // The filter is built with the AppVariant found by resolve. Assigning a new array removes
        // any filters the input already had.
        ssn.getInput().filters = arrayOf<InputFilter>(VariantInputFilter(appVariant))
        phoneNumber = findViewById<NccInputField>(R.id.phone_number)
        phoneNumber.getInput().filters = arrayOf<InputFilter>(PhoneNumberInputFilter())
        checklist = findViewById<NccSingleTextItem>(R.id.checklist)
        // Taps are ignored while checkListListener is null.
        checklist.onClick { checkListListener?.handle(it) }
    }

    interface CheckListListener {
        fun handle(view: View)
    }
}
