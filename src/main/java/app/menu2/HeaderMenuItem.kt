package app.menu2

/** A section header in a menu; it shows only its title. */
class HeaderMenuItem(
  title: String,
  action: ContextAction?
) : MenuItem2(title, action)
