package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Account and invoice numbers are prepared for display and for sending. */
class AccountNumberFormatterTest {

    @Test
    fun accountNumbersAreNormalisedAndSplit() {
        assertEquals("1234-78", AccountNumberFormatter.normalizeAccountNumber("12 34-56-78"))
        assertEquals("1234 5678", AccountNumberFormatter.normalizeAccountNumber("1234 5678"))
        assertEquals("6601", AccountNumberFormatter.extractBankCode("6601-123456"))
        assertNull(AccountNumberFormatter.extractBankCode("6-123456"))
        assertEquals("1234567", AccountNumberFormatter.stripSeparators("12.34 56-7"))
        assertEquals("", AccountNumberFormatter.stripSeparators(null))
    }

    @Test
    fun invoiceNumberLeavesOutAMissingNumber() {
        assertEquals("71-12345-888", AccountNumberFormatter.formatInvoiceNumber("71", "12345", "888"))
        assertEquals("71-888", AccountNumberFormatter.formatInvoiceNumber("71", null, "888"))
    }
}
