package app.search

import app.agreements.model.Agreement

/**
 * Carries the agreements that the switch bottom sheet lists.
 */
data class ShowBraveLixBottomSheet(val agreements: ArrayList<Agreement>) : DialogOption {
    /** [agreements], under the name the help screens read: the agreements the sheet offers to move. */
    val movableAgreements: ArrayList<Agreement>
        get() = agreements
}
