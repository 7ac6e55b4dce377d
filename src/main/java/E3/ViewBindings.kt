package E3

/** AndroidX's ViewBindings, under the name its callers here import. */
typealias ViewBindings = androidx.viewbinding.ViewBindings
