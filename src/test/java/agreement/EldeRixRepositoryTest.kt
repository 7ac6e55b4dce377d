package agreement

import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The agreement-migration status comes from the migration service, as the guidance screen polls it. */
@RunWith(RobolectricTestRunner::class)
class EldeRixRepositoryTest {

    private lateinit var user: TestUser
    private lateinit var source: ItemSource

    @Before
    fun setUp() {
        BankApiServer.start()
        BankApiServer.reset()
        user = TestUser.create()
        startKoin {
            androidContext(org.robolectric.RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(user.customerId)
        // As LoginActivity takes it.
        source = GlobalContext.get().get<ItemSource>()
    }

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    @Test
    fun statusFollowsTheMigration() {
        assertEquals(false, await().migrated)
        val done = JsonObject().apply { addProperty("id", "self"); addProperty("status", "migrated") }
        BankApiServer.state.addRecord(user.customerId, "migrations", done)
        assertEquals(true, await().migrated)
    }

    /** The response may arrive on the main thread: run its looper until it does. */
    private fun await(): auth.agreement.EldeRixResponse {
        var result: Result<auth.agreement.EldeRixResponse>? = null
        source.getItems().subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        while (result == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!.getOrThrow()
    }
}
