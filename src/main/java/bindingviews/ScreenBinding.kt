package bindingviews

/**
 * The binding of a screen's inflated layout.
 */
typealias ScreenBinding = androidx.viewbinding.ViewBinding
