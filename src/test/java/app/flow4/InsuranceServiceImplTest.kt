package app.flow4

import F8.n_2
import app.serialization4.Insurances
import com.cydalia.nb.NdhmfiVariant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The insurance overview is asked for in the language the app shows. */
@RunWith(RobolectricTestRunner::class)
class InsuranceServiceImplTest {

    @Test
    fun overviewIsAskedForInTheAppLanguage() {
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        variant.language = 4
        val languages = mutableListOf<String?>()
        val api = object : InsuranceApi {
            override fun fetchOverview(prefix: String?, contentType: String?, language: String?): n_2<Insurances> {
                languages += language
                return n_2.i(Insurances(emptyList(), Insurances.InsurancesSource.CACHED, null))
            }
        }

        InsuranceServiceImpl(api, variant, InsuranceCache()).createResult(true).blockingGet()

        assertEquals(listOf("sv"), languages)
    }
}
