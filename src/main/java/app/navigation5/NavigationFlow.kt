/*
 * For each upstream pair of options and menu groups, builds and emits one list of options for the
 * navigation and product-store groups. A product-store item with a uid becomes an option directly.
 * Any other item takes the first matching upstream option, and items with no match are dropped.
 * Each kept option then gets its highlights cleared, the item's metadata, a title that may be
 * localized, and the group count as its badge.
 */
package app.navigation5

import analytics2.toSearchOption
import analytics2.hasChildWithId
import android.content.res.Resources
import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search2.MenuGroup

class NavigationFlow(
  private val upstream: Flow<Pair<List<BaseSearchOption>, List<MenuGroup>>>,
  private val viewModel: SignDialogs
) : Flow<List<BaseSearchOption>> {
  override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
    upstream.collect { (options, groups) ->
      val menuOptions =
        groups
          .filter { it.type in listOf("navigation", "product-store") }
          .flatMap { group ->
            group.items.mapNotNull { item ->
              val matched =
                if (
                  (item.itemId == "productstore-product" ||
                    item.itemId == "productstore-category") && item.uid != null
                ) {
                  // Match as product or category based on item type
                  item.toSearchOption()
                } else {
                  options.find { option ->
                    when {
                      // Product-like options need both the item id and a non-null uid to match, so
                      // products sharing a view id stay distinct; other options match on view id
                      // or a descendant id.
                      option.viewId?.startsWith("product") == true ||
                        option.viewId == "productstore-product" ||
                        option.viewId == "productstore-category" ||
                        option.viewId == "beneficiary" -> {
                        // Validate product or category with UID
                        option.viewId == item.itemId &&
                          option.uid == item
                            .uid && // Ensure UID matches option.uid
                          item.uid != null // Ensure item has a valid UID
                      }
                      else -> {
                        // Generic match based on viewId or descendant ID
                        option.viewId == item.itemId || option.hasChildWithId(item.itemId)
                      }
                    }
                  }
                }
                  ?: return@mapNotNull null

              // An option returned by find is the object held in the upstream list, so these
              // changes apply to that object.
              matched.apply {
                highlightedWords.clear()
                item.metadata?.let { metadata = it }
                val targetLanguage = group.language

                val packageName = viewModel.packageName

                val stringProvider = viewModel.stringProvider

                val deviceLanguage = viewModel.variant.locale.toLanguageTag()

                // Get the phraseapp_key for localization
                val phraseAppKey = item.metadata?.get("phraseapp_key")
                // Localizes only when the group language is known and differs from the device
                // language tag, and the item has a phraseapp_key; otherwise the item name becomes
                // the title.
                val localizedText =
                  if (deviceLanguage != targetLanguage && phraseAppKey != null && targetLanguage != null) {
                    // Localize the title based on the group.language
                    var localized: String? = null

                    // A dotted key is split into a plural resource name and a quantity word, and
                    // only the first two parts are used.
                    if (phraseAppKey.contains(".")) {
                      // Handle quantity strings with dot notation
                      val (baseKey, quantityKey) = phraseAppKey.split(".")
                      // Any word other than zero, one or two maps to 3, for example "other" gives
                      // 3.
                      val quantity =
                        when (quantityKey) {
                          "zero" -> 0
                          "one" -> 1
                          "two" -> 2
                          else -> 3
                        }

                      // A NotFoundException is swallowed and leaves localized null, so the title
                      // falls back to the item name.
                      try {
                        val resId =
                          stringProvider.resources.getIdentifier(
                            baseKey,
                            "plurals",
                            packageName
                          )
                        localized =
                          stringProvider.formatQuantity(arrayOf(packageName), resId, quantity)
                      } catch (e: Resources.NotFoundException) {
                      }
                    } else {
                      localized = stringProvider.getStringByName(phraseAppKey, null, packageName)
                    }

                    localized
                  } else {
                    null
                  }

                title = localizedText ?: item.itemName

                // The badge is only set when the group has a count; otherwise it keeps its current
                // value.
                group.count?.let { badge = it.toInt() }
              }
            }
          }

      // One list is emitted for each upstream pair, even when no item matched.
      collector.emit(menuOptions)
    }
  }
}
