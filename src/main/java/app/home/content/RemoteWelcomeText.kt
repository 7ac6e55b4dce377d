package app.home.content

import i7.b_2

/**
 * Welcome text with a translation for each supported language.
 */
data class RemoteWelcomeText(
        @field:b_2("en")
        var en: String,
        @field:b_2("fi")
        var fi: String,
        @field:b_2("sv")
        var sv: String,
        @field:b_2("nb")
        var nb: String,
        @field:b_2("da")
        var da: String
)
