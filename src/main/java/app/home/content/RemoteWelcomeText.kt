package app.home.content

import com.google.gson.annotations.SerializedName
/**
 * Welcome text with a translation for each supported language.
 */
data class RemoteWelcomeText(
        @field:SerializedName("en")
        var en: String,
        @field:SerializedName("fi")
        var fi: String,
        @field:SerializedName("sv")
        var sv: String,
        @field:SerializedName("nb")
        var nb: String,
        @field:SerializedName("da")
        var da: String
)
