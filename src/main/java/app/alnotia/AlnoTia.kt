package app.alnotia

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

internal class AlnoTia(
    @field:SerializedName("versions") private val versions: List<Version>,
    @field:SerializedName("package") private val `package`: String): ActionCallback {

    init {
        perform()
    }

    fun allows(name: String, version: String): Boolean {
        if (!`package`.contentEquals(name)) return false

        return try {
            val parsedVersion = Version.parse(version)
            versions.contains(parsedVersion) || parsedVersion <= versions.maxOrNull()
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun perform() {
        Preconditions.assertNotNull(`package`, "package")
        require(`package`.isNotEmpty()) { Preconditions.formatMessage("assertNonEmpty", "package") }
        Preconditions.assertNotNull(versions, "versions")
        require(versions.isNotEmpty()) { Preconditions.formatMessage("assertThat", "empty versions") }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AlnoTia -> false
            `package` != other.`package` -> false
            versions != other.versions -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = `package`.hashCode()
        result = 31 * result + versions.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlnoTia{package=$`package`, versions=$versions}"
    }
}
