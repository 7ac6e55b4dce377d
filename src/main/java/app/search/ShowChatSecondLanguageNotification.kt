/*
 * DialogOption value with an optional tracking label and an optional StartChatOption.
 */
package app.search

import search2.StartChatOption

data class ShowChatSecondLanguageNotification(val trackingLabel: String?, val option: StartChatOption?) : DialogOption
