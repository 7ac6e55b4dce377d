package app.portfolio2

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A parsed portfolio list checks each of its portfolios. */
class PortfolioListTest {

    @Test
    fun portfolioWithoutAccountIdFailsTheCheck() {
        val list = Gson().fromJson("""{"portfolios":[{"portfolio_id":"P1","total_value":100}]}""", PortfolioList::class.java)
        val failure = assertThrows(NullPointerException::class.java) { list.perform() }
        assertEquals("assertNotNull: accountId", failure.message)
    }
}
