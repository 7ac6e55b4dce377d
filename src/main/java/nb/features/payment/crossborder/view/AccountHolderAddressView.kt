/*
 * A vertical LinearLayout that inflates a group of cross-border recipient address fields (street,
 * town, a third line), a country picker and a country error label, then forwards setters and
 * getters to those bound views. The AppVariant config is looked up when the view is built, and in
 * the Norway market the address info is shown and each field gets its own line label. Callers set
 * listeners, text, length limits and errors after construction, since the binding exists only once
 * bindViews has run.
 */
package nb.features.payment.crossborder.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import presenter.resolveDependency
import market.isNorwayMarket
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.payment.R
import nb.features.payment.databinding.PaymentAccountHolderAddressFieldsBinding

class AccountHolderAddressView : LinearLayout {
    /**
     * Property initializers run before the constructor bodies call bindViews, so the config is
     * ready for the market check.
     */
    private val config: AppVariant = resolveDependency(AppVariant::class.java)

    /**
     * Both constructors assign this through bindViews; any accessor used before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PaymentAccountHolderAddressFieldsBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bindViews()
    }

    private fun bindViews() {
        LayoutInflater.from(context).inflate(R.layout.payment_account_holder_address_fields, this)
        // Binding to this works because the two-argument inflate has just attached the layout's
        // views as children of this view.
        binding = PaymentAccountHolderAddressFieldsBinding.bind(this).apply {
            // In other markets the address info keeps its layout visibility and the fields keep
            // the names set in the layout.
            if (config.isNorwayMarket()) {
                addressInfo.visibility = View.VISIBLE
                streetAddressEditfield.setFieldName(resources.getString(UiToolkitR.string.Payment_CrossBorder_RecipientAddress_Line1))
                townAddressEditfield.setFieldName(resources.getString(UiToolkitR.string.Payment_CrossBorder_RecipientAddress_Line2))
                thirdAddressEditfield.setFieldName(resources.getString(UiToolkitR.string.Payment_CrossBorder_RecipientAddress_Line3))
            }
        }

        orientation = VERTICAL
    }

    fun setStreetAddressTextChangedListener(
        textChangedListener: TextWatcher?
    ) = binding.streetAddressEditfield.addTextWatcher(textChangedListener)

    fun setThirdAddressTextChangedListener(
        textChangedListener: TextWatcher?
    ) = binding.thirdAddressEditfield.addTextWatcher(textChangedListener)

    fun setTownAddressTextChangedListener(
        textChangedListener: TextWatcher?
    ) = binding.townAddressEditfield.addTextWatcher(textChangedListener)

    fun setStreetAddressText(streetAddressText: String?) {
        binding.streetAddressEditfield.setText(streetAddressText)
    }

    fun setThirdAddressText(thirdAddressText: String?) {
        binding.thirdAddressEditfield.setText(thirdAddressText)
    }

    fun setTownAddressText(townAddressText: String?) {
        binding.townAddressEditfield.setText(townAddressText)
    }

    fun getStreetAddressText() = binding.streetAddressEditfield.getTextString()

    fun getThirdAddressText() = binding.thirdAddressEditfield.getTextString()

    fun getTownAddressText() = binding.townAddressEditfield.getTextString()

    /**
     * One value caps both the input and the visible counter, so with a length of 35 the field
     * accepts at most 35 characters and its counter counts against 35.
     */
    fun setStreetAddressLengthLimit(length: Int) {
        binding.streetAddressEditfield.apply {
            setMaxInputLength(length)
            setMaxCounterLength(length)
            isCounterEnabled = true
        }
    }

    fun setThirdAddressLengthLimit(length: Int) {
        binding.thirdAddressEditfield.apply {
            setMaxInputLength(length)
            setMaxCounterLength(length)
            isCounterEnabled = true
        }
    }

    fun setTownAddressLengthLimit(length: Int) {
        binding.townAddressEditfield.apply {
            setMaxInputLength(length)
            setMaxCounterLength(length)
            isCounterEnabled = true
        }
    }

    fun setCountryName(countryName: String) {
        binding.countryPicker.setPrimaryText(countryName)
    }

    /**
     * This only ever makes the label visible: passing null clears the text but leaves the label
     * shown, and nothing in this view hides it again.
     */
    fun setCountryErrorLabel(errorMessage: String?) {
        binding.countryErrorLabel.apply {
            visibility = View.VISIBLE
            text = errorMessage
        }
    }

    fun setCountryOnClickListener(listener: View.OnClickListener?) {
        binding.countryPicker.setOnClickListener(listener)
    }

    fun setStreetAddressErrorLabel(errorMessage: String) {
        binding.streetAddressEditfield.setError(errorMessage)
    }

    fun setThirdAddressErrorLabel(errorMessage: String) {
        binding.thirdAddressEditfield.setError(errorMessage)
    }

    fun setTownAddressErrorLabel(errorMessage: String) {
        binding.townAddressEditfield.setError(errorMessage)
    }
}
