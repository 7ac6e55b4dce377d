/*
 * Shared helpers for the e-invoice screens: they join optional address parts into one line, pick
 * an amount cap from the app's country code, build a localized message from a validation error
 * code and optional length rules, and sort search types into simple and advanced. The object holds
 * no mutable state. Every function reads only its arguments and constants, so callers can use them
 * in any order.
 */
package app.einvoice4

import android.content.Context
import app.identity.IdentificationRules
import app.identity.SearchType
import app.ui.util.getStringOrDefault
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

public object EinvoiceUtils {
  /**
   * These are error codes, not lengths. getEinvoiceErrorMessage compares its label against them,
   * and getInvalidMessage appends the label to a resource name.
   */
  private const val EINVOICE_MINIMUM_LENGTH: String = "EINV0001"

  private const val EINVOICE_MAXIMUM_LENGTH: String = "EINV0002"

  public val ZERO: BigDecimal = BigDecimal.ZERO

  public val MAX_DEFAULT: BigDecimal = BigDecimal(50000)

  public val MAX_LARGE: BigDecimal = BigDecimal(9999999999)

  public val NOT_FOUND: BigDecimal = BigDecimal(-1)

  public val ONE: BigDecimal = BigDecimal(1)

  @JvmStatic
  public fun joinAddress(
    line1: String?,
    line2: String?,
    line4: String?,
    postCode: String?,
  ): String? {
    var address: CharSequence = ""
    if (line1 != null) {
      address = String.format("%s ", line1)
    }
    if (line2 != null) {
      address = address.toString() + String.format("%s ", line2)
    }
    if (line4 != null) {
      address = address.toString() + String.format("%s ", line4)
    }
    if (postCode != null) {
      address = address.toString() + String.format("%s ", postCode)
    }
    // Each non-null part is added with a trailing space, and trim removes the last one. For
    // example, ("A", null, "B", "123") builds "A B 123 " and returns "A B 123". If all parts are
    // null, it returns null. A part that is only blank text, such as (" ", null, null, null), is
    // not empty, so trimming returns an empty string instead.
    if (address.isEmpty()) return null
    return address.trim().toString()
  }

  public fun getMaxAmount(appVariant: AppVariant): BigDecimal {
    // Country code 1 caps amounts at 50000 and code 3 at 9999999999. Any other code throws, so
    // only those two variants can call this.
    return when (appVariant.countryCode()) {
      1 -> MAX_DEFAULT
      3 -> MAX_LARGE
      else -> throw IllegalArgumentException("Unsupported country")
    }
  }

  /**
   * The lookup is by resource name, so code "EINV0001" looks up
   * "Einvoices_OrderedEinvoices_MsgEINV0001". If no such string exists, or the lookup yields null,
   * it falls back to the generic invalid text.
   */
  private fun getInvalidMessage(context: Context, errorCode: String): String {
    return context.getStringOrDefault(
      resName = "Einvoices_OrderedEinvoices_Msg".plus(errorCode),
      default = context.getString(R.string.G_Invalid)
    ) ?: context.getString(R.string.G_Invalid)
  }

  @JvmStatic
  public fun getEinvoiceErrorMessage(
    context: Context,
    label: String,
    rules: IdentificationRules?,
  ): String {
    // When rules is null, both bounds are null. Each branch then falls back to the code-specific
    // or generic invalid message.
    val min = rules?.minLength
    val max = rules?.maxLength
    return when (label) {
      EINVOICE_MINIMUM_LENGTH -> {
        if (min != null && max != null) {
          // Different bounds, such as 8 and 12, produce a range message with both numbers. Equal
          // bounds, such as 11 and 11, produce an exact-length message with one number.
          if (min != max) {
            context.getString(
              R.string.Einvoice_identification_minimum_length_not_met,
              min.toString(),
              max.toString()
            )
          } else {
            context.getString(R.string.Einvoice_identification_minimum_length, min.toString())
          }
        } else {
          getInvalidMessage(context, label)
        }
      }
      EINVOICE_MAXIMUM_LENGTH -> {
        if (min != null && max != null) {
          if (min != max) {
            context.getString(
              R.string.Einvoice_identification_maximum_length_exceeded,
              min.toString(),
              max.toString()
            )
          } else {
            context.getString(R.string.Einvoice_identification_maximum_length, max.toString())
          }
        } else {
          getInvalidMessage(context, label)
        }
      }
      else -> {
        getInvalidMessage(context, label)
      }
    }
  }

  @JvmStatic
  public fun isAdvancedSearch(searchType: SearchType): Boolean {
    // This uses identity checks on the enum. Any search type other than NONE, NAME or CATEGORY
    // counts as advanced.
    return searchType !== SearchType.NONE &&
      searchType !== SearchType.NAME &&
      searchType !== SearchType.CATEGORY
  }
}
