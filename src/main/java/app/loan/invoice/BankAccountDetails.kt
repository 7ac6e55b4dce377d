package app.loan.invoice

import i7.b_2

class BankAccountDetails {
	@b_2("owner_name")
	var ownerName : String? = null
	@b_2("ocr")
	var ocr : String? = null
	@b_2("country")
	var country : String? = null
	@b_2("next_date")
	var nextDate : String? = null
	@b_2("bank_name")
	var bankName : String? = null
	@b_2("sepa_country")
	var isSepaCountry = false
	@b_2("account_number")
	var accountNumber : String? = null
}
