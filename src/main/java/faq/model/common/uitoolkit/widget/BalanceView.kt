/*
 * Renders a BigDecimal amount and an optional currency as one spanned text, with its own typeface
 * and text appearance for the integer, fraction and currency parts, plus a speech span and an
 * optional color over the whole. Styles come from XML through readStyleAttributes or from setters,
 * and each setter re-renders through updateBalance, which passes the stored amount and currency to
 * renderBalance. Apart from state restore, renderBalance is the only place that stores
 * balanceAmount and currency. Instance state is saved as a Bundle under a key built from the
 * parent and slot, so the balance is kept even when the view has no id.
 */
package faq.model.common.uitoolkit.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TtsSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import app.factories.NumberFormats
import app.factories.decimalPlaces
import app.factories.formatFractionOnly
import app.ui.util.ThemeAttributes
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import p2.f_2
import ui.controls.TypefaceSpan
import androidx.core.os.BundleCompat
/**
 * Balance view to show balance and optionally currency that are set programmatically.
 */
class BalanceView : androidx.appcompat.widget.AppCompatTextView {

  /**
   * integerFont, decimalFont and currencyFont stay 0 here, since only readStyleAttributes sets
   * them.
   */
  constructor(context: Context) : super(context, null)

  /**
   * Property initializers run before this body, so the attribute values read here replace the
   * defaults instead of being overwritten by them.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    readStyleAttributes(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defRes: Int) : super(context, attrs, defRes) {
    readStyleAttributes(context, attrs)
  }

  /**
   * Font resource ids derived from the three styles; because only readStyleAttributes sets them, a
   * later style change through a setter does not change the font.
   */
  private var integerFont = 0
  private var decimalFont = 0
  private var currencyFont = 0

  /**
   * Text style for integer part of the monetary balance.
   */
  var balanceStyle: Int = NccR.style.NccText_Medium_Regular
    /**
     * Re-renders at once with the stored amount and currency; while no amount is set this shows
     * the blank placeholder.
     */
    @JvmName("assignBalanceStyle") set(value) {
      field = value
      updateBalance()
    }

  /**
   * Text style for decimal part of the monetary balance.
   */
  var balanceDecimalStyle: Int = NccR.style.NccText_Medium_Regular
    @JvmName("assignBalanceDecimalStyle") set(value) {
      field = value
      updateBalance()
    }

  /**
   * Main text color for the balance text.
   */
  var balanceColor: Int = 0
    /**
     * Holds a color resource id, not a color value: renderBalance passes it to getColor, and 0
     * means no color span is added.
     */
    @JvmName("assignBalanceColor") set(value) {
      field = value
      updateBalance()
    }

  /**
   * Text style for currency part of the monetary balance.
   */
  var balanceCurrencyStyle: Int = NccR.style.NccText_Medium_Regular
    @JvmName("assignBalanceCurrencyStyle") set(value) {
      field = value
      updateBalance()
    }

  /** Function forms of the style setters above, as callers call them. */
  fun setBalanceStyle(style: Int) {
    // Assigns through the property so that its custom setter and the re-render run.
    balanceStyle = style
  }

  fun setBalanceDecimalStyle(style: Int) {
    balanceDecimalStyle = style
  }

  fun setBalanceColor(color: Int) {
    balanceColor = color
  }

  fun setBalanceCurrencyStyle(style: Int) {
    balanceCurrencyStyle = style
  }

  /**
   * Balance as currently displayed.
   */
  val balanceString: String?
    get() = text?.toString()

  /**
   * Balance decimal value, set programmatically.
   */
  var balance: BigDecimal?
    get() = balanceAmount ?: BigDecimal.ZERO
    set(value) {
      // Goes through updateBalance with a null currency, so any currency shown before is cleared;
      // the getter gives ZERO rather than null when no amount is set.
      updateBalance(value, null)
    }

  /**
   * Optional currency string shown in the balance.
   */
  var currency: String? = null
    /**
     * Changes only through renderBalance and onRestoreInstanceState.
     */
    private set

