package app.address

import app.prebooking.PreBookedMeetingBranch

/** Formats postal addresses for display. */
object AddressUtils {

    /**
     * The branch's address on one line, "street, postal code city"; missing or blank parts are
     * left out, and no branch gives an empty string.
     */
    @JvmStatic
    fun joinAddress(branch: PreBookedMeetingBranch?): String {
        if (branch == null) return ""
        val cityLine = listOfNotNull(branch.postalCode, branch.city)
            .filter { it.isNotBlank() }
            .joinToString(" ")
        return listOfNotNull(branch.streetAddress, cityLine)
            .filter { it.isNotBlank() }
            .joinToString(", ")
    }
}
