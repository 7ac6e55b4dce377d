package app.search

import app.agreements.model.Agreement

/**
 * Carries the agreements that the switch bottom sheet lists.
 */
data class ShowBraveLixBottomSheet(val agreements: ArrayList<Agreement>) : DialogOption
