package views

/** Finds a binding's views by id: AndroidX's ViewBindings. */
typealias ViewFinder = androidx.viewbinding.ViewBindings
