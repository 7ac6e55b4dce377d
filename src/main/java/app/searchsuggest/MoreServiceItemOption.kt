package app.searchsuggest

import app.flow2.ChatNavigationOption
import app.navigation7.NavigationParameters

/**
 * An entry of the search's "more services" section: shown with its title, subtitle and icon and
 * opening [navigationParameters] when chosen, as the app's own navigation options do (so the
 * search screen shows and opens it as a ChatNavigationOption).
 */
fun MoreServiceItemOption(
    title: String,
    subtitle: String?,
    iconResId: Int,
    navigationParameters: NavigationParameters,
): ChatNavigationOption =
    ChatNavigationOption(
        title = title,
        iconResId = iconResId,
        navigationParameters = navigationParameters,
        subtitle = subtitle,
    )
