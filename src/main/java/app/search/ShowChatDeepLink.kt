/*
 * DialogOption value wrapping the navigation parameters of a chat deep link.
 */
package app.search

import app.navigation7.NavigationParameters

data class ShowChatDeepLink(val additionalData: NavigationParameters) : DialogOption