  /**
   * The amount last rendered; null means the single-space placeholder is shown.
   */
  private var balanceAmount: BigDecimal? = null

  /**
   * The integer, fraction and optional currency parts are appended in order, each with its own
   * spans, then the speech and color spans are laid over the whole, and amount and currency become
   * the stored state. A null amount gives a single space styled with balanceStyle instead.
   */
  fun renderBalance(
    currency: String?,
    amount: BigDecimal?,
    forceShowZeroDecimals: Boolean,
  ) {

    val text: CharSequence
    if (amount != null) {
      val tts = TtsSpan.MoneyBuilder()
      val integerString = NumberFormats.formatRoundedDown(amount)
      // The fraction keeps the amount's own decimal places, with a minimum of two: if
      // decimalPlaces() reports 0 or 1, two are requested, and if it reports 3, three are.
      val decimalString = amount.formatFractionOnly(amount.decimalPlaces().coerceAtLeast(2))
      tts.setIntegerPart(integerString)
      // Speech gets only the fraction's digits, because \D removes every non-digit, such as a
      // separator.
      tts.setFractionalPart(decimalString.replace("""\D""".toRegex(), ""))

      if (!currency.isNullOrEmpty()) {
        tts.setCurrency(currency)
      }

      val wholeTextSpans = ArrayList<Any>().apply {
        add(tts.build())

        if (balanceColor != 0) {
          add(ForegroundColorSpan(context.getColor(balanceColor)))
        }
      }

      // integer, fraction and currency parts each get their own spans
      val sb = SpannableStringBuilder()

      // start is read before appending, so each span covers exactly the new part; after an integer
      // part of "12", the fraction spans start at index 2.
      fun render(text: String, specs: Array<Any?>) {

        val start = sb.length
        sb.append(text)

        var i = 0

        while (i < specs.size) {
          sb.setSpan(specs[i], start, sb.length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
          i++
        }
      }

      render(integerString, arrayOf(createTypefaceSpan(integerFont), TextAppearanceSpan(context, balanceStyle)))
      render(
        decimalString,
        arrayOf(createTypefaceSpan(decimalFont), TextAppearanceSpan(context, balanceDecimalStyle))
      )

      if (!currency.isNullOrEmpty()) {
        // With forceShowZeroDecimals true no currency suffix is drawn, though a non-empty currency
        // still goes into the speech span and is stored.
        if (!(forceShowZeroDecimals)) {
          render(
            " $currency",
            arrayOf(
              createTypefaceSpan(currencyFont),
              TextAppearanceSpan(context, balanceCurrencyStyle)
            )
          )
        }
      }

      // Whole-text spans are set last, over the final length, so they cover every part appended
      // above.
      for (span in wholeTextSpans) {
        sb.setSpan(span, 0, sb.length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      }

      text = SpannedString(sb)
    } else {
      val sb = SpannableStringBuilder()
      val span = TextAppearanceSpan(context, balanceStyle)
      sb.append(' ')
      sb.setSpan(span, 0, sb.length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      text = SpannedString(sb)
    }

    setText(text, android.widget.TextView.BufferType.SPANNABLE)
    // Stored after the text is set; updateBalance reads these as its defaults.
    this.balanceAmount = amount
    this.currency = currency
  }

  /**
   * Falls back to the default typeface when the font id can't be resolved as a resource; any other
   * exception propagates.
   */
  private fun createTypefaceSpan(fontResId: Int): TypefaceSpan {
    val typeface: Typeface = try {
      f_2.a(context, fontResId)
    } catch (e: Resources.NotFoundException) {
      Typeface.DEFAULT
    }
    return TypefaceSpan(typeface)
  }

  fun updateBalance(
    balance: BigDecimal? = this.balanceAmount,
    currency: String? = this.currency,
    forceShowZeroDecimals: Boolean = false,
  ) {
    // With forceShowZeroDecimals true the currency is passed as null, so it is also cleared from
    // the stored state.
    renderBalance(currency.takeUnless { forceShowZeroDecimals }, balance, forceShowZeroDecimals)
  }

  /**
   * Each style is assigned through its property before its font is derived from it; every one of
   * these setters re-renders, which shows the placeholder while no amount is set.
   */
  private fun readStyleAttributes(context: Context, attrs: AttributeSet) {
    val typedArray: TypedArray =
      context.obtainStyledAttributes(
        attrs, R.styleable.BalanceView,
        0, 0
      )

    balanceStyle = typedArray.getResourceId(
      R.styleable.BalanceView_textAppearanceInt,
      NccR.style.NccText_Medium_Regular
    )
    integerFont = ThemeAttributes.getFontFamilyResId(context, balanceStyle)

    balanceDecimalStyle = typedArray.getResourceId(
      R.styleable.BalanceView_textAppearanceDec,
      NccR.style.NccText_Medium_Regular
    )
    decimalFont = ThemeAttributes.getFontFamilyResId(context, balanceDecimalStyle)

    balanceCurrencyStyle = typedArray.getResourceId(
      R.styleable.BalanceView_textAppearanceCur,
      NccR.style.NccText_Medium_Regular
    )
    currencyFont = ThemeAttributes.getFontFamilyResId(context, balanceCurrencyStyle)

    balanceColor = typedArray.getResourceId(R.styleable.BalanceView_balanceTextColor, 0)

    // Sample balance and currency are read from XML only in the layout preview; at runtime the
    // amount stays unset here.
    if (isInEditMode) {
      val balance = typedArray.getString(R.styleable.BalanceView_balance)
      val currency = typedArray.getString(R.styleable.BalanceView_balanceViewCurrency)
      if (balance != null) {
        // toBigDecimal throws NumberFormatException on a non-numeric sample value.
        updateBalance(balance.toBigDecimal(), currency)
      }
    }

    typedArray.recycle()
  }

  /**
   * This joins the parent id and own id with a separator, e.g. parent 12 and id 345 give "12/345".
   * Without an own id, the child index in the parent is used as "#index". Its hashCode is the
   * container key. With no View parent it is null.
   */
  private val key: String?
    get() {
      val parentView = parent
      return if (parentView is View) {
        // A View parent that is not a ViewGroup gives the slot "#null", because the index lookup
        // yields null.
        val slot = if (id == View.NO_ID) "#" + (parentView as? ViewGroup)?.indexOfChild(this) else "" + id
        "" + parentView.id + "/" + slot
      } else null
    }

  /**
   * Its own entry is looked up by the key's hash and restored directly, skipping the superclass
   * lookup by view id; the superclass is used when there is no key or no entry.
   */
  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    val key = this.key

    if (key != null) {
      val state: Parcelable? = container[key.hashCode()]

      if (state != null) {
        onRestoreInstanceState(state)
      } else {
        super.dispatchRestoreInstanceState(container)
      }
    } else {
      super.dispatchRestoreInstanceState(container)
    }
  }

  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
    val key = this.key

    if (key != null) {
      // Stored under the key's hash instead of the view id, so the entry follows the parent id and
      // slot.
      container.put(key.hashCode(), onSaveInstanceState())
    } else {
      super.dispatchSaveInstanceState(container)
    }
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state is Bundle) {

      // An absent BALANCE entry, as saved for a null amount, leaves the amount and currency
      // unchanged.
      val balance: String? = state.getString("BALANCE")
      if (balance != null) {
        this.balanceAmount = balance.toBigDecimal()
        this.currency = state.getString("CURRENCY")

        updateBalance()
      }
      super.onRestoreInstanceState(BundleCompat.getParcelable(state, "SUPER_STATE", Parcelable::class.java))
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun onSaveInstanceState(): Parcelable {
    val bundle = Bundle()
    // toPlainString avoids exponent form, e.g. 1E+3 is saved as "1000", which toBigDecimal reads
    // back.
    bundle.putString("BALANCE", balanceAmount?.toPlainString())
    bundle.putString("CURRENCY", currency)
    // The superclass state is wrapped here so onRestoreInstanceState can unwrap it from
    // SUPER_STATE.
    bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState())
    return bundle
  }
}
