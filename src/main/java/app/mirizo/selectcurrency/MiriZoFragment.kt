/*
 * Runs a two-field currency calculator on CurrencyConverterPresenter. Typing in a field parses its
 * text, stores the amount and the field's index on the presenter and asks it to convert. The
 * presenter calls back through the MiriZoView methods to show loading, error, content, currencies,
 * amounts and the last update date. The binding is built by hand in onCreateView and cleared in
 * onDestroyView, so getBinding, and every view method using it, works only while the view exists.
 * Any fragment result under request_currency_key goes to the presenter's onCurrencyReceived.
 */
package app.mirizo.selectcurrency

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.SwitchClickListener
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.card.rates.RequestFactory
import app.currency.Currency2
import app.factories.NumberFormats
import app.fragment.BaseMvpFragment
import app.navigation.ActionClickListener
import app.ui.layout.ViewHelpers
import app.ui.listeners2.MultiActionClickListener
import app.ui.util.ActivityUtils
import app.ui6.AmountTextWatcher
import app.uihelpers.CallbackDispatcher
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccLoadingScreen
import currencyconverter.CurrencyConverterPresenter
import databinding.CurrencyCalculatorBinding
import dates.formatDateRange
import mvp.Presenter
import java.math.BigDecimal
import java.time.LocalDate
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.mirizo.R as CalculatorR
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.setFragmentResultListener
import androidx.activity.addCallback

class MiriZoFragment : BaseMvpFragment<MiriZoView, CurrencyConverterPresenter>(), MiriZoView, ScreenInfo {

    /**
     * Watches amount edits and always ends in a conversion for the focused field: text that throws
     * NumberFormatException or ArithmeticException while parsing sets the amount to zero instead
     * of failing.
     */
    inner class AmountInputAction : AmountTextWatcher(9) {
        override fun onAmountChanged() {
            val ourInputField = getInputField(focusedIndex)
            val presenter1 = presenter as CurrencyConverterPresenter
            val focusedIndex = focusedIndex
            // textString is asserted non-null, so a field without text throws NullPointerException
            // here before the presenter is updated.
            val inputString = ourInputField.textString!!
            // The index is stored before parsing, so it is set even when the amount falls back to
            // zero.
            presenter1.selectedIndex = focusedIndex
            try {
                val parseAmount = CurrencyConverterPresenter.parseAmount(inputString)
                presenter1.amount = parseAmount
            } catch (e: NumberFormatException) {
                presenter1.amount = BigDecimal.ZERO
            } catch (e: ArithmeticException) {
                presenter1.amount = BigDecimal.ZERO
            }

            presenter1.convertAmount(focusedIndex)
        }
    }

    /**
     * Index of the focused input field.
     */
    var focusedIndex: Int = 0

    /**
     * Non-null only from a successful onCreateView until onDestroyView; other code reads it
     * through getBinding.
     */
    var _binding: CurrencyCalculatorBinding? = null

    private val accountPresenter: CurrencyConverterPresenter
        get() = presenter as CurrencyConverterPresenter

    override fun createPresenter(): CurrencyConverterPresenter {
        return CurrencyConverterPresenter(requestFactory, variant, sharedPreferences)
    }

    /**
     * Resolved once when the fragment is constructed, unlike sharedPreferences and requestFactory
     * below, which repeat the B0.q0_2 call on every access.
     */
    val variant: AppVariant = B0.q0_2.b(this).b(AppVariant::class, null, null)

    private val sharedPreferences: SharedPreferences
        get() = B0.q0_2.b(this).b(SharedPreferences::class, null, null)

    private val requestFactory: RequestFactory
        get() = B0.q0_2.b(this).b(RequestFactory::class, null, null)

    override fun getText2(): CharSequence? =
        null

    override fun getCategory(): String =
        "/currency-calculator"

    override fun getUrl(): String? =
        null

