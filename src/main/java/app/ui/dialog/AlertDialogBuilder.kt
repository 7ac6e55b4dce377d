package app.ui.dialog

/** AppCompat's alert dialog builder under the name these callers import. */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
