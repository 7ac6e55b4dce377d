package app.products

import android.content.Context
import app.common.features.FeatureFlags
import app.factories.formatWithUnit
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import nb.common.assets.loan_icons.R
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.Regex

object ProductDisplay {
	@JvmStatic
	fun isDefaultVariant(variant: AppVariant): Boolean {
		return variant.market() == 0
	}

	/**
	 * Whether the product list uses the insights (PSD2 other-banks) layout, whose group headers
	 * come in two styles, header and sub-header. Only the default market builds that grouped list
	 * (see ProductListViewModel), so it is the default variant.
	 */
	@JvmStatic
	fun isInsightsReAuth(variant: AppVariant): Boolean = isDefaultVariant(variant)

	@JvmStatic
	fun getDetailLines(context: Context, variant: AppVariant, product: Product, forPayment: Boolean): List<Any> {
		val currencyCode = CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant)

		// For payments, a pending amount takes precedence and yields a single line.
		if (forPayment) {
			product.pendingAmount?.let {
				return listOf(formatWithUnit(2, currencyCode, it))
			}
		}

		val primaryText = mutableListOf<Any>()
		val balance = product.getBalanceFor(variant)
		if (balance != null) {
			val label = product.getDescriptionForContext(variant, context)
			// The unit is dropped when the label already equals the currency code, so the code
			// doesn't appear twice.
			val unit = if (currencyCode == label) null else currencyCode
			primaryText.add(formatWithUnit(2, unit, balance))
			if (!label.isNullOrEmpty()) {
				primaryText.add(label)
			}
		} else {
			// Without a balance the list still holds one blank entry and is never empty.
			primaryText.add("")
		}
		return primaryText
	}

	fun getPaymentFlags(features: FeatureFlags): Int {
		return if (features.isEnabled(FeatureFlag.CROSSBORDER_PAY_FROM_PERMISSION)) {
			64
		} else {
			4
		}
	}

	fun getLoanIcon(product: Product): Int {
		return when (product.overTimeData) {
			// Loan icon chosen by the ordinal of the loan type
			ProductCategory.LOAN -> when (product.settings!!.ordinal) {
				15 -> R.drawable.loan_icon_flex
				16 -> R.drawable.loan_icon_house
				// Ordinal 17 is split further by display name, and unlisted names get the generic
				// icon.
				17 -> when {
					CAR_LOAN_TYPES.contains(product.displayName) -> R.drawable.loan_icon_car
					product.displayName == "FI50000" -> R.drawable.loan_icon_study
					else -> R.drawable.loan_icon_other
				}
				18 -> R.drawable.loan_icon_limit
				else -> R.drawable.loan_icon_other
			}
			else -> 0
		}
	}

	@JvmStatic
	fun isCardProduct(product: Product?): Boolean {
		// A null product or a null type counts as not a card.
		val productType = product?.overTimeData ?: return false
		return productType in setOf(ProductCategory.CARD, ProductCategory.REGISTERED_CREDIT_CARD)
	}

	@JvmStatic
	fun matchesAccount(product: Product, account: String): Boolean {
		// Plain and non-breaking spaces are stripped from both sides, and the account must be a
		// suffix of the id. For example, "12 34 5678" matches "5678".
		val space = Regex("[ \u00A0]")
		return product.id.replace(space, "").endsWith(account.replace(space, ""))
	}

	private val CAR_LOAN_TYPES = listOf("CAR", "FIO", "HPCLFI003", "HPCLFI008")

	/**
	 * Returns the SHA-256 digest of [input] as lowercase hex,
	 * or [input] itself when SHA-256 is unavailable.
	 */
	@JvmStatic
	fun sha256Hex(input: String): String {
		return try {
			val digest = MessageDigest.getInstance("SHA-256")
			val hashBytes = digest.digest(input.toByteArray(StandardCharsets.UTF_8))
			val hexString = StringBuilder()
			for (byte in hashBytes) {
				// Each byte is masked to 0..255 and padded to two hex digits, so the digest is
				// always 64 characters.
				val hex = Integer.toHexString(0xff and byte.toInt())
				if (hex.length == 1) {
					hexString.append('0')
				}
				hexString.append(hex)
			}
			hexString.toString()
		} catch (e: NoSuchAlgorithmException) {
			input // Fall back to cleartext directly
		}
	}
}
