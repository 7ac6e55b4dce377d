package app.search

/** Showing the agreements sheet; the same as [ShowBraveLixBottomSheet]. */
typealias BraveLixBottomSheetAction = ShowBraveLixBottomSheet
