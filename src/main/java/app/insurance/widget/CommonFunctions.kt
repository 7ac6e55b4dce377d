/*
 * Provides static helpers for hash mixing, string building and locale-aware upper-casing, plus an
 * instance whose kind decides what apply_2 returns. Several helpers are aliases that only
 * delegate, so changing the original changes every alias too. The instance holds no state beyond
 * kind, and its construct is independent of kind.
 */
package app.insurance.widget

import app.payments.accounts.ProductList
import com.google.gson.internal.ObjectConstructor
import java.math.BigDecimal
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import org.xml.sax.Attributes
import state.ResultState

/**
 * With kind 0, apply_2 ignores its input and returns ResultState(0). Any other kind casts the
 * value to ProductList and returns a new mutable copy of its products, throwing ClassCastException
 * for anything else.
 */
public class CommonFunctions(@JvmField val kind: Int) : I8.g_2<Any, Any>, ObjectConstructor<Any> {

  companion object {
    @JvmStatic
    fun combineHash(decimal: BigDecimal, offset: Int, multiplier: Int): Int {
      // The multiply runs after the add and Int overflow wraps silently. For example, with hash h,
      // offset 3 and multiplier 31, the result is (h + 3) * 31. BigDecimal hashing depends on
      // scale, so 1.0 and 1.00 give different results.
      return (decimal.hashCode() + offset) * multiplier
    }

    /** Same as [combineHash], under the name the data classes' hashCode use. */
    @JvmStatic
    fun hashCombine(decimal: BigDecimal, offset: Int, multiplier: Int): Int {
      return combineHash(decimal, offset, multiplier)
    }

    @JvmStatic
    fun attributeOrdinal(attributes: Attributes, index: Int): Int {
      // Looks up the local name of the attribute at index and returns the ordinal of whatever that
      // lookup yields.
      return K4.j_2.f_2.a(attributes.getLocalName(index)).ordinal
    }

    @JvmStatic
    fun appendNumber(value: Int, prefix: String): String {
      return StringBuilder(prefix).append(value).toString()
    }

    /** Same as [appendNumber]; for example, appendInt(404, "HTTP ") gives "HTTP 404". */
    @JvmStatic
    fun appendInt(value: Int, prefix: String): String {
      return appendNumber(value, prefix)
    }

    @JvmStatic
    fun joinParts(prefix: String, first: Int, second: Int, separator: String, suffix: String): String {
      // For example, joinParts("(", 2, 5, ", ", ")") gives "(2, 5)".
      return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
    }

    @JvmStatic
    fun appendFlag(suffix: String, builder: StringBuilder, flag: Boolean): String {
      // Appends to the caller's builder rather than to a copy, so the caller's builder keeps the
      // added text. For example, a builder holding "enabled=" with flag true and suffix ")" yields
      // "enabled=true)".
      builder.append(flag)
      builder.append(suffix)
      return builder.toString()
    }

    /** Same as [appendFlag], under the name the toString methods use. */
    @JvmStatic
    fun finishWith(suffix: String, builder: StringBuilder, flag: Boolean): String {
      return appendFlag(suffix, builder, flag)
    }

    /** Same as [appendFlag], under its short name. */
    @JvmStatic
    fun f(suffix: String, builder: StringBuilder, flag: Boolean): String {
      return appendFlag(suffix, builder, flag)
    }

    @JvmStatic
    fun upperCase(locale: Locale, localeMessage: String, text: String, targetLocale: Locale, resultMessage: String): String {
      // Only targetLocale drives the conversion. The locale argument is only null-checked, and a
      // null fails with localeMessage as the named expression.
      Intrinsics.checkNotNullExpressionValue(locale, localeMessage)
      val upper = text.uppercase(targetLocale)
      Intrinsics.checkNotNullExpressionValue(upper, resultMessage)
      return upper
    }
  }

  override fun apply_2(value: Any): Any {
    when (this.kind) {
      0 -> return ResultState(0)
      else -> return (value as ProductList).products.toMutableList()
    }
  }

  override fun construct(): Any {
    // Each call returns a new, empty set that keeps insertion order.
    return LinkedHashSet<Any>()
  }
}
