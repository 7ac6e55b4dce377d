/*
 * Wraps an inflated amount input and keeps a parsed BigDecimal amount and a currency string beside
 * it. Text moves two ways. updateAmountText formats the stored amount into the field, removing the
 * watcher while it writes. AmountTextWatcher parses what the user types back into amount and
 * reports an AmountAndCurrency through its callback. Both paths do nothing once the default locale
 * differs from the one captured at construction. amountFieldTextWatcher is lateinit and must be
 * assigned before updateAmountText writes new text, or reading it throws.
 */
package nb.features.welleza.ui.groundsofdispute

import app.analytics.AccountNumberFormatter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.disputes.binding.InputFieldBinding
import com.cydalia.ncc.NccInputField
import app.callbacks3.DeferredTask
import app.callbacks3.EventCallback
import app.factories.NumberFormats
import app.welleza.groundsofdispute.AmountAndCurrency
import nb.features.welleza.R
import app.ui.util.DecimalInput
import app.ui6.AmountTextWatcher as BaseAmountTextWatcher
import java.math.BigDecimal
import java.util.Locale

class AmountField(context: Context, attrs: AttributeSet?) :
  CoordinatorLayout(context, attrs) {

  val inputField: NccInputField
  var amount: BigDecimal? = null
  var currency: String? = null
  /**
   * Captured once, so both text paths can tell whether the default locale has changed since this
   * view was built.
   */
  private val locale = Locale.getDefault()
  lateinit var amountFieldTextWatcher: AmountTextWatcher

  init {
    val root = LayoutInflater.from(getContext()).inflate(R.layout.grounds_of_dispute_amount_input, this, /* attachToRoot = false */ false)
    addView(root)
    if (root == null) {
      throw NullPointerException("rootView")
    }

    // The inflated root is cast straight to NccInputField, so the layout's root element must be
    // that type or a ClassCastException is thrown.
    inputField = InputFieldBinding(root as NccInputField).rootView
  }

  companion object {
    const val DEFAULT_INDEX = 0

    @JvmStatic
    fun AmountField.updateAmountText(onDone: DeferredTask, forceUpdate: Boolean) {
      // A null amount gives an empty string either way. On a forced update the formatted text is
      // also passed through DecimalInput.sanitizeDecimal; otherwise the formatted text with its
      // symbol is used as is.
      val newValue = if (forceUpdate) {
        amount?.let {
          val amountText = NumberFormats.formatWithSymbol(null, it)
          DecimalInput.sanitizeDecimal(amountText.orEmpty())
        }.orEmpty()
      } else {
        amount?.let {
          amount?.let { value -> NumberFormats.formatWithSymbol(null, value) }.orEmpty()
        }.orEmpty()
      }

      // The watcher is detached while the text is set, so the change is not reported back
      if (getText() != newValue && locale == Locale.getDefault()) {
        inputField.removeTextWatcher(amountFieldTextWatcher)
        inputField.setText(newValue)
        inputField.addTextWatcher(amountFieldTextWatcher)
      }

      // onDone runs only for forced updates, and it runs even when the text was already equal and
      // nothing was written.
      if (forceUpdate) {
        onDone()
      }
    }
  }

  private fun getText(): String? {
    return inputField.getTextString()
  }

  inner class AmountTextWatcher(private val amountChangedCallback: EventCallback) :
    BaseAmountTextWatcher(16) {
    override fun onAmountChanged() {
      if (locale != Locale.getDefault()) {
        return
      }
      val text = getText()
      // The text is trimmed before parsing, so surrounding spaces do not affect the result.
      val parsedAmount =
        AccountNumberFormatter.parseAmountString(text?.trim())
      // A blank currency becomes null. For example, " EUR " gives "EUR" and " " gives null.
      val newAmountAndCurrencyObject = AmountAndCurrency(parsedAmount, currency?.trim()?.takeIf { it.isNotBlank() })

      // The amount is stored before the callback runs, so a callback that reads amount sees the
      // new value.
      this@AmountField.amount = parsedAmount
      amountChangedCallback(newAmountAndCurrencyObject)
    }
  }
}
