package app.insights2

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.math.BigDecimal

/**
 * An insight is handed to its screens as a Serializable bundle argument (EXTRA_ACTIONABLE_INSIGHT), so a monthly
 * summary's payload must survive Java serialization, largest expense included.
 */
class TransactionSummaryTest {

    @Test
    fun monthlySummaryWithLargestExpenseSurvivesSerialization() {
        val summary = MonthlySummaryExpenseTransactions(
            ActionableInsightMonth(2024, 5),
            TransactionSummary(
                BigDecimal("1234.50"),
                TransactionOverview(42, "Grocery store", 12),
                Expense("tx-1", 1715000000000L, BigDecimal("399.90"), "Rent"),
            ),
        )
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(summary) } }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        assertEquals(summary, copy)
    }
}
