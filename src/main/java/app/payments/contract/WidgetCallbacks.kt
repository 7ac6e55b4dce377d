/*
 * Declares no members of its own, so implementing it means implementing ProductPageView.
 */
package app.payments.contract

import products.view.ProductPageView

interface WidgetCallbacks : ProductPageView
