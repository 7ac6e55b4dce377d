/*
 * Maps a variant's country code to a default currency and uses it to blank out or order currency
 * codes. An unknown country code throws IllegalStateException, even when a comparator is
 * constructed.
 */
package app.products

import nb.common.config.AppVariant
import java.io.Serializable

object CurrencyUtils {

	@JvmStatic
	fun currencyFor(variant: AppVariant): String {
		return when (variant.country()) {
			0 -> "DKK"
			1 -> "EUR"
			2 -> "NOK"
			3 -> "SEK"
			else -> throw IllegalStateException("unknown country")
		}
	}

	@JvmStatic
	fun isDefaultCurrency(currency: String?, variant: AppVariant): Boolean {
		return currencyFor(variant) == currency
	}

	@JvmStatic
	fun blankIfDefaultCurrency(currency: String?, variant: AppVariant): String? {
		return if (isDefaultCurrency(currency, variant)) {
			""
		} else {
			currency
		}
	}

	class CurrencyComparator(variant: AppVariant) : Comparator<String>, Serializable {
		private val defaultCurrency: String = currencyFor(variant)

		/**
		 * The default currency sorts first and the rest sort alphabetically. With default SEK, SEK
		 * comes before EUR, and EUR comes before USD.
		 */
		override fun compare(lhs: String, rhs: String): Int {
			if (lhs == rhs) return 0
			if (defaultCurrency == lhs) return -1
			if (defaultCurrency == rhs) return 1
			return lhs.compareTo(rhs)
		}
	}
}
