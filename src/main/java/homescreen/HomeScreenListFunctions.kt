@file:JvmName("HomeScreenListFunctions")

package homescreen

import android.os.Bundle
import app.home.widgets.ModuleDefinition
import app.personalization.SettingsEntry
import homescreen.HomeScreenLists.equalsElementwise as listsEqualElementwise
import homescreen.HomeScreenLists.findWidgetByType as listsFindWidgetByType
import homescreen.HomeScreenLists.moveElement as listsMoveElement

/* The list helpers of HomeScreenLists as top-level functions, under the names their callers import. */

/** See [HomeScreenLists.equalsElementwise]. */
fun List<Bundle>.equalsElementwise(other: List<Bundle>): Boolean = listsEqualElementwise(other)

/** See [HomeScreenLists.findWidgetByType]. */
fun Collection<ModuleDefinition>.findWidgetByType(widgetType: SettingsEntry.WidgetType): ModuleDefinition? =
    listsFindWidgetByType(widgetType)

/** Moves the element at [fromIndex] of [list] to [toIndex]; see [HomeScreenLists.moveElement]. */
fun moveItem(list: MutableList<*>, fromIndex: Int, toIndex: Int) = list.listsMoveElement(fromIndex, toIndex)
