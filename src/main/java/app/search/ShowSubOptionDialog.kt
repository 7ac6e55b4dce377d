/*
 * A dialog option that holds a list of option items of any type.
 */
package app.search

import app.flow2.OptionsItem

internal data class ShowSubOptionDialog(val options: List<OptionsItem<*>>) : DialogOption
