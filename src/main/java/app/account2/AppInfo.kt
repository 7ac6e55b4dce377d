/*
 * Value type for an app version, whose equality and hash depend only on appVersion.
 */
package app.account2

class AppInfo(

        val appVersion: String
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is AppInfo) {
            return false
        }
        if (appVersion != other.appVersion) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {

        return 2391433 + appVersion.hashCode()
    }

    override fun toString(): String {

        // appName is a fixed literal in this text, not a stored field.
        return "AppInfo(" +
                "appName=" + "NDM" +
                ", appVersion=" + appVersion +
                ")"
    }

}
