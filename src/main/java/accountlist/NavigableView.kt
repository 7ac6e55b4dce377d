/*
 * Adds no members of its own and only extends ProductPageView.
 */
package accountlist

import products.view.ProductPageView

interface NavigableView : ProductPageView
