package app.menu2

import androidx.annotation.DrawableRes

/** A menu row with an icon after its title. */
class IconMenuItem(
  title: String,
  action: ContextAction?,
  @DrawableRes val iconRes: Int
) : MenuItem2(title, action)
