package views

/** Finds a binding's views by id: AndroidX's ViewBindings. */
typealias ViewLookup = androidx.viewbinding.ViewBindings