    val amountInputAction = AmountInputAction()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result key argument is ignored; the whole result Bundle goes to the presenter.
        setFragmentResultListener("request_currency_key") { resultKey, result -> accountPresenter.onCurrencyReceived(result) }
        // With this fragment as lifecycle owner, the back-press callback is active only while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { CallbackDispatcher(7, this@MiriZoFragment).invoke(this) }
    }

    override fun setAmount(index: Int, amount: BigDecimal) {
        val amountView = getInputField(index)
        amountView.setText(NumberFormats.formatWithSymbol(null, amount))
    }

    override fun showCurrency(index: Int, currency: Currency2) {
        val viewBinding = getBinding()

        // Index 0 picks the first set of views and any other index the second, the same rule
        // getInputField uses.
        val codeView = if (index == 0) viewBinding.currencyCode1 else viewBinding.currencyCode2
        codeView.text = currency.currencyCode

        val nameView = if (index == 0) viewBinding.currencyName1 else viewBinding.currencyName2
        nameView.text = currency.getLocalizedName(requireContext())

        val flagView = if (index == 0) viewBinding.currencyFlag1 else viewBinding.currencyFlag2
        flagView.setImageResource(ViewHelpers.getFlagResourceId(requireContext(), currency.currencyCode))
    }

    override fun showError() {
        val viewBinding = getBinding()
        // Leaves the loading screen's visibility untouched; showLoading is what hides the error
        // view again.
        viewBinding.content.visibility = View.GONE
        viewBinding.errorView.visibility = View.VISIBLE
    }

    override fun showLastUpdated(date: LocalDate?) {
        val viewBinding = getBinding()
        // A null date clears the label; otherwise the label text and the formatted date are joined
        // with one space.
        val lastUpdated = if (date == null) "" else getString(R.string.Currency_Calculator_LastUpdated) + " " + date.formatDateRange();
        viewBinding.lastUpdated.text = lastUpdated
    }

    /**
     * Show content
     */
    override fun showContent() {
        val viewBinding = getBinding()
        // Does not touch the error view, so an error shown earlier stays visible next to the
        // content.
        viewBinding.loadingScreen.visibility = View.GONE
        viewBinding.content.visibility = View.VISIBLE
    }

    /**
     * Display loading view.
     */
    override fun showLoading() {
        val viewBinding = getBinding()
        viewBinding.errorView.visibility = View.GONE
        viewBinding.loadingScreen.visibility = View.VISIBLE
        viewBinding.content.visibility = View.GONE
    }

    fun getInputField(index: Int): NccInputField {
        return if (index == 0) getBinding().currencyAmount1 else getBinding().currencyAmount2
    }

    override fun showCurrencySelection() {
        Analytics.trackScreen("MiriZo-SelectCurrency")
        // Hides the keyboard, then replaces navigation_content_frame with the currency list and
        // adds the transaction to the back stack so it can be popped.
        ActivityUtils.hideKeyboard(view)
        val currencyListFragment = CurrencyListFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.navigation_content_frame, currencyListFragment, null)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(CalculatorR.layout.currency_converter_fragment, container, false)
        // Binds the layout's child views; a missing one fails with its resource name
        var id = CalculatorR.id.content
        // Every failed lookup leaves this block early through return@run, skipping the return of
        // root and falling through to the throw.
        run {
            val content = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = CalculatorR.id.currency_amount1
            val currencyAmount1 = ViewBindings.findChildViewById(view, id) as NccInputField? ?: return@run
            id = CalculatorR.id.currency_amount2
            val currencyAmount2 = ViewBindings.findChildViewById(view, id) as NccInputField? ?: return@run
            id = CalculatorR.id.currency_code_1
            val currencyCode1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = CalculatorR.id.currency_code_2
            val currencyCode2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = CalculatorR.id.currency_flag_1
            val currencyFlag1 = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = CalculatorR.id.currency_flag_2
            val currencyFlag2 = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = CalculatorR.id.currency_name_1
            val currencyName1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = CalculatorR.id.currency_name_2
            val currencyName2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = CalculatorR.id.currency_panel_1
            val currencyPanel1 = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = CalculatorR.id.currency_panel_2
            val currencyPanel2 = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = CalculatorR.id.error_view
            val errorView = ViewBindings.findChildViewById(view, id) as NccError? ?: return@run
            id = CalculatorR.id.last_updated
            val lastUpdated = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = CalculatorR.id.loading_screen
            val loadingScreen = ViewBindings.findChildViewById(view, id) as NccLoadingScreen? ?: return@run
            val root = view as FrameLayout
            _binding = CurrencyCalculatorBinding(root, content, currencyAmount1, currencyAmount2, currencyCode1,
                currencyCode2, currencyFlag1, currencyFlag2, currencyName1, currencyName2, currencyPanel1,
                currencyPanel2, errorView, lastUpdated, loadingScreen)
            return root
        }
        // Reached only after a null lookup; e.g. if loading_screen is missing, id still holds its
        // ID and the message carries that view's full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The binding is dropped before super.onDestroyView, after which getBinding throws until
        // the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setTitle(R.string.Menu_Tools_Currency_Calculator)
        AppBarViewModel.showCloseButton(requireView(), 0, 7)

        val viewBinding = getBinding()

        // Retry and both panel listeners receive this fragment, with the two panels using
        // different listener classes that share the argument 4.
        viewBinding.errorView.setRetryOnClickListener(SwitchClickListener(5, this))

        viewBinding.currencyPanel1.setOnClickListener(ActionClickListener(4, this))
        viewBinding.currencyPanel2.setOnClickListener(MultiActionClickListener(4, this))

        setupInputField(0)
        setupInputField(1)

        // Refresh is requested last, after the binding and listeners exist, since the view methods
        // it may trigger call getBinding.
        accountPresenter.refreshIfStale()
    }

    fun setupInputField(index: Int) {
        val amountView = getInputField(index)
        amountView.setOnFocusChangeListener(AmountFocusListener(this, index))
        // The node text is rebuilt on every request, so it reads the field's current value: the
        // label for index 0 or 1, a comma and the amount text.
        amountView.input.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val descriptionId = if (index == 0) R.string.Currency_Calculator_Upper_Amount else R.string.Currency_Calculator_Lower_Amount
                val description = getString(descriptionId) + ", " + amountView.textString
                info.setText(description)
            }
        }
        )
        amountView.setOnEditorActionListener(AmountEditorActionListener())
    }

    fun getBinding(): CurrencyCalculatorBinding {
        // Throws IllegalStateException with no message when called before onCreateView or after
        // onDestroyView.
        return _binding ?: throw IllegalStateException()
    }
}
