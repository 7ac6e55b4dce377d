package app.menu2

/** A menu row with two lines of text; the first is also its title. */
class DoubleTextMenuItem(
  val primaryText: String,
  val secondaryText: String,
  action: ContextAction?
) : MenuItem2(primaryText, action)
