/*
 * Concatenates first and second in order, then pairs the result with menuGroups unchanged; nothing
 * is filtered or deduplicated.
 */
package app.navigation5

import app.flow2.BaseSearchOption

class CombineListsLambda {
  suspend operator fun invoke(
    first: List<BaseSearchOption>,
    second: List<BaseSearchOption>,
    menuGroups: List<BaseSearchOption>
  ): Pair<List<BaseSearchOption>, List<BaseSearchOption>> {
    val combined = first + second
    return Pair(combined, menuGroups)
  }
}
