/*
 * Reads strings from Android resources, including lookup by name, formatting and quantity-based
 * plurals.
 */
package app.ui6

import android.content.res.Resources

open class ResourceStringProvider(val resources: Resources) : StringProvider {
  final override fun getStringByName(resName: String?, defaultValue: String?, defPackage: String?): String? {
    if (resName != null) {
      // An unknown name makes getIdentifier return 0, and getString then throws NotFoundException,
      // so the default is returned.
      try {
        return resources.getString(resources.getIdentifier(resName, "string", defPackage))
      } catch (e: Resources.NotFoundException) {
        return defaultValue
      }
    }
    return defaultValue
  }

  final override fun getString(resId: Int): String = resources.getString(resId)

  fun getFormattedString(resId: Int, vararg formatArgs: Any?): String =
    resources.getString(resId, *formatArgs)

  /**
   * The quantity picks the plural form, and formatArgs fill its placeholders.
   */
  final override fun formatQuantity(formatArgs: Array<out Any?>, resId: Int, quantity: Int): String =
    resources.getQuantityString(resId, quantity, *formatArgs)
}
