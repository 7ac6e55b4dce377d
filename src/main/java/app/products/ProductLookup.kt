/*
 * Returns the first product matching an exact id, or the first whose title equals the number with
 * spaces and hyphens stripped.
 */
package app.products

import app.payments.accounts.Product

object ProductLookup {
	@JvmStatic
	fun findProductById(products: ArrayList<Product>, id: String): Product? {
		return products.firstOrNull { it.id == id }
	}

	@JvmStatic
	fun findProductByNumber(productNumber: String, products: List<Product>): Product? {
		val space = Regex("[ -]")
		val cleanNumber = productNumber.replace(space, "")
		return products.firstOrNull { it.title == cleanNumber }
	}
}
