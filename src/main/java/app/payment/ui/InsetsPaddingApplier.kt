package app.payment.ui

/** The insets listener that pads a view by the insets of its kind ([InsetsPaddingListener]), under the name its callers import. */
typealias InsetsPaddingApplier = InsetsPaddingListener
