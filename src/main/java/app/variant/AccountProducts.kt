package app.variant

import nb.common.config.AppVariant

/**
 * Whether the variant has account products to load (for the home screen's balance totals): every
 * variant except the demo app, which runs on demo data without a bank account.
 */
fun AppVariant.supportsAccountProducts(): Boolean = !demo
