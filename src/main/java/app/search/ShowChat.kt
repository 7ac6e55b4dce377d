/*
 * DialogOption value with an optional tracking label, a second-language flag and a chat status
 * holder.
 */
package app.search

import app.browser.ChatStatusHolder

data class ShowChat(val trackingLabel: String?, val useSecondLanguage: Boolean, val chatStatusHolder: ChatStatusHolder?) : DialogOption
