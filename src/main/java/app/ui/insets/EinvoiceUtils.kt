package app.ui.insets

/** AndroidX's OnApplyWindowInsetsListener, under the name its callers here import. */
typealias EinvoiceUtils = androidx.core.view.OnApplyWindowInsetsListener
