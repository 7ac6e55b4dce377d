package accountformat

import app.loan.invoice.AccountType
import org.junit.Assert.assertEquals
import org.junit.Test

/** Account identifiers are formatted for display by their type. */
class AccountNumberFormatterTest {

    @Test
    fun eachTypeHasItsDisplayForm() {
        assertEquals("GB82\u00A0WEST\u00A01234\u00A05698\u00A07654\u00A032",
            AccountNumberFormatter.formatByType(AccountType.IBAN, "gb82 west 1234 5698 7654 32"))
        assertEquals("123456-7890", AccountNumberFormatter.formatByType(AccountType.ACCOUNT, "1234567890"))
        assertEquals("1234\u00A056\u00A078901", AccountNumberFormatter.formatByType(AccountType.ACCOUNT, "12345678901"))
        assertEquals("1234-5678", AccountNumberFormatter.formatByType(AccountType.BG, "12345678"))
        assertEquals("12345-6", AccountNumberFormatter.formatByType(AccountType.PG, "123456"))
        assertEquals("", AccountNumberFormatter.formatByType(AccountType.IBAN, null))
    }

    @Test
    fun onlyAValidIbanIsGrouped() {
        assertEquals("GB82\u00A0WEST\u00A01234\u00A05698\u00A07654\u00A032",
            AccountNumberFormatter.normaliseIban("GB82WEST12345698765432"))
        assertEquals("GB83WEST12345698765432", AccountNumberFormatter.normaliseIban("GB83WEST12345698765432"))
    }
}
