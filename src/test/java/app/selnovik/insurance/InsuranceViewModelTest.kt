package app.selnovik.insurance

import android.os.Looper
import app.insurance.InsuranceCategory
import app.insurance.service.InsuranceRemoteSource
import app.insurance.service.InsuranceRepository
import bankapi.BankApiServer
import bankapi.TestUser
import com.google.gson.JsonParser
import insurance.api.InsuranceApi
import insurance.api.InsuranceDataSourceImpl
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit

/** Job Q1: the insurances screen's model lists the partner insurer's policies by category, then opens one through a sign-on link. */
@RunWith(RobolectricTestRunner::class)
class InsuranceViewModelTest {

    private lateinit var model: InsuranceViewModel

    @Before
    fun setUp() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val user = TestUser.create()
        BankApiServer.state.records(user.customerId, "insurances")["HOME1"] = JsonParser.parseString(
            """{"id":"HOME1","provider":"SELNOVIK","name":"Home insurance","category":"HOUSE","status":"ACTIVE",
               "date":"2026-01-01","details_link":"https://insurer.example/home1","details":["Fire","Water"]}""").asJsonObject
        val source = InsuranceDataSourceImpl(signedInRetrofit(baseUrl, user.customerId).create(InsuranceApi::class.java))
        model = InsuranceViewModel(InsuranceRemoteSource(source), InsuranceRepository(source))
    }

    @After
    fun tearDown() = BankApiServer.stop()

    @Test
    fun insurancesLoadByCategoryAndOneOpensThroughItsSignOnLink() {
        val loaded = await(model.ssoLinkState) { it !is InsuranceViewModel.InsurancesState.Loading }
        val groups = (loaded as InsuranceViewModel.InsurancesState.Success).response.insuranceGroups
        assertEquals(listOf(InsuranceCategory.HOUSE), groups.map { it.category })
        assertEquals("Home insurance", groups[0].insurances.single().name)

        model.loadInsuranceDetails("https://insurer.example/home1")
        val link = await(model.insurancesState) { it is InsuranceViewModel.SsoLinkState.Success || it is InsuranceViewModel.SsoLinkState.Error }
        val url = (link as InsuranceViewModel.SsoLinkState.Success).selnovikSsoLink
        assertTrue(url, url.contains("insurance-selnovik/sso?provider=SELNOVIK&target=https%3A%2F%2Finsurer.example%2Fhome1"))
    }

    /** Runs the main looper until [flow] holds a value that [done] accepts, as the screen would collect it. */
    private fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        while (!done(flow.value)) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return flow.value
    }
}
