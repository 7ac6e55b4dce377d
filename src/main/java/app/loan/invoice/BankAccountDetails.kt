/*
 * Holds bank account fields that Gson maps from snake_case JSON keys. Every field is nullable
 * except isSepaCountry, which stays false when its key is absent.
 */
package app.loan.invoice

import com.google.gson.annotations.SerializedName
class BankAccountDetails {
	@SerializedName("owner_name")
	var ownerName : String? = null
	@SerializedName("ocr")
	var ocr : String? = null
	@SerializedName("country")
	var country : String? = null
	@SerializedName("next_date")
	var nextDate : String? = null
	@SerializedName("bank_name")
	var bankName : String? = null
	@SerializedName("sepa_country")
	var isSepaCountry = false
	@SerializedName("account_number")
	var accountNumber : String? = null
}
