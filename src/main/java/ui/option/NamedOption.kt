/*
 * Immutable holder for an option's name, order value and selection flag.
 */
package ui.option

class NamedOption(
    val name: String,
    val order: Int,
    val selected: Boolean
)
